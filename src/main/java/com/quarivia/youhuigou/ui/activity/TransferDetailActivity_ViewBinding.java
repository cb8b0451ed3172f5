/*
 * Assigns a TransferDetailActivity's six view fields from a source view and sends clicks on the
 * back view to its onClick. unbind sets those fields to null and detaches the listener. Each
 * lookup throws if its id is absent or the view has the wrong type, so an incomplete layout fails
 * at bind time rather than later.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class TransferDetailActivity_ViewBinding implements Unbinder {
  private TransferDetailActivity target;

  private View viewBack;

  @UiThread
  public TransferDetailActivity_ViewBinding(TransferDetailActivity target) {
    // The decor view spans the whole window, so the lookups can find the content the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferDetailActivity_ViewBinding(final TransferDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The field is spelled differently from the id, and the id must match the layout exactly as
    // written.
    target.transfer_detail_recy = Utils.findRequiredViewAsType(source, R.id.tranfer_detail_recy, "field 'transfer_detail_recy'", RecyclerView.class);
    target.txt_company = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txt_company'", TextView.class);
    target.txt_order_num = Utils.findRequiredViewAsType(source, R.id.txt_order_num, "field 'txt_order_num'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.imag = Utils.findRequiredViewAsType(source, R.id.imag, "field 'imag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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
    TransferDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of setting the fields to null
    // again.
    this.target = null;

    target.tvTitle = null;
    target.transfer_detail_recy = null;
    target.txt_company = null;
    target.txt_order_num = null;
    target.txt_phone = null;
    target.imag = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
