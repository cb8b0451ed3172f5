/*
 * Connects RegistActivity2's annotated fields to the views in its layout, and routes clicks on
 * five views to the activity's single onClick method. The constructor looks up each id in the
 * source view, casts the result to the field's type, and keeps each clickable view so unbind can
 * detach its listener later. unbind releases everything once; after that target is null, and a
 * second call throws IllegalStateException.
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

public class RegistActivity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind uses its null state to detect a repeated
   * call.
   */
  private RegistActivity2 target;

  /**
   * These views are kept only so unbind can remove their listeners; back and btn_registe have no
   * activity field, so these are their only references here.
   */
  private View txtProctolView;
  private View hidePwd1View;
  private View hidePwd2View;
  private View backView;
  private View registeView;

  @UiThread
  public RegistActivity2_ViewBinding(RegistActivity2 activity) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity2_ViewBinding(final RegistActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is absent or the view
    // has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // txt_proctol is both a field and a click source, so it is found once, then cast, and the same
    // view gets the listener.
    view = Utils.findRequiredView(source, R.id.txt_proctol, "field 'txt_proctol' and method 'onClick'");
    target.txt_proctol = Utils.castView(view, R.id.txt_proctol, "field 'txt_proctol'", TextView.class);
    txtProctolView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which
    // forwards to target.onClick, where the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recommand_num = Utils.findRequiredViewAsType(source, R.id.recommand_num, "field 'recommand_num'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", EditText.class);
    target.edit_resure = Utils.findRequiredViewAsType(source, R.id.edit_resure, "field 'edit_resure'", EditText.class);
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
    // back and btn_registe only take clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_registe, "method 'onClick'");
    registeView = view;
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
    RegistActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released; the local copy is still used to null
    // out the activity's fields.
    this.target = null;

    // With these fields nulled, any later use of them in the activity fails with
    // NullPointerException.
    target.tvTitle = null;
    target.txt_proctol = null;
    target.recommand_num = null;
    target.edit_name = null;
    target.edit_pwd = null;
    target.edit_resure = null;
    target.hide_pwd1 = null;
    target.hide_pwd2 = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    txtProctolView.setOnClickListener(null);
    txtProctolView = null;
    hidePwd1View.setOnClickListener(null);
    hidePwd1View = null;
    hidePwd2View.setOnClickListener(null);
    hidePwd2View = null;
    backView.setOnClickListener(null);
    backView = null;
    registeView.setOnClickListener(null);
    registeView = null;
  }
}
