/*
 * Connects ChangePayPwdFragment4's layout to its title, button, forget link and code grid, and
 * routes the button's clicks to the fragment's onClick. The button is both a field and a click
 * target, so one lookup serves both. unbind nulls all four fields and the listener, and a second
 * call throws.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.R;

public class ChangePayPwdFragment4_ViewBinding implements Unbinder {
  private ChangePayPwdFragment4 target;

  private View nextStepView;

  @UiThread
  public ChangePayPwdFragment4_ViewBinding(final ChangePayPwdFragment4 target, View source) {
    this.target = target;

    View view;
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
    // One lookup serves both the field and the click; the description names both for the error
    // message.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'next_step' and method 'onClick'");
    // castView throws if the view found is not a Button.
    target.next_step = Utils.castView(view, R.id.next_step, "field 'next_step'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound even though the fragment only hides this link.
    target.txt_forget = Utils.findRequiredViewAsType(source, R.id.txt_forget, "field 'txt_forget'", TextView.class);
    target.pswView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'pswView'", GridPasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePayPwdFragment4 target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_type = null;
    target.next_step = null;
    target.txt_forget = null;
    target.pswView = null;

    // Removes the listener so the button no longer refers to the fragment.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
