/*
 * Connects AboutusActivity to its layout. Two TextViews are looked up by id and stored in the
 * activity's fields, and five views get click listeners that all forward to the activity's single
 * onClick(View), which tells them apart by id. The clicked views are also kept in this object so
 * that unbind can detach their listeners. unbind may run only once; it clears the activity's
 * fields and every listener.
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

public class AboutusActivity_ViewBinding implements Unbinder {
  private AboutusActivity target;

  private View viewBack;

  private View viewIntroduce;

  private View viewFunctionIntro;

  private View viewUseHelp;

  private View viewUpdate;

  @UiThread
  public AboutusActivity_ViewBinding(AboutusActivity target) {
    // The one-argument form searches the whole window, using the decor view as the root for every
    // id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutusActivity_ViewBinding(final AboutusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout change shows up here rather than as a later null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_introduce, "method 'onClick'");
    viewIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_function_intro, "method 'onClick'");
    viewFunctionIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_help, "method 'onClick'");
    viewUseHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'onClick'");
    viewUpdate = view;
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
    AboutusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.txt_version = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIntroduce.setOnClickListener(null);
    viewIntroduce = null;
    viewFunctionIntro.setOnClickListener(null);
    viewFunctionIntro = null;
    viewUseHelp.setOnClickListener(null);
    viewUseHelp = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
