/*
 * Six-digit password entry with its own keypad. Digit keys fill six TextViews left to right, the
 * delete key clears the last filled one, and a forgot-password link notifies the listener. The
 * field index counts the filled slots and is shared by settext, the delete branch and
 * clearPassword. A TextWatcher on the sixth slot joins all six digits into one string and passes
 * it to onPasswordComplete. The listener must be set before any key or link is tapped.
 */
package com.quarivia.youhuigou.wdiget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.LogUtil;

/**
 * 描述：密码输入框
 */
public class PasswordView extends RelativeLayout implements View.OnClickListener {

    private TextView[] pwdViews;
    private final TextView forgetPwdView;
    /**
     * Next slot to fill, from 0 to 6; 6 means every slot is filled.
     */
    private int index = 0;
    private PasswordListener listener;
    private Context context;
    private String password;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is attached to this view, so the lookups below search this view's own
        // children.
        View root = View.inflate(context, R.layout.layout_pwd_view, this);
        pwdViews = new TextView[6];
        forgetPwdView = (TextView) root.findViewById(R.id.tv_forgetPwd);

        forgetPwdView.setOnClickListener(this);

        pwdViews[0] = (TextView) root.findViewById(R.id.tv_pass1);
        pwdViews[1] = (TextView) root.findViewById(R.id.tv_pass2);
        pwdViews[2] = (TextView) root.findViewById(R.id.tv_pass3);
        pwdViews[3] = (TextView) root.findViewById(R.id.tv_pass4);
        pwdViews[4] = (TextView) root.findViewById(R.id.tv_pass5);
        pwdViews[5] = (TextView) root.findViewById(R.id.tv_pass6);

        // Eleven keys, ten digits and delete, all routed to onClick.
        int[] resIds = new int[]{R.id.imag_0, R.id.imag_1, R.id.imag_2,
                R.id.imag_3, R.id.imag_4, R.id.imag_5, R.id.imag_6,
                R.id.imag_7, R.id.imag_8, R.id.imag_9, R.id.imag_del};

        for (int i = 0; i < resIds.length; i++) {
            root.findViewById(resIds[i]).setOnClickListener(this);
        }

        // Only the last slot is watched: it can receive a digit only after the first five are
        // filled.
        pwdViews[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length of 1 means a digit was entered. Clearing the slot gives length 0, which
                // does not report. Keys 1, 2, 3, 4, 5, 6 give "123456".
                if (s.toString().length() == 1) {
                    password = "";
                    for (int i = 0; i < 6; i++) {
                        password = password + pwdViews[i].getText().toString().trim();
                    }
                    listener.onPasswordComplete(password);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imag_1:
                settext("1");
                break;
            case R.id.imag_2:
                settext("2");
                break;
            case R.id.imag_3:
                settext("3");
                break;
            case R.id.imag_4:
                settext("4");
                break;
            case R.id.imag_5:
                settext("5");
                break;
            case R.id.imag_6:
                settext("6");
                break;
            case R.id.imag_7:
                settext("7");
                break;
            case R.id.imag_8:
                settext("8");
                break;
            case R.id.imag_9:
                settext("9");
                break;
            case R.id.imag_0:
                settext("0");
                break;
            case R.id.imag_del:
                // Delete steps index back and clears that slot: with index 3 it becomes 2 and slot
                // 2 is emptied. At 0 nothing happens.
                if (index != 0 && --index < 6 && index >= 0) {
                    pwdViews[index].setText("");
                }
                break;
            case R.id.tv_forgetPwd:
                listener.onForgetPwd();
                break;
        }
    }

    /**
     * 描述：赋值
     */
    private void settext(String digit) {
        // Once index reaches 6, further digits are ignored until delete or clearPassword frees a
        // slot.
        if (index <= 5) {
            LogUtil.info("currentIndex", "currentIndex: " + index);
            // index moves on first: the sixth digit reports the password, and a listener that
            // clears the view then starts again at 0
            pwdViews[index++].setText(digit);
        }
    }

    /**
     * 描述：清空数据
     */
    public void clearPassword() {
        // Emptying the sixth slot here gives length 0, so it does not trigger the completion
        // callback.
        for (int i = 0; i < pwdViews.length; i++) {
            pwdViews[i].setText("");
        }
        index = 0;
    }

    /**
     * 描述：设置密码是否输入完成的监听回调类
     */
    public void setPwdListener(PasswordListener listener) {
        this.listener = listener;
    }

    /**
     * 密码输入监听
     */
    public interface PasswordListener {
        void onForgetPwd(); // 忘记密码点击监听

        void onPasswordComplete(String pwd); // 密码输入完成监听
    }
}
