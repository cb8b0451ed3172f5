package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

/**
 * Connects RegistActivity1's input fields, buttons and click handling to its layout. get_code and
 * hide_pwd are both fields and click targets, so each is looked up once, cast to its field type
 * and given a listener. back and next_step only get listeners. All four listeners forward to the
 * activity's single onClick, which branches on the view id. The one-argument constructor uses the
 * window's decor view as root, and unbind clears everything and may run only once.
 */
public class RegistActivity1_ViewBinding implements Unbinder {
  private RegistActivity1 target;

  private View viewGetCode;

  private View viewHidePwd;

  private View viewBack;

  private View viewNextStep;

  @UiThread
  public RegistActivity1_ViewBinding(RegistActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity1_ViewBinding(final RegistActivity1 target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click binding; the description names both so a
    // failure message points at the right member.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'onClick'");
    // Casting fails at bind time if the view under get_code is not a Button.
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", Button.class);
    viewGetCode = view;
    // Debounced, so a double tap on get_code cannot start two countdowns from a single gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    target.recommandId = Utils.findRequiredViewAsType(source, R.id.edit_recommand_num, "field 'recommandId'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'code'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'pwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hide_pwd, "field 'hide_pwd' and method 'onClick'");
    target.hide_pwd = Utils.castView(view, R.id.hide_pwd, "field 'hide_pwd'", ImageView.class);
    viewHidePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onClick'");
    viewNextStep = view;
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
    RegistActivity1 target = this.target;
    // target is cleared right after this check, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.get_code = null;
    target.edit_phone = null;
    target.recommandId = null;
    target.code = null;
    target.pwdEdit = null;
    target.hide_pwd = null;

    // Listeners are removed before the references are dropped, so no view keeps forwarding clicks
    // to the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewHidePwd.setOnClickListener(null);
    viewHidePwd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
