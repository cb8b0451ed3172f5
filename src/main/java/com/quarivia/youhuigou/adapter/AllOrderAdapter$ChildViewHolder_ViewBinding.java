/*
 * Binds an AllOrderAdapter.ChildViewHolder to its product row by finding each view by ID in the
 * given root and storing it, cast to the expected type, in the matching holder field.
 * findRequiredViewAsType fails when an ID is absent or has another type, so the layout must
 * contain all thirteen views. unbind clears the binding and every field it set. A second unbind
 * throws IllegalStateException, because the first call nulls the target.
 */
package com.quarivia.youhuigou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class AllOrderAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null to mark the binding as cleared.
   */
  private AllOrderAdapter.ChildViewHolder target;

  @UiThread
  public AllOrderAdapter$ChildViewHolder_ViewBinding(AllOrderAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.count_price = Utils.findRequiredViewAsType(source, R.id.count_price, "field 'count_price'", TextView.class);
    target.count_number = Utils.findRequiredViewAsType(source, R.id.txt_count_num, "field 'count_number'", TextView.class);
    target.goodsBuyNum = Utils.findRequiredViewAsType(source, R.id.goods_buyNum, "field 'goodsBuyNum'", TextView.class);
    target.rl_order = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rl_order'", RelativeLayout.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", LinearLayout.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'pay'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'cancel'", TextView.class);
    target.check_tranfer = Utils.findRequiredViewAsType(source, R.id.check_tranfer, "field 'check_tranfer'", ImageView.class);
    target.txt_point = Utils.findRequiredViewAsType(source, R.id.txt_point, "field 'txt_point'", TextView.class);
    target.goods_size = Utils.findRequiredViewAsType(source, R.id.goods_size, "field 'goods_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderAdapter.ChildViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, so the holder keeps no view
    // references.
    target.goodsImage = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.count_price = null;
    target.count_number = null;
    target.goodsBuyNum = null;
    target.rl_order = null;
    target.rl_info = null;
    target.pay = null;
    target.cancel = null;
    target.check_tranfer = null;
    target.txt_point = null;
    target.goods_size = null;
  }
}
