/*
 * Connects EmptyActivity to its layout. The constructor assigns only the title text to the
 * activity. It attaches debouncing listeners to the back view and the settings button, both
 * forwarding to the activity's onClick, which branches on id. unbind nulls the title field,
 * removes both listeners and can run only once.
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

public class EmptyActivity_ViewBinding implements Unbinder {
  private EmptyActivity target;

  /**
   * References to the two click-only views, kept so unbind can remove their listeners.
   */
  private View backView;

  private View settingView;

  @UiThread
  public EmptyActivity_ViewBinding(EmptyActivity target) {
    // The one-argument form looks up ids under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmptyActivity_ViewBinding(final EmptyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The settings button is not exposed as a field, because the activity only needs its click.
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
    settingView = view;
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
    EmptyActivity target = this.target;
    // target is set to null on the first unbind, so a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Detaching the listeners stops taps from reaching an activity whose bindings are gone.
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
