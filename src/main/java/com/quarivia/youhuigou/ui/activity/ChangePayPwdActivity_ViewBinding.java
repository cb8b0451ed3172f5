/*
 * Connects ChangePayPwdActivity to its layout. The constructor assigns the title text and the
 * pager to the activity's fields by id. Taps on the back view reach the activity's onClick through
 * a debouncing listener. unbind clears both fields and that listener, and it may be called only
 * once.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.wdiget.CustomViewPager;

public class ChangePayPwdActivity_ViewBinding implements Unbinder {
  private ChangePayPwdActivity target;

  private View backView;

  @UiThread
  public ChangePayPwdActivity_ViewBinding(ChangePayPwdActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePayPwdActivity_ViewBinding(final ChangePayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    // The back view is only clickable. It is stored locally, not on the activity, so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    ChangePayPwdActivity target = this.target;
    // A nulled target means bindings were already released, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewpager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
