/*
 * Butter Knife binding for HomeFragment. It assigns four required views to the fragment's fields
 * and attaches a DebouncingOnClickListener to the back-to-top, search and message views, each
 * forwarding to target.onClick. Those three views are kept in fields so unbind can detach their
 * listeners as well as clear the fragment's fields.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View imagScroolView;
  private View editSearchView;
  private View messageView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.recy_home = Utils.findRequiredViewAsType(source, R.id.recy_home, "field 'recy_home'", RecyclerView.class);
    target.swip_refresh = Utils.findRequiredViewAsType(source, R.id.home_swip, "field 'swip_refresh'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // imag_scrool is both a field and a click target, so it is found as a plain View first and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.imag_scrool, "field 'imag_scrool' and method 'onClick'");
    target.imag_scrool = Utils.castView(view, R.id.imag_scrool, "field 'imag_scrool'", ImageView.class);
    imagScroolView = view;
    // Butter Knife's debouncing listener drops a further click on any bound view until the current
    // one has been handled, which blocks double launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Search and message are click targets only, so no fragment field is assigned for them.
    view = Utils.findRequiredView(source, R.id.edit_search, "method 'onClick'");
    editSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onClick'");
    messageView = view;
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
    HomeFragment target = this.target;
    // this.target is nulled next, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_home = null;
    target.swip_refresh = null;
    target.mToolbar = null;
    target.imag_scrool = null;

    // Removing the listeners stops these views from holding a reference to the fragment through
    // the anonymous classes.
    imagScroolView.setOnClickListener(null);
    imagScroolView = null;
    editSearchView.setOnClickListener(null);
    editSearchView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
