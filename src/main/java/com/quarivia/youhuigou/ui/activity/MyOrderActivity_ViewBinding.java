/*
 * Connects MyOrderActivity's view fields to views found in its layout, and sends clicks on the
 * five tab labels and the back button to onViewClicked. The constructor finds each id in the
 * source view and assigns the field. For clickable ids it also keeps the view in a private field
 * so unbind can remove the listener later. unbind nulls the activity's fields and detaches the
 * listeners, and it may run only once.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the bindings are already released.
   */
  private MyOrderActivity target;

  /**
   * This and the other view fields below are kept only so unbind can detach their click listeners.
   */
  private View txtAllOrderView;

  private View txtPayView;

  private View txtGetView;

  private View txtCommentView;

  private View txtSaledServiceView;

  private View backView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    // The one view found here becomes the all_order field and also gets the click handler. The
    // text names both for the error reported if the id is missing.
    view = Utils.findRequiredView(source, R.id.txt_all_order, "field 'all_order' and method 'onViewClicked'");
    target.all_order = Utils.castView(view, R.id.txt_all_order, "field 'all_order'", TextView.class);
    txtAllOrderView = view;
    // The library's debouncing listener collapses rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pay, "field 'txt_pay' and method 'onViewClicked'");
    target.txt_pay = Utils.castView(view, R.id.txt_pay, "field 'txt_pay'", TextView.class);
    txtPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_get, "field 'txt_get' and method 'onViewClicked'");
    target.txt_get = Utils.castView(view, R.id.txt_get, "field 'txt_get'", TextView.class);
    txtGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_comment, "field 'txt_comment' and method 'onViewClicked'");
    target.txt_comment = Utils.castView(view, R.id.txt_comment, "field 'txt_comment'", TextView.class);
    txtCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_saled_service, "field 'txt_saled_service' and method 'onViewClicked'");
    target.txt_saled_service = Utils.castView(view, R.id.txt_saled_service, "field 'txt_saled_service'", TextView.class);
    txtSaledServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listview'", ExpandableListView.class);
    target.empty_order = Utils.findRequiredViewAsType(source, R.id.empty_order, "field 'empty_order'", ImageView.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // The back button has no field in the activity, only a click handler, so nothing is assigned
    // to target.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second call throws, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated call fails at the check above.
    this.target = null;

    // After this the activity's view fields are null, and code that still uses them will fail.
    target.tvTitle = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.all_order = null;
    target.txt_pay = null;
    target.txt_get = null;
    target.txt_comment = null;
    target.txt_saled_service = null;
    target.listview = null;
    target.empty_order = null;
    target.rl_service = null;
    target.refresh = null;

    // Each listener is removed before its view reference is dropped, so these views no longer call
    // into the activity.
    txtAllOrderView.setOnClickListener(null);
    txtAllOrderView = null;
    txtPayView.setOnClickListener(null);
    txtPayView = null;
    txtGetView.setOnClickListener(null);
    txtGetView = null;
    txtCommentView.setOnClickListener(null);
    txtCommentView = null;
    txtSaledServiceView.setOnClickListener(null);
    txtSaledServiceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
