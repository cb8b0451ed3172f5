/*
 * Connects a SelectPayTypeActivity to its layout. It looks up the title, recycler and pay button
 * by id, assigns them to the activity's fields, and sends clicks on the pay button and on back to
 * onClickView through ButterKnife's DebouncingOnClickListener. unbind undoes this once, clearing
 * the fields and removing both listeners.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class SelectPayTypeActivity_ViewBinding implements Unbinder {
    private SelectPayTypeActivity target;

    /**
     * Held only so that unbind can remove their click listeners.
     */
    private View viewTxtPay;
    private View viewBack;

    @UiThread
    public SelectPayTypeActivity_ViewBinding(SelectPayTypeActivity target) {
        // Searches the whole window's decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPayTypeActivity_ViewBinding(final SelectPayTypeActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.pay_recy = Utils.findRequiredViewAsType(source, R.id.pay_recy, "field 'pay_recy'", RecyclerView.class);
        // txt_pay is both a field and a click source, so one lookup serves both the cast field and
        // the listener.
        view = Utils.findRequiredView(source, R.id.txt_pay, "field 'txt_pay' and method 'onClickView'");
        target.txt_pay = Utils.castView(view, R.id.txt_pay, "field 'txt_pay'", TextView.class);
        viewTxtPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // back is used only for clicks and gets no field.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClickView'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPayTypeActivity target = this.target;
        // A repeated unbind call throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.pay_recy = null;
        target.txt_pay = null;

        viewTxtPay.setOnClickListener(null);
        viewTxtPay = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
