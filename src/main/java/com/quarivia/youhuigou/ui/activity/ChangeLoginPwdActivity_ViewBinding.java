/*
 * Wires ChangeLoginPwdActivity to its layout. The constructor fills in the title, the three eye
 * icons and the three text fields on the activity by id. It attaches a debouncing click listener
 * to each icon, the back view and the confirm button. Every listener forwards to the activity's
 * single onClick, which branches on view id. unbind nulls every bound field, detaches the five
 * listeners and refuses a second call.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class ChangeLoginPwdActivity_ViewBinding implements Unbinder {
  private ChangeLoginPwdActivity target;

  /**
   * The five clickable views are held here so unbind can clear their listeners.
   */
  private View hidePwd1View;

  private View hidePwd2View;

  private View hidePwd3View;

  private View okView;

  private View backView;

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(ChangeLoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(final ChangeLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Each icon is both a field and a click target. It is looked up once and the same View is cast
    // for the field. The description names both roles for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.hide_pwd1, "field 'hide_pwd1' and method 'onClick'");
    target.hide_pwd1 = Utils.castView(view, R.id.hide_pwd1, "field 'hide_pwd1'", ImageView.class);
    hidePwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_pwd2, "field 'hide_pwd2' and method 'onClick'");
    target.hide_pwd2 = Utils.castView(view, R.id.hide_pwd2, "field 'hide_pwd2'", ImageView.class);
    hidePwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_pwd3, "field 'hide_pwd3' and method 'onClick'");
    target.hide_pwd3 = Utils.castView(view, R.id.hide_pwd3, "field 'hide_pwd3'", ImageView.class);
    hidePwd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If any of these ids is missing from the layout or has another type, the lookup fails here
    // instead of later inside onClick.
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    target.edit_input = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edit_input'", EditText.class);
    target.edit_resure = Utils.findRequiredViewAsType(source, R.id.edit_resure, "field 'edit_resure'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back and btn_ok are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okView = view;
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
    ChangeLoginPwdActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.hide_pwd1 = null;
    target.hide_pwd2 = null;
    target.hide_pwd3 = null;
    target.edit_pwd = null;
    target.edit_input = null;
    target.edit_resure = null;

    // Removing the listeners stops the views from reaching the activity through their callbacks.
    hidePwd1View.setOnClickListener(null);
    hidePwd1View = null;
    hidePwd2View.setOnClickListener(null);
    hidePwd2View = null;
    hidePwd3View.setOnClickListener(null);
    hidePwd3View = null;
    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
