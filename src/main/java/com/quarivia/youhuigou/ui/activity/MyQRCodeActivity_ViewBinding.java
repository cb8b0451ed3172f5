/*
 * Connects MyQRCodeActivity to its layout: it looks up the six views the activity uses, stores
 * them in the activity's fields, and attaches click listeners to the back and invite buttons that
 * forward to the activity's onclick. unbind reverses all of this and may be called only once.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  private View viewBack;

  private View viewInvite;

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    // With no source view given, the window's decor view is used as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCodeActivity_ViewBinding(final MyQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // that drops a view fails here when the screen binds.
    target.my_qr_code = Utils.findRequiredViewAsType(source, R.id.my_qr_code, "field 'my_qr_code'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    target.rl_code = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rl_code'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onclick'");
    viewBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // fires onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onclick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_qr_code = null;
    target.tvTitle = null;
    target.name = null;
    target.txt_phone = null;
    target.head_icon = null;
    target.rl_code = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
  }
}
