/*
 * Wires the bind-account and register buttons of a ThirdLoginSelectActivity to its onClick through
 * Butter Knife's debouncing click listener, and keeps each view so unbind can detach its listener.
 * It assigns no fields on the activity; it only sets listeners.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class ThirdLoginSelectActivity_ViewBinding implements Unbinder {
  private ThirdLoginSelectActivity target;

  /**
   * Kept only so unbind can remove the listener, because the activity holds no field for this
   * view.
   */
  private View viewBindAccount;

  private View viewRegisterAccount;

  @UiThread
  public ThirdLoginSelectActivity_ViewBinding(ThirdLoginSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdLoginSelectActivity_ViewBinding(final ThirdLoginSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the source, so the layout must contain both
    // buttons.
    view = Utils.findRequiredView(source, R.id.btn_bind_account, "method 'onClick'");
    viewBindAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_account, "method 'onClick'");
    viewRegisterAccount = view;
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
    ThirdLoginSelectActivity target = this.target;
    // A second unbind ends here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBindAccount.setOnClickListener(null);
    viewBindAccount = null;
    viewRegisterAccount.setOnClickListener(null);
    viewRegisterAccount = null;
  }
}
