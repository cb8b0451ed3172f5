/*
 * Binds MineFragment's views and clicks with ButterKnife: the constructor looks up the three
 * required views into the fragment's fields and gives the settings and message icons debounced
 * listeners that call onClick. unbind reverses all of this and may run only once.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept so unbind can detach the listener later.
   */
  private View settingIconView;

  private View msgIconView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text is
    // used in that error message.
    target.recy = Utils.findRequiredViewAsType(source, R.id.mine_recy, "field 'recy'", RecyclerView.class);
    target.mine_swip = Utils.findRequiredViewAsType(source, R.id.mine_swip, "field 'mine_swip'", SwipeRefreshLayout.class);
    target.mine_toolbar = Utils.findRequiredViewAsType(source, R.id.mine_toolbar, "field 'mine_toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.setting_icon, "method 'onClick'");
    settingIconView = view;
    // The debouncing listener ignores rapid repeat clicks before passing the click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_icon, "method 'onClick'");
    msgIconView = view;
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
    MineFragment target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.mine_swip = null;
    target.mine_toolbar = null;

    // Removing the listeners drops the views' references to the fragment.
    settingIconView.setOnClickListener(null);
    settingIconView = null;
    msgIconView.setOnClickListener(null);
    msgIconView = null;
  }
}
