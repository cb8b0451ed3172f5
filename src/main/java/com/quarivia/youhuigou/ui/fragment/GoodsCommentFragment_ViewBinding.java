/*
 * Butter Knife binding for GoodsCommentFragment. The constructor looks up four required views by
 * id in the inflated layout and assigns them to the fragment's package-visible fields;
 * findRequiredViewAsType throws if an id is missing or the view has another type. unbind nulls
 * those fields and this binding's target.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class GoodsCommentFragment_ViewBinding implements Unbinder {
  private GoodsCommentFragment target;

  @UiThread
  public GoodsCommentFragment_ViewBinding(GoodsCommentFragment target, View source) {
    this.target = target;

    target.comment_recy = Utils.findRequiredViewAsType(source, R.id.comment_recy, "field 'comment_recy'", RecyclerView.class);
    target.comment_point = Utils.findRequiredViewAsType(source, R.id.comment_point, "field 'comment_point'", TextView.class);
    target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
    target.empty_imag = Utils.findRequiredViewAsType(source, R.id.empty_imag, "field 'empty_imag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentFragment target = this.target;
    // target is cleared right after this check, so a second unbind call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_recy = null;
    target.comment_point = null;
    target.comment_num = null;
    target.empty_imag = null;
  }
}
