/*
 * Binds the single storeName field of OrderSubmitAdapter.GroupViewHolder to the txt_store view in
 * a group row, and unbind clears it once; a second unbind throws.
 */
package com.quarivia.youhuigou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class OrderSubmitAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private OrderSubmitAdapter.GroupViewHolder target;

  @UiThread
  public OrderSubmitAdapter$GroupViewHolder_ViewBinding(
      OrderSubmitAdapter.GroupViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no txt_store view or if that view is not a TextView.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.txt_store, "field 'storeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSubmitAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeName = null;
  }
}
