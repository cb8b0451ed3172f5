/*
 * Connects AddressActivity to its layout. The title, list, refresh layout and empty image are
 * stored in the activity's fields, and the back and add buttons get listeners that forward to
 * onClick(View). unbind may run only once, and it clears all of these.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View viewBack;

  private View viewAddNewAddress;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // The decor view is the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.address_recy = Utils.findRequiredViewAsType(source, R.id.address_recy, "field 'address_recy'", RecyclerView.class);
    target.address_swip = Utils.findRequiredViewAsType(source, R.id.address_swip, "field 'address_swip'", SwipeRefreshLayout.class);
    // The layout id empty_imag is bound to the field named empty.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_imag, "field 'empty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener drops a tap that comes before the previous one is handled, so a
    // double tap on add starts the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_new_address, "method 'onClick'");
    viewAddNewAddress = view;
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
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.address_recy = null;
    target.address_swip = null;
    target.empty = null;

    // The listeners are removed because each one captures the activity as target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddNewAddress.setOnClickListener(null);
    viewAddNewAddress = null;
  }
}
