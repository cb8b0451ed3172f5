/*
 * ButterKnife binding for ChangeBindFragment3. It assigns edit_phone from the inflated view and
 * forwards clicks on btn_get_code to the fragment's onClick. unbind nulls the field, detaches the
 * listener and throws if called a second time.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class ChangeBindFragment3_ViewBinding implements Unbinder {
  private ChangeBindFragment3 target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnGetCode;

  @UiThread
  public ChangeBindFragment3_ViewBinding(final ChangeBindFragment3 target, View source) {
    this.target = target;

    View view;
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "method 'onClick'");
    btnGetCode = view;
    // DebouncingOnClickListener drops quick repeat taps, so one press sends at most one code
    // request.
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
    ChangeBindFragment3 target = this.target;
    // A second unbind call throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;

    // The listener is removed so the button no longer refers to the fragment.
    btnGetCode.setOnClickListener(null);
    btnGetCode = null;
  }
}
