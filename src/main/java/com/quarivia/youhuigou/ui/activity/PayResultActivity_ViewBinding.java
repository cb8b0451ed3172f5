/*
 * Binds PayResultActivity's title view and routes clicks on back, btn_detail and btn_again to its
 * onClick through debouncing listeners. The constructor looks up every view at once, and unbind
 * clears the title field and detaches the three listeners, after which it cannot be called again.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View viewBack;
  private View viewDetail;
  private View viewAgain;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Takes the window's decor view as root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the title view is absent or not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // Only the click is wired here, with no field kept, because the activity declares no field for
    // this button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    viewDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'onClick'");
    viewAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Each stored view has its listener cleared so the views no longer reference the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
    viewAgain.setOnClickListener(null);
    viewAgain = null;
  }
}
