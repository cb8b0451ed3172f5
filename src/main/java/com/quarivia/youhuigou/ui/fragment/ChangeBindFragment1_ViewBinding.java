/*
 * ButterKnife binding for ChangeBindFragment1. It binds txt_phone and routes clicks on
 * btn_change_bind to the fragment's onClick. unbind nulls the field and detaches the listener.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class ChangeBindFragment1_ViewBinding implements Unbinder {
  private ChangeBindFragment1 target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnChangeBind;

  @UiThread
  public ChangeBindFragment1_ViewBinding(final ChangeBindFragment1 target, View source) {
    this.target = target;

    View view;
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_bind, "method 'onClick'");
    btnChangeBind = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the view to the
    // fragment's onClick.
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
    ChangeBindFragment1 target = this.target;
    // A second unbind call throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_phone = null;

    // The listener is removed so the button no longer points at the fragment.
    btnChangeBind.setOnClickListener(null);
    btnChangeBind = null;
  }
}
