/*
 * Connects ChangeBindFragment4's layout to its fields. The constructor finds the code grid, the
 * countdown label, the sent-to label and the confirm button in the source view, and routes button
 * clicks to the fragment's onClick. unbind clears the fields and the listener; after that the
 * target is null and a second unbind throws.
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

public class ChangeBindFragment4_ViewBinding implements Unbinder {
  private ChangeBindFragment4 target;

  private View confirmBindView;

  @UiThread
  public ChangeBindFragment4_ViewBinding(final ChangeBindFragment4 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type, naming the field in the message.
    target.pswView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'pswView'", GridPasswordView.class);
    target.txt_timing = Utils.findRequiredViewAsType(source, R.id.txt_timing, "field 'txt_timing'", TextView.class);
    target.txt_send_to = Utils.findRequiredViewAsType(source, R.id.txt_send_to, "field 'txt_send_to'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_bind, "method 'onClick'");
    // Kept so unbind can remove the click listener later.
    confirmBindView = view;
    // The debouncing listener ignores quick repeat taps, so one tap gives one call to onClick.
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
    ChangeBindFragment4 target = this.target;
    // A second unbind fails here instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pswView = null;
    target.txt_timing = null;
    target.txt_send_to = null;

    // Detaching the listener drops the button's reference to the fragment.
    confirmBindView.setOnClickListener(null);
    confirmBindView = null;
  }
}
