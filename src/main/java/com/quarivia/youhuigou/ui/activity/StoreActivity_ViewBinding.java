/*
 * Connects StoreActivity to its layout. The constructor assigns the title, the product grid, the
 * four tab labels with their underlines, the header texts and the sort icon to the activity's
 * fields. It then attaches debouncing click listeners to the back button and the four tab rows,
 * and each listener forwards to the activity's single onClick. unbind clears every field and
 * listener and can run only once, because the target reference is dropped on the first call.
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

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  /**
   * The five clickable views are kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View viewBack;

  private View viewAll;

  private View viewNews;

  private View viewSale;

  private View viewPrice;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // With no source view given, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    // If a required view is missing, the lookup fails and names the field in the quoted
    // description.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.store_recy = Utils.findRequiredViewAsType(source, R.id.store_recy, "field 'store_recy'", RecyclerView.class);
    target.txt_all = Utils.findRequiredViewAsType(source, R.id.txt_all, "field 'txt_all'", TextView.class);
    target.text_news = Utils.findRequiredViewAsType(source, R.id.text_news, "field 'text_news'", TextView.class);
    target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", TextView.class);
    target.txt_saled_num = Utils.findRequiredViewAsType(source, R.id.txt_saled_num, "field 'txt_saled_num'", TextView.class);
    target.txt_glance_num = Utils.findRequiredViewAsType(source, R.id.txt_glance_num, "field 'txt_glance_num'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    // The underlines are bound as plain View, since only their visibility is changed.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.imag_sort = Utils.findRequiredViewAsType(source, R.id.imag_sort, "field 'imag_sort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // Each click goes through a debouncing listener to the one onClick, which tells the buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onClick'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_news, "method 'onClick'");
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale, "method 'onClick'");
    viewSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_price, "method 'onClick'");
    viewPrice = view;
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
    StoreActivity target = this.target;
    // The first call drops the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.store_recy = null;
    target.txt_all = null;
    target.text_news = null;
    target.txt_num = null;
    target.txt_saled_num = null;
    target.txt_glance_num = null;
    target.txt_name = null;
    target.txt_price = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.imag_sort = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewSale.setOnClickListener(null);
    viewSale = null;
    viewPrice.setOnClickListener(null);
    viewPrice = null;
  }
}
