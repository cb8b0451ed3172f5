/*
 * Binds the layout's views to `GoodsCommentActivity` fields and routes five views' clicks to its
 * `onClick` through ButterKnife. The constructor looks each id up under a root view, assigns the
 * matching field, and for clickable views keeps a reference and attaches a debouncing listener.
 * `unbind` reverses this exactly once: it clears the fields, detaches the listeners and drops the
 * references.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.wdiget.GridImageView;

public class GoodsCommentActivity_ViewBinding implements Unbinder {

    /**
     * Set until `unbind`; null marks that bindings were already cleared.
     */
    private GoodsCommentActivity target;

    /**
     * Click-target views are kept only so `unbind` can detach their listeners.
     */
    private View viewAnonyCheckBox;
    private View viewBack;
    private View viewSelectPic;
    private View viewRatingStar;
    private View viewBtnSettle;

    @UiThread
    public GoodsCommentActivity_ViewBinding(GoodsCommentActivity target) {
        // Uses the window's decor view as root, so ids are looked up across the activity's whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsCommentActivity_ViewBinding(final GoodsCommentActivity target, View source) {
        this.target = target;

        View view;
        // `findRequiredViewAsType` throws when an id is missing or has a different type; the
        // description string names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.txt_store = Utils.findRequiredViewAsType(source, R.id.txt_store, "field 'txt_store'", TextView.class);
        target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.goods_imag = Utils.findRequiredViewAsType(source, R.id.goods_imag, "field 'goods_imag'", ImageView.class);
        // The `grid_imag` field is bound to the `pic_grid` id.
        target.grid_imag = Utils.findRequiredViewAsType(source, R.id.pic_grid, "field 'grid_imag'", GridImageView.class);
        // `rating_star` is both a field and a click target, so it is found once, cast for the
        // field, then given a listener.
        view = Utils.findRequiredView(source, R.id.rating_star, "field 'rating_star' and method 'onClick'");
        target.rating_star = Utils.castView(view, R.id.rating_star, "field 'rating_star'", RatingBar.class);
        viewRatingStar = view;
        // Debouncing suppresses rapid repeat clicks before they reach the activity's `onClick`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.anony_checkBox, "field 'anony_checkBox' and method 'onClick'");
        target.anony_checkBox = Utils.castView(view, R.id.anony_checkBox, "field 'anony_checkBox'", CheckBox.class);
        viewAnonyCheckBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
        // `back`, `select_pic` and `btnSettle` have no field and are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_pic, "method 'onClick'");
        viewSelectPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSettle, "method 'onClick'");
        viewBtnSettle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsCommentActivity target = this.target;
        // A second call throws IllegalStateException because `target` is nulled right after this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.txt_store = null;
        target.txt_time = null;
        target.txt_name = null;
        target.goods_imag = null;
        target.grid_imag = null;
        target.rating_star = null;
        target.edit_comment = null;
        target.anony_checkBox = null;
        target.txt_count = null;

        // Detaching listeners stops the views from keeping the activity reachable through the
        // click callbacks.
        viewRatingStar.setOnClickListener(null);
        viewRatingStar = null;
        viewAnonyCheckBox.setOnClickListener(null);
        viewAnonyCheckBox = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSelectPic.setOnClickListener(null);
        viewSelectPic = null;
        viewBtnSettle.setOnClickListener(null);
        viewBtnSettle = null;
    }
}
