/*
 * Connects AddNewAdressActivity to its layout. Six views are stored in the activity's fields, and
 * four views get click listeners that forward to the activity's onClick(View). address_txt and
 * set_default_cb are both fields and click targets, so each is found once and then cast. unbind
 * may run only once; it nulls the fields and detaches every listener.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class AddNewAdressActivity_ViewBinding implements Unbinder {
  private AddNewAdressActivity target;

  private View viewAddressTxt;

  private View viewSetDefault;

  private View viewBack;

  private View viewConserve;

  @UiThread
  public AddNewAdressActivity_ViewBinding(AddNewAdressActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewAdressActivity_ViewBinding(final AddNewAdressActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    // findRequiredView throws when the id is absent. castView then throws if the view is not a
    // TextView, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.address_txt, "field 'address_txt' and method 'onClick'");
    target.address_txt = Utils.castView(view, R.id.address_txt, "field 'address_txt'", TextView.class);
    viewAddressTxt = view;
    // The click goes to onClick, which opens the region picker. The debouncing listener drops a
    // tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edit_detail_address = Utils.findRequiredViewAsType(source, R.id.edit_detail_address, "field 'edit_detail_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.set_default_cb, "field 'set_default_cb' and method 'onClick'");
    target.set_default_cb = Utils.castView(view, R.id.set_default_cb, "field 'set_default_cb'", CheckBox.class);
    viewSetDefault = view;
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
    view = Utils.findRequiredView(source, R.id.btn_conserve, "method 'onClick'");
    viewConserve = view;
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
    AddNewAdressActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.user_name = null;
    target.edit_phone = null;
    target.address_txt = null;
    target.edit_detail_address = null;
    target.set_default_cb = null;

    // The listeners are cleared because each one holds the activity through the captured target.
    viewAddressTxt.setOnClickListener(null);
    viewAddressTxt = null;
    viewSetDefault.setOnClickListener(null);
    viewSetDefault = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConserve.setOnClickListener(null);
    viewConserve = null;
  }
}
