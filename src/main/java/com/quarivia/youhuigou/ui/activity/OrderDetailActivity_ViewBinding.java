/*
 * Connects OrderDetailActivity to its layout by filling tvTitle and order_detail_recy and wiring
 * the back view to the activity's onClick. unbind clears those fields and the listener and may run
 * only once.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View viewBack;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another type, so the layout must contain both
    // views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.order_detail_recy = Utils.findRequiredViewAsType(source, R.id.order_detail_recy, "field 'order_detail_recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // Rapid repeat taps on back are filtered, so onClick and finish run once per tap.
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
    OrderDetailActivity target = this.target;
    // Clearing target before the fields makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.order_detail_recy = null;

    // Removing the listener drops the view's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
