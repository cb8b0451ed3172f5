/*
 * Fills ShoppingCartFragment's view fields from the inflated layout. Clicks on the edit text, the
 * settle button, the setting button and the select-all box all go to the fragment's single
 * onClick. The constructor looks up and type-checks each view. unbind reverses this by nulling the
 * fields and removing the listeners, and it may run only once per binding.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to detect a second call.
   */
  private ShoppingCartFragment target;

  /**
   * The four clickable views are kept so unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View editTxtView;

  private View btnSettleView;

  private View btnSettingView;

  private View allCheckBoxView;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_txt, "field 'edit_txt' and method 'onClick'");
    // Looking the view up first and casting it second lets the same view serve as both the field
    // and the listener's source.
    target.edit_txt = Utils.castView(view, R.id.edit_txt, "field 'edit_txt'", TextView.class);
    editTxtView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tvCountMoney, "field 'tvCountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSettle, "field 'btnSettle' and method 'onClick'");
    target.btnSettle = Utils.castView(view, R.id.btnSettle, "field 'btnSettle'", TextView.class);
    btnSettleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cart_recy = Utils.findRequiredViewAsType(source, R.id.cart_recy, "field 'cart_recy'", RecyclerView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btn_setting' and method 'onClick'");
    target.btn_setting = Utils.castView(view, R.id.btn_setting, "field 'btn_setting'", Button.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All four listeners call the same onClick, so the fragment has to tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.all_checkBox, "field 'allCheckBox' and method 'onClick'");
    target.allCheckBox = Utils.castView(view, R.id.all_checkBox, "field 'allCheckBox'", CheckBox.class);
    allCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title'", Toolbar.class);
    target.net_error = Utils.findRequiredViewAsType(source, R.id.rl_net_error, "field 'net_error'", RelativeLayout.class);
    target.cart_swip = Utils.findRequiredViewAsType(source, R.id.cart_swip, "field 'cart_swip'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edit_txt = null;
    target.tvCountMoney = null;
    target.btnSettle = null;
    target.cart_recy = null;
    target.tip = null;
    target.btn_setting = null;
    target.allCheckBox = null;
    target.title = null;
    target.net_error = null;
    target.cart_swip = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment; these fields are
    // never null here because the constructor either set them or threw.
    editTxtView.setOnClickListener(null);
    editTxtView = null;
    btnSettleView.setOnClickListener(null);
    btnSettleView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    allCheckBoxView.setOnClickListener(null);
    allCheckBoxView = null;
  }
}
