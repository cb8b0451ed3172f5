/*
 * Butter Knife binding that finds the required RecyclerView by id and assigns it to the fragment's
 * recy_goods field. unbind clears that field and the target.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  @UiThread
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    target.recy_goods = Utils.findRequiredViewAsType(source, R.id.recy_goods, "field 'recy_goods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFragment target = this.target;
    // Because target is cleared below, a repeated unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_goods = null;
  }
}
