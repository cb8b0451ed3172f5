/*
 * ButterKnife binding for ChangeBindFragment2. It assigns has_send_to, txt_timing and pswView from
 * the inflated view, failing if any view is missing or has the wrong type. It also forwards clicks
 * on btn_change_bind to the fragment's onClick. unbind reverses all of this and throws if called
 * twice.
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

public class ChangeBindFragment2_ViewBinding implements Unbinder {
  private ChangeBindFragment2 target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View btnChangeBind;

  @UiThread
  public ChangeBindFragment2_ViewBinding(final ChangeBindFragment2 target, View source) {
    this.target = target;

    View view;
    target.has_send_to = Utils.findRequiredViewAsType(source, R.id.has_send_to, "field 'has_send_to'", TextView.class);
    target.txt_timing = Utils.findRequiredViewAsType(source, R.id.txt_timing, "field 'txt_timing'", TextView.class);
    target.pswView = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'pswView'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_bind, "method 'onClick'");
    btnChangeBind = view;
    // Clicks that arrive in quick succession are dropped by DebouncingOnClickListener before
    // reaching onClick.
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
    ChangeBindFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind throw above.
    this.target = null;

    target.has_send_to = null;
    target.txt_timing = null;
    target.pswView = null;

    // The listener is detached so the button no longer refers to the fragment.
    btnChangeBind.setOnClickListener(null);
    btnChangeBind = null;
  }
}
