/*
 * Connects ChangePayPwdFragment2's layout to its sent-to label, code grid and countdown label, and
 * routes the change button's clicks to the fragment's onClick. unbind clears the three fields and
 * the listener and may run only once.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.R;

public class ChangePayPwdFragment2_ViewBinding implements Unbinder {
  private ChangePayPwdFragment2 target;

  private View changeBindView;

  @UiThread
  public ChangePayPwdFragment2_ViewBinding(final ChangePayPwdFragment2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has the wrong type, naming the field.
    target.has_send_to = Utils.findRequiredViewAsType(source, R.id.has_send_to, "field 'has_send_to'", TextView.class);
    target.pswView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'pswView'", GridPasswordView.class);
    target.txt_timing = Utils.findRequiredViewAsType(source, R.id.txt_timing, "field 'txt_timing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_bind, "method 'onClick'");
    // Kept so unbind can detach the listener.
    changeBindView = view;
    // Debouncing ignores quick repeat taps on the button.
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
    ChangePayPwdFragment2 target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.has_send_to = null;
    target.pswView = null;
    target.txt_timing = null;

    // Removes the listener so the button no longer refers to the fragment.
    changeBindView.setOnClickListener(null);
    changeBindView = null;
  }
}
