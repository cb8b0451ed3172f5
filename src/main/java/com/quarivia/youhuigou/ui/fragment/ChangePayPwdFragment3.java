/*
 * Takes the first entry of the new pay password. It stores the value in the static newPassword so
 * ChangePayPwdFragment4 can compare the repeat entry, then moves the host activity to page 3.
 * Tapping the grid opens the soft keyboard.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.ui.activity.ChangePayPwdActivity;
import com.quarivia.youhuigou.util.ToastUtils;

/**
 * 新密码1
 */

public class ChangePayPwdFragment3 extends BaseFragment {

    /**
     * Static, so it is shared by all instances and outlives the fragment; it holds the last value
     * read on "next", even an empty one.
     */
    public static String newPassword;

    @BindView(R.id.pswView)
    GridPasswordView pswView;

    private ChangePayPwdActivity activity;

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_change_pay_pwd2, null);
    }

    @Override
    protected void initData() {
        super.initData();


        // Focus is requested first so the keyboard shown on a tap goes to the grid.
        pswView.requestFocus();
        pswView.setFocusable(true);
        pswView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up even when the system would not show it on its
                // own.
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        });

        activity = (ChangePayPwdActivity) getActivity();
    }


    @OnClick({R.id.next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step://下一步
                // Assigned before the empty check, so an empty entry overwrites an earlier one.
                newPassword  = pswView.getPassWord();
                if(newPassword.isEmpty()){
                    ToastUtils.show(context,context.getString(R.string.input_pay_pwd));
                }else {
                    activity.showPage(3);
                }
                break;
        }
    }
}
