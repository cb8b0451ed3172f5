/*
 * Drives a real-name verification page from the first userinfo entry in AppData: it shows the
 * member and iccid numbers, then switches between an input form and a result view based on the
 * card status. The status string is parsed to pick a layout state, and the next-step button either
 * reopens the form after a failure or validates the typed name and ID number before passing them
 * to RealNameConfirmActivity2. cardStatus is the shared state that decides both the view and what
 * the button does.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.CenterResponse;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.ToastUtils;

/**
 * 实名认证
 */
public class RealNameConfirmActivity1 extends BaseRedBarActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.txt_result)
    TextView txt_result;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.txt_tip)
    TextView txt_tip;
    @BindView(R.id.member_id)
    TextView member_id;
    @BindView(R.id.iccid)
    TextView iccid;
    @BindView(R.id.imag_clear_name)
    ImageView imag_clear_name;
    @BindView(R.id.imag_clear_id)
    ImageView imag_clear_id;
    @BindView(R.id.btn_next_step)
    Button btn_next_step;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_id)
    EditText edit_id;
    @BindView(R.id.rl_idcard)
    RelativeLayout rl_idcard;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_id)
    TextView txt_id;

    /**
     * Pixel gap between the status icon and the result text, set in initData before the views use
     * it.
     */
    private int drawablePadding;

    private String cardStatus = "0";//实名认证状态：0显示输入框，1认证中，2认证成功，3认证失败
    private String trueName;
    private String idCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_confirm;
    }

    @Override
    public void initData() {
        super.initData();
        // Scales 10 by the screen density so the gap looks the same across devices.
        drawablePadding = AppUtils.scaleByDensity(this, 10);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Needs center data loaded with at least one userinfo entry, or get(0) throws.
        CenterResponse.CenterData.UserInfo userInfo = AppData.centerData.data.userinfo.get(0);
        member_id.setText(String.format(getString(R.string.member_num1), userInfo.oper_id));
        iccid.setText(String.format(getString(R.string.machine_num), userInfo.iccid));

        trueName = userInfo.true_name;
        idCard = userInfo.idcard;
        cardStatus = userInfo.card_status;

        // card_status must be a numeric string; null or other text makes parseInt throw
        // NumberFormatException.
        updateCardStatus(Integer.parseInt(cardStatus));
        tvTitle.setText(getResources().getString(R.string.real_name_confirm));
    }

    private void updateCardStatus(int status) {
        // A value outside 0 to 3 matches no case and leaves the layout's default visibility
        // untouched.
        switch (status) {
            case 0://显示输入框
                txt_result.setVisibility(View.GONE);
                txt_tip.setVisibility(View.VISIBLE);
                btn_next_step.setVisibility(View.VISIBLE);
                txt_name.setVisibility(View.GONE);
                txt_id.setVisibility(View.GONE);
                rl_idcard.setVisibility(View.VISIBLE);
                rl_name.setVisibility(View.VISIBLE);
                break;
            case 1://认证中
                txt_result.setText(getResources().getString(R.string.real_name_cofirming));
                // Each result state places its icon on the left of the text, spaced by
                // drawablePadding.
                Drawable confirming = getResources().getDrawable(R.drawable.confirming);
                txt_result.setCompoundDrawablesWithIntrinsicBounds(confirming, null, null, null);
                txt_result.setCompoundDrawablePadding(drawablePadding);
                showVerifyResult(1);
                break;
            case 2://认证成功
                txt_result.setText(getResources().getString(R.string.real_name_sucess));
                Drawable pass = getResources().getDrawable(R.drawable.pass);
                txt_result.setCompoundDrawablesWithIntrinsicBounds(pass, null, null, null);
                txt_result.setCompoundDrawablePadding(drawablePadding);
                showVerifyResult(2);
                break;
            case 3://认证失败
                // The button is relabelled so the same click handler can offer a retry; the branch
                // on "3" in onClick handles it.
                btn_next_step.setVisibility(View.VISIBLE);
                btn_next_step.setText(getString(R.string.reconfirm));
                txt_result.setText(getResources().getString(R.string.confirm_failed));
                Drawable not_through = getResources().getDrawable(R.drawable.not_through);
                txt_result.setCompoundDrawablesWithIntrinsicBounds(not_through, null, null, null);
                txt_result.setCompoundDrawablePadding(drawablePadding);
                showVerifyResult(3);
                break;
        }
    }

    /**
     * Swaps the input rows for read-only name and ID lines filled from the server values, not from
     * what was typed.
     */
    public void showVerifyResult(int status) {
        txt_name.setText(String.format(getString(R.string.name), trueName));
        txt_id.setText(String.format(getString(R.string.idnum), idCard));
        rl_name.setVisibility(View.GONE);
        rl_idcard.setVisibility(View.GONE);
        txt_name.setVisibility(View.VISIBLE);
        txt_id.setVisibility(View.VISIBLE);
        // Only the failed state keeps the button, since states 1 and 2 offer nothing to do.
        if (status == 3) {
            btn_next_step.setVisibility(View.VISIBLE);
        } else {
            btn_next_step.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.btn_next_step, R.id.imag_clear_name, R.id.imag_clear_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.imag_clear_name:
                edit_name.setText("");
                break;

            case R.id.imag_clear_id:
                edit_id.setText("");
                break;

            case R.id.btn_next_step:
                // The status is reset to "0" before redrawing so the next click takes the submit
                // branch. For example, starting from "3", the first click shows the form and a
                // second click validates the input.
                if (cardStatus.equals("3")) {//认证失败：重新填写
                    cardStatus = "0";
                    updateCardStatus(0);
                } else if (cardStatus.equals("0")) {
                    String s_name = edit_name.getText().toString().trim();
                    String s_id = edit_id.getText().toString().trim();
                    // Both fields are trimmed first, so input made only of spaces counts as empty.
                    if (s_name.isEmpty() || s_id.isEmpty()) {
                        ToastUtils.showToast(this, getString(R.string.please_check));
                        return;
                    } else {
                        // The format check runs only after both fields are non-empty; it rejects
                        // the ID before any navigation.
                        if (!CommonUtils.isValidIdCard(s_id)) {
                            ToastUtils.showToast(this, getString(R.string.id_num_error));
                            return;
                        }
                        // This screen stays open underneath and does not update cardStatus itself.
                        Intent intent = new Intent(this, RealNameConfirmActivity2.class);
                        intent.putExtra("name", s_name);
                        intent.putExtra("idnum", s_id);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
