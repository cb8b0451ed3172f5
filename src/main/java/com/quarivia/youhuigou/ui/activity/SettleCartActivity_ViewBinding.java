/*
 * Connects SettleCartActivity to its layout. The constructor looks up the four required views by
 * id, assigns them to the activity's fields, and wires the back and pay buttons to the activity's
 * single onClick through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class SettleCartActivity_ViewBinding implements Unbinder {
  private SettleCartActivity target;

  /**
   * Kept so unbind can remove the click listeners set on these two views.
   */
  private View viewBack;

  private View viewPayMoney;

  @UiThread
  public SettleCartActivity_ViewBinding(SettleCartActivity target) {
    // With no source view given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleCartActivity_ViewBinding(final SettleCartActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.goods_number = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'goods_number'", TextView.class);
    target.txt_count_price = Utils.findRequiredViewAsType(source, R.id.txt_count_price, "field 'txt_count_price'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_money, "method 'onClick'");
    viewPayMoney = view;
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
    SettleCartActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.goods_number = null;
    target.txt_count_price = null;
    target.listview = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPayMoney.setOnClickListener(null);
    viewPayMoney = null;
  }
}
