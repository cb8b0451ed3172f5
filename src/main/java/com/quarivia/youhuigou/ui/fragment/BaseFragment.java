/*
 * Base class for the app's fragments. It stores the host activity as `context` in onCreate, asks
 * the subclass for its view through createView, and binds ButterKnife fields onto that view. Once
 * the view exists it runs four hooks in a fixed order: initVars, initData, initViews,
 * initListeners. Each hook does nothing unless a subclass overrides it. The class also keeps at
 * most one progress dialog reference at a time.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

abstract public class BaseFragment extends Fragment {
    protected Context context;
    private View rootView;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView, so createView and every later hook can use it to inflate
        // layouts and build widgets.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView();
        // Binding happens before the view is returned, so @BindView fields are already filled when
        // onViewCreated runs the hooks.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses depend on this order, for example creating adapters in initViews and then
        // attaching listeners to them in initListeners.
        initVars();
        initData();
        initViews();
        initListeners();
    }

    protected void initListeners() {

    }

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void initVars() {

    }

    abstract protected View createView();

    protected void showProgress(String message) {
        // A previous dialog is dismissed before its reference is replaced, so it cannot stay on
        // screen with nothing left to close it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing.
        progressDialog = null;
    }
}
