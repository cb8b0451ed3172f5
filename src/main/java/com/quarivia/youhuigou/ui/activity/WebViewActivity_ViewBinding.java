/*
 * Assigns a WebViewActivity's view fields from a source view and routes clicks on its back view
 * and right icon to its onClick; unbind reverses both steps. The right icon is both a field and a
 * click target, so it is looked up once. The same view is cast for the field and kept for its
 * listener. unbind works once: afterwards the target is null, and a second call throws.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.wdiget.MyWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept here so unbind can still remove the listener after the activity's own right_imag field
   * has been set to null.
   */
  private View viewRightImag;

  private View viewBack;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", MyWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.buiding_iamg = Utils.findRequiredViewAsType(source, R.id.buiding_iamg, "field 'buiding_iamg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_imag, "field 'right_imag' and method 'onClick'");
    // castView throws if the view found for right_imag is not an ImageView, and its message names
    // the field.
    target.right_imag = Utils.castView(view, R.id.right_imag, "field 'right_imag'", ImageView.class);
    viewRightImag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the activity's hold on its views. Any later use of them
    // in the activity would hit null.
    target.container = null;
    target.progressBar = null;
    target.mWebView = null;
    target.tvTitle = null;
    target.buiding_iamg = null;
    target.right_imag = null;

    viewRightImag.setOnClickListener(null);
    viewRightImag = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
