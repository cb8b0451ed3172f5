/*
 * Connects ChangePayPwdFragment3's layout to its code grid and routes clicks on the next-step
 * button to the fragment's onClick. unbind clears the grid field and the listener once, and a
 * second call throws.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.R;

public class ChangePayPwdFragment3_ViewBinding implements Unbinder {
  private ChangePayPwdFragment3 target;

  private View nextStepView;

  @UiThread
  public ChangePayPwdFragment3_ViewBinding(final ChangePayPwdFragment3 target, View source) {
    this.target = target;

    View view;
    // Throws if pswView is missing or is not a GridPasswordView.
    target.pswView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'pswView'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onClick'");
    // Kept so unbind can remove the listener.
    nextStepView = view;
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
    ChangePayPwdFragment3 target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pswView = null;

    // Detaching drops the button's reference to the fragment.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
