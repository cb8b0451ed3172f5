/*
 * Wires ChangeUserInfoActivity to its layout. The constructor stores the title text and the input
 * field on the activity. It routes clicks on the back view and the save button through debouncing
 * listeners to the activity's onClick, which tells them apart by id. unbind nulls the two fields,
 * detaches both listeners and throws if called again.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  private ChangeUserInfoActivity target;

  private View backView;

  /**
   * Held only so unbind can reach the save button and clear its listener.
   */
  private View conserveView;

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(final ChangeUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The input is bound here, before the activity's own code sets its text and reads it back when
    // saving.
    target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The save button is a click target only and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_conserve, "method 'onClick'");
    conserveView = view;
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
    ChangeUserInfoActivity target = this.target;
    // The first unbind clears target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edit_input = null;

    // Both listeners are detached so neither view keeps calling into the activity.
    backView.setOnClickListener(null);
    backView = null;
    conserveView.setOnClickListener(null);
    conserveView = null;
  }
}
