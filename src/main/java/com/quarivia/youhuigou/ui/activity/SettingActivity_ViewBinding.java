/*
 * Wires the settings screen's views to a SettingActivity. It looks up two text views into the
 * activity's fields and puts a debounced click listener on each of ten rows. Every listener
 * forwards to the activity's single onClick(View), which has to tell the rows apart by view id.
 * The row views are kept in fields so that unbind can detach their listeners and drop them. A
 * binding can be unbound once, and after that the activity's bound fields are null.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as cleared, so a second unbind call throws.
   */
  private SettingActivity target;

  /**
   * Each row view is stored here only so that unbind can remove the listener that was set on it.
   */
  private View viewBack;

  private View viewUserInfo;

  private View viewUserGrade;

  private View viewAddress;

  private View viewChangeBind;

  private View viewLogout;

  private View viewAboutUs;

  private View viewChangeLoginPwd;

  private View viewChangePayPwd;

  private View viewClearCache;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has the
    // wrong type. The quoted text names the field in that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.cache_size = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cache_size'", TextView.class);
    // The same local is reused for each row in turn. Each row is stored in its own field before
    // the next lookup replaces the local.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still inside
    // its debounce window, so a quick double tap on a row such as logout reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info, "method 'onClick'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_grade, "method 'onClick'");
    viewUserGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "method 'onClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change_bind, "method 'onClick'");
    viewChangeBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change_login_pwd, "method 'onClick'");
    viewChangeLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change_pay_pwd, "method 'onClick'");
    viewChangePayPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    viewClearCache = view;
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
    SettingActivity target = this.target;
    // Reading into a local and nulling the field before any view work means a repeated call throws
    // at once without touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads tvTitle or cache_size gets null.
    target.tvTitle = null;
    target.cache_size = null;

    // Each listener is removed before its reference is dropped, so the row no longer holds an
    // anonymous listener that captures the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewUserGrade.setOnClickListener(null);
    viewUserGrade = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewChangeBind.setOnClickListener(null);
    viewChangeBind = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewChangeLoginPwd.setOnClickListener(null);
    viewChangeLoginPwd = null;
    viewChangePayPwd.setOnClickListener(null);
    viewChangePayPwd = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
  }
}
