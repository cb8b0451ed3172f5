/*
 * Connects a SettingsInfoActivity to its profile layout. It fills nine view fields of the
 * activity, eight text views and the head_icon image view, and puts debounced click listeners on
 * nine rows. Every row listener forwards to the activity's onClick(View), whose switch on view id
 * picks the action. The row views are kept in fields of this binder so that unbind can detach
 * their listeners. After one unbind, the activity's view fields are null and another call throws.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class SettingsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here is how a second unbind is detected and rejected.
   */
  private SettingsInfoActivity target;

  /**
   * Stored only so that unbind can remove the listener that was set on this row.
   */
  private View viewBack;

  private View viewHeadIcon;

  private View viewAddress;

  private View viewBirthday;

  private View viewRealNameConfirm;

  private View viewWx;

  private View viewMail;

  private View viewGender;

  private View viewQrCode;

  @UiThread
  public SettingsInfoActivity_ViewBinding(SettingsInfoActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must already be
    // inflated and set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsInfoActivity_ViewBinding(final SettingsInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes findRequiredViewAsType fail, and the quoted field
    // name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.address_txt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'address_txt'", TextView.class);
    target.birthday_txt = Utils.findRequiredViewAsType(source, R.id.birthday_txt, "field 'birthday_txt'", TextView.class);
    target.txt_wx = Utils.findRequiredViewAsType(source, R.id.txt_wx, "field 'txt_wx'", TextView.class);
    target.txt_mail = Utils.findRequiredViewAsType(source, R.id.txt_mail, "field 'txt_mail'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", TextView.class);
    target.txt_gender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txt_gender'", TextView.class);
    // One local is reused for every row. Each row goes into its own field before the next lookup
    // overwrites the local.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener drops a click that arrives while an earlier one is still inside its
    // debounce window. For example, a fast double tap on the head-icon row opens the photo menu
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_icon_rl, "method 'onClick'");
    viewHeadIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_rl, "method 'onClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_rl, "method 'onClick'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_realname_confirm, "method 'onClick'");
    viewRealNameConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mail, "method 'onClick'");
    viewMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onClick'");
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_code, "method 'onClick'");
    viewQrCode = view;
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
    SettingsInfoActivity target = this.target;
    // The field is copied and nulled before any view work, so a repeated call fails immediately
    // without touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's bound view fields are null, so reading them after
    // unbind, for example from a late network callback, would hit null.
    target.tvTitle = null;
    target.address_txt = null;
    target.birthday_txt = null;
    target.txt_wx = null;
    target.txt_mail = null;
    target.txt_name = null;
    target.head_icon = null;
    target.txt_num = null;
    target.txt_gender = null;

    // Listeners are removed before their references are dropped, so the rows stop holding
    // anonymous listeners that capture the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHeadIcon.setOnClickListener(null);
    viewHeadIcon = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewRealNameConfirm.setOnClickListener(null);
    viewRealNameConfirm = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewMail.setOnClickListener(null);
    viewMail = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
  }
}
