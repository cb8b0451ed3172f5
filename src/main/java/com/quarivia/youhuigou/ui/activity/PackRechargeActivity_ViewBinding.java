/*
 * Connects PackRechargeActivity's annotated fields to views found under a root view and sends
 * clicks on right_title, back and btnSettle to the activity's onClick through debouncing
 * listeners. The constructor does all lookups at once, and unbind undoes them: it nulls the
 * fields, removes the three listeners and makes the object unusable.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class PackRechargeActivity_ViewBinding implements Unbinder {
    private PackRechargeActivity target;

    private View viewRightTitle;
    private View viewBack;
    private View viewSettle;

    @UiThread
    public PackRechargeActivity_ViewBinding(PackRechargeActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PackRechargeActivity_ViewBinding(final PackRechargeActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type makes ButterKnife throw IllegalStateException,
        // and the quoted text names the field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_title, "field 'right_title' and method 'onClick'");
        target.right_title = Utils.castView(view, R.id.right_title, "field 'right_title'", TextView.class);
        // The view is kept so unbind can later detach its listener.
        viewRightTitle = view;
        // The debouncing wrapper drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.txt_point = Utils.findRequiredViewAsType(source, R.id.txt_point, "field 'txt_point'", TextView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSettle, "method 'onClick'");
        viewSettle = view;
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
        PackRechargeActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.right_title = null;
        target.price = null;
        target.txt_point = null;
        target.edit = null;

        // Removing each listener drops its reference to the activity, and nulling the field lets
        // the view go too.
        viewRightTitle.setOnClickListener(null);
        viewRightTitle = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSettle.setOnClickListener(null);
        viewSettle = null;
    }
}
