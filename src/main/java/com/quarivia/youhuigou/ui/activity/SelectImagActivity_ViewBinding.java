/*
 * Connects a SelectImagActivity to its layout. It finds the grid, title and ok views by id, stores
 * them in the activity's fields, and sends clicks on ok and back to the activity's onClick through
 * ButterKnife's DebouncingOnClickListener. unbind undoes this by nulling the fields and removing
 * both listeners, and it may run only once.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarivia.youhuigou.R;

public class SelectImagActivity_ViewBinding implements Unbinder {
    private SelectImagActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View viewOk;
    private View viewBack;

    @UiThread
    public SelectImagActivity_ViewBinding(SelectImagActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectImagActivity_ViewBinding(final SelectImagActivity target, View source) {
        this.target = target;

        View view;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // ok is both a bound field and a click source, so it is fetched once as a plain View, then
        // cast for the field and also given a listener.
        view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
        target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // back has no field here; it is looked up only to attach the click handler.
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
        SelectImagActivity target = this.target;
        // A second call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.tvTitle = null;
        target.ok = null;

        viewOk.setOnClickListener(null);
        viewOk = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
