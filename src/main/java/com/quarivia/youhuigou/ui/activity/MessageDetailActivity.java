/*
 * Shows one of three message categories in a single list, chosen by the "title" intent extra. 促销奖励
 * loads sales data by the oper_id of the first user entry in AppData.centerData. 公告消息 loads
 * notices by the user_id from shared preferences, and 优惠促销 loads articles with no parameters. Each
 * request hands a code-200 reply to its own show method, which puts a matching adapter with a
 * linear layout on message_recy. The same title also becomes the header text.
 */
package com.quarivia.youhuigou.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.CuxiaoAdapter;
import com.quarivia.youhuigou.adapter.NoticeAdapter;
import com.quarivia.youhuigou.adapter.YouhuiAdapter;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.ArticleResponse;
import com.quarivia.youhuigou.bean.CuxiaoBean;
import com.quarivia.youhuigou.bean.NoticeResponse;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 消息详情列表(3个分类)
 */
public class MessageDetailActivity extends BaseRedBarActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.message_recy)
    RecyclerView message_recy;

    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initData() {
        super.initData();
        // The extra must be present, because equals is called on it directly. A title that matches
        // none of the three literals loads nothing and leaves the list empty.
        title = getIntent().getStringExtra("title");
        if(title.equals("促销奖励")) {
            loadSalesMessages();
        } else if(title.equals("公告消息")) {
            loadNoticeMessages();
        } else if(title.equals("优惠促销")) {
            loadArticleMessages();
        }

    }

    /**
     * Loads the 促销奖励 list for the oper_id of the first userinfo entry of AppData.centerData;
     * while that data is not loaded (e.g. not logged in) the list stays empty.
     */
    private void loadSalesMessages() {
        if (AppData.centerData == null) return;
        HashMap<String, String> params = new HashMap<>();
        // Only index 0 of userinfo is read, so this needs at least one entry in that list.
        params.put("oper_id", AppData.centerData.data.userinfo.get(0).oper_id);

        HttpClient.getInstance(this).request("sales", 2, params, new HttpClient.HttpCallback<CuxiaoBean>() {
            @Override
            public void onResponse(CuxiaoBean response) {
                if(response.code == 200) {
                    showCuxiaoItem(response.data);
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    private void loadNoticeMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));

        HttpClient.getInstance(this).request("notice", 2, params, new HttpClient.HttpCallback<NoticeResponse>() {
            @Override
            public void onResponse(NoticeResponse response) {
                if(response.code == 200) {
                    showNoticeList(response.data);
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    private void loadArticleMessages() {
        // The parameter map stays empty, so the article list does not depend on the logged-in
        // user.
        HashMap<String, String> params = new HashMap<>();

        HttpClient.getInstance(this).request("article", 2, params, new HttpClient.HttpCallback<ArticleResponse>() {
            @Override
            public void onResponse(ArticleResponse response) {
                if(response.code == 200) {
                    showYouhuiList(response.data);
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    private void showYouhuiList(List<ArticleResponse.ArticleItem> list) {
        YouhuiAdapter adapter = new YouhuiAdapter(this, list);
        message_recy.setAdapter(adapter);
        message_recy.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Unlike the other two show methods, this one receives a single data object rather than a
     * list, and passes it whole to CuxiaoAdapter.
     */
    private void showCuxiaoItem(CuxiaoBean.CuxiaoData cuxiaoItem) {

        CuxiaoAdapter adapter = new CuxiaoAdapter(this, cuxiaoItem);
        message_recy.setAdapter(adapter);
        message_recy.setLayoutManager(new LinearLayoutManager(this));
    }

    private void showNoticeList(List<NoticeResponse.NoticeItem> list) {
        NoticeAdapter adapter = new NoticeAdapter(this, list);
        // Each show method sets a fresh adapter, so a later load replaces whatever list is already
        // shown.
        message_recy.setAdapter(adapter);
        message_recy.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initViews() {
        super.initViews();
        // Uses the title read in initData, so it depends on initData having run before this
        // method.
        tvTitle.setText(title);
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
