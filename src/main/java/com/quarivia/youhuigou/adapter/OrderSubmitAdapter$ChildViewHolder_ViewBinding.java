/*
 * Fills every view field of OrderSubmitAdapter.ChildViewHolder from a row view and clears them
 * again on unbind. The constructor looks up each field's view ID inside source. unbind nulls the
 * same set of fields and drops its reference to the holder, so the binding can be released only
 * once.
 */
package com.quarivia.youhuigou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class OrderSubmitAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderSubmitAdapter.ChildViewHolder target;

  @UiThread
  public OrderSubmitAdapter$ChildViewHolder_ViewBinding(
      OrderSubmitAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the ID under source and casts the view to the given
    // class; if the view is absent it throws, using the quoted field description in the message,
    // so the layout must contain every one of these IDs.
    target.mGoodsDetialImg = Utils.findRequiredViewAsType(source, R.id.goods_detial_img, "field 'mGoodsDetialImg'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TextView.class);
    target.txt_transfer_fare = Utils.findRequiredViewAsType(source, R.id.txt_transfer_fare, "field 'txt_transfer_fare'", TextView.class);
    target.txt_group_count_price = Utils.findRequiredViewAsType(source, R.id.txt_group_count_price, "field 'txt_group_count_price'", TextView.class);
    target.mGoodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'mGoodsDesc'", TextView.class);
    target.mGoodsGold = Utils.findRequiredViewAsType(source, R.id.goods_gold, "field 'mGoodsGold'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'mGoodsNum'", TextView.class);
    target.mRlTranFare = Utils.findRequiredViewAsType(source, R.id.rl_tran_fare, "field 'mRlTranFare'", RelativeLayout.class);
    target.mRlCountFare = Utils.findRequiredViewAsType(source, R.id.rl_count_fare, "field 'mRlCountFare'", RelativeLayout.class);
    target.mEtWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'mEtWord'", EditText.class);
    target.mRlFareInfo = Utils.findRequiredViewAsType(source, R.id.rl_fare_info, "field 'mRlFareInfo'", RelativeLayout.class);
    target.mRlOrderNumber = Utils.findRequiredViewAsType(source, R.id.rl_order_number, "field 'mRlOrderNumber'", RelativeLayout.class);
    target.mRlPayType = Utils.findRequiredViewAsType(source, R.id.rl_pay_type, "field 'mRlPayType'", RelativeLayout.class);
    target.mRlOrderInfo = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'mRlOrderInfo'", RelativeLayout.class);
    // mLine3 is declared as a plain View, so it is looked up without a type cast.
    target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mTxtPay = Utils.findRequiredViewAsType(source, R.id.txt_pay, "field 'mTxtPay'", TextView.class);
    target.mOneGoods = Utils.findRequiredViewAsType(source, R.id.one_goods, "field 'mOneGoods'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSubmitAdapter.ChildViewHolder target = this.target;
    // A second unbind finds the field already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, so the holder stops pointing at the row's views.
    target.mGoodsDetialImg = null;
    target.mGoodsName = null;
    target.txt_transfer_fare = null;
    target.txt_group_count_price = null;
    target.mGoodsDesc = null;
    target.mGoodsGold = null;
    target.mGoodsPrice = null;
    target.mGoodsNum = null;
    target.mRlTranFare = null;
    target.mRlCountFare = null;
    target.mEtWord = null;
    target.mRlFareInfo = null;
    target.mRlOrderNumber = null;
    target.mRlPayType = null;
    target.mRlOrderInfo = null;
    target.mLine3 = null;
    target.mTxtPay = null;
    target.mOneGoods = null;
  }
}
