/*
 * Binds RealNameConfirmActivity1's fifteen view fields and routes clicks on the two clear icons,
 * the next-step button and back to the activity's onClick. The views that are both fields and
 * click targets are looked up once, cast for the field, and kept so their listeners can be removed
 * later. unbind nulls every field and detaches all four listeners; the binding then refuses a
 * second unbind.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class RealNameConfirmActivity1_ViewBinding implements Unbinder {
  private RealNameConfirmActivity1 target;

  private View viewNextStep;
  private View viewClearId;
  private View viewClearName;
  private View viewBack;

  @UiThread
  public RealNameConfirmActivity1_ViewBinding(RealNameConfirmActivity1 target) {
    // Uses the decor view of the activity's window, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameConfirmActivity1_ViewBinding(final RealNameConfirmActivity1 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the view is
    // missing or of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.txt_result = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txt_result'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.txt_tip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txt_tip'", TextView.class);
    target.member_id = Utils.findRequiredViewAsType(source, R.id.member_id, "field 'member_id'", TextView.class);
    target.iccid = Utils.findRequiredViewAsType(source, R.id.iccid, "field 'iccid'", TextView.class);
    // Looked up once as a plain View so the same object serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.imag_clear_name, "field 'imag_clear_name' and method 'onClick'");
    target.imag_clear_name = Utils.castView(view, R.id.imag_clear_name, "field 'imag_clear_name'", ImageView.class);
    // Kept only so unbind can clear this listener.
    viewClearName = view;
    // Clicks go through a debouncing wrapper, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imag_clear_id, "field 'imag_clear_id' and method 'onClick'");
    target.imag_clear_id = Utils.castView(view, R.id.imag_clear_id, "field 'imag_clear_id'", ImageView.class);
    viewClearId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step' and method 'onClick'");
    target.btn_next_step = Utils.castView(view, R.id.btn_next_step, "field 'btn_next_step'", Button.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have no click handling, so only their typed fields are set.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_id = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'edit_id'", EditText.class);
    target.rl_idcard = Utils.findRequiredViewAsType(source, R.id.rl_idcard, "field 'rl_idcard'", RelativeLayout.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_id = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txt_id'", TextView.class);
    // Back has no field in the activity, so only its listener is attached and the view is stored.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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
    RealNameConfirmActivity1 target = this.target;
    // target doubles as a bound flag: once cleared, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.tvTitle = null;
    target.txt_result = null;
    target.textView2 = null;
    target.txt_tip = null;
    target.member_id = null;
    target.iccid = null;
    target.imag_clear_name = null;
    target.imag_clear_id = null;
    target.btn_next_step = null;
    target.edit_name = null;
    target.edit_id = null;
    target.rl_idcard = null;
    target.rl_name = null;
    target.txt_name = null;
    target.txt_id = null;

    // Clearing the listeners removes the views' references to the activity, and nulling the stored
    // views releases them from this object.
    viewClearName.setOnClickListener(null);
    viewClearName = null;
    viewClearId.setOnClickListener(null);
    viewClearId = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
