/*
 * Binds an AllOrderAdapter.GroupViewHolder's store name and order time views by ID from the group
 * row; unbind nulls both fields and throws IllegalStateException if called again.
 */
package com.quarivia.youhuigou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class AllOrderAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which is how a repeated unbind is detected.
   */
  private AllOrderAdapter.GroupViewHolder target;

  @UiThread
  public AllOrderAdapter$GroupViewHolder_ViewBinding(AllOrderAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeName = null;
    target.time = null;
  }
}
