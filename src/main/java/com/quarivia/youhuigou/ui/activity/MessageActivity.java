/*
 * Shows the current user's messages in a vertical list. initData sends a "myMessage" request with
 * the user_id stored in shared preferences. A reply with code 200 goes to showMessages, which
 * builds a MessageAdaper over the returned items and attaches it to msg_recy with a linear layout.
 * Any other reply code, or an error, leaves the list empty. The back button closes the screen.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.MessageAdaper;
import com.quarivia.youhuigou.bean.MessageResponse;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 消息列表
 */
public class MessageActivity extends BaseRedBarActivity {

    @BindView(R.id.msg_recy)
    RecyclerView msg_recy;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        super.initData();
        // The list is filled only from the request callback, not by this call itself.
        loadMessages();
    }

    private void loadMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));

        HttpClient.getInstance(this).request("myMessage", 2, params, new HttpClient.HttpCallback<MessageResponse>() {
            @Override
            public void onResponse(MessageResponse response) {
                // Only code 200 shows data; other codes are dropped without telling the user.
                if(response.code == 200) {
                    showMessages(response.data);
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * A new adapter and layout manager replace any previous ones on each call, so a repeated load
     * rebuilds the list instead of appending to it.
     */
    public void showMessages(List<MessageResponse.MessageItem> list) {
        MessageAdaper adapter = new MessageAdaper(this, list);
        msg_recy.setAdapter(adapter);
        msg_recy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.message));
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
