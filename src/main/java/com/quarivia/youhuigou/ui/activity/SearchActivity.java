/*
 * Search entry screen: it shows the stored search history and a server-supplied set of hot-word
 * groups as tag rows, and opens SearchResultActivity with the chosen word under the "name" extra.
 * History is copied from SearchHistoryManager into historyList, which the history adapter wraps,
 * so every refresh rewrites that list in place. Hot words arrive asynchronously, and one group is
 * shown at a time, picked at random when the reply arrives and again on each refresh click. A
 * Timer started in initParams raises the soft keyboard after a delay and is cancelled in
 * onDestroy.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.HistoryBean;
import com.quarivia.youhuigou.bean.HotSearchResponse;
import com.quarivia.youhuigou.greendao.SearchHistoryManager;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseRedBarActivity {


    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout history_flow;
    @BindView(R.id.flow_hot_layout)
    TagFlowLayout hot_flow;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Created in initParams for the keyboard task; onDestroy cancels it.
     */
    private Timer timer;

    private TagAdapter<String> historyAdapter;
    private TagAdapter<String> hotAdapter;

    /**
     * Backing list of historyAdapter; it must stay the same object so that notifyDataChanged picks
     * up its new contents.
     */
    private List<String> historyList;

    /**
     * Each inner list is one group of hot words; it starts empty, so refresh clicks made before
     * the reply arrives do nothing.
     */
    private List<List<String>> hotWordGroups = new ArrayList<>();
    /**
     * Index into hotWordGroups of the group currently shown in hot_flow.
     */
    private int currentHotIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * 延迟弹出软键盘
     */
    @Override
    public void initParams() {
        super.initParams();
        inflater = LayoutInflater.from(this);
        context = this;
        timer = new Timer();
        // The task runs on the Timer's own thread after 998 ms and asks the input method to show
        // the keyboard for the search box.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEditSearch
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditSearch, 0);
            }
        }, 998);
    }

    @Override
    public void initData() {
        super.initData();
        // Started first; its reply arrives later through the callback and fills hot_flow
        // independently of the history list.
        loadHotWords();
        historyList = new ArrayList<>();
        // Copies only each HistoryBean's name, in the order getHistory returns them.
        List<HistoryBean> data = SearchHistoryManager.getInstance().getHistory();
        for (int i = 0; i < data.size(); i++) {
            historyList.add(data.get(i).getName());
        }
    }

    /**
     * 加载热搜词
     */
    private void loadHotWords() {
        HashMap<String, String> map = new HashMap<>();
        HttpClient.with(this).request("hot_search", 2, map, new HttpClient.HttpCallback<HotSearchResponse>() {
            @Override
            public void onSuccess(HotSearchResponse response) {
                if (response.code == 200) {
                    //请求成功后
                    hotWordGroups = response.data;
                    if (!hotWordGroups.isEmpty()) {
                        //生成一个随机起始点显示
                        Random r=new Random();
                        currentHotIndex = r.nextInt(hotWordGroups.size());//nextInt(length)表示产生0-(length-1)的随机数
                        showHotTags(currentHotIndex);
                    }
                } else {
                    ToastUtils.showToast(SearchActivity.this, response.msg);
                }
            }

            // Failures are ignored: the hot area keeps its current tags and no toast is shown.
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 显示热搜词
     */
    private void showHotTags(final int index) {
        // Each call builds a fresh adapter over the selected group, replacing the previous one in
        // hot_flow.
        hotAdapter = new TagAdapter<String>(hotWordGroups.get(index)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.serch_tag_layout, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        hot_flow.setAdapter(hotAdapter);
        hot_flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // index is captured, so a tap looks up its word in the group this adapter shows,
                // even if currentHotIndex changes later.
                startSearchResult(hotWordGroups.get(index).get(position));
                return false;
            }
        });

    }

    @Override
    public void initViews() {
        super.initViews();

        //设置历史搜索关键词
        historyAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.serch_tag_layout, parent, false);
                tv.setText(s);
                return tv;
            }
        };
        history_flow.setAdapter(historyAdapter);
        history_flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes historyList in the same order the adapter drew the tags.
                startSearchResult(historyList.get(position));
                return false;
            }
        });
    }

    @OnClick({R.id.search_txt, R.id.back, R.id.txt_refresh, R.id.txt_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_refresh://刷新热词数据
                if (!hotWordGroups.isEmpty()) {
                    // A new random pick can repeat the current group; with exactly one group it is
                    // always 0.
                    currentHotIndex = new Random().nextInt(hotWordGroups.size());
                    showHotTags(currentHotIndex);
                }
                break;
            case R.id.search_txt:
                String word = mEditSearch.getText().toString().trim();
                // Empty or whitespace-only input opens nothing and saves nothing.
                if (word.length() > 0) {
                    //开启搜索结果页面
                    startSearchResult(word);

                    //保存到历史记录
                    SearchHistoryManager.getInstance().addHistory(word);
                }
                // Runs even when nothing was saved, re-reading whatever the history store now
                // holds.
                refreshHistory();
                break;
            case R.id.txt_delete:
                SearchHistoryManager.getInstance().clearHistory();//清空数据库历史数据
                refreshHistory();//刷新历史数据界面
                break;
        }
    }

    /**
     * 开启搜索结果页面
     */
    private void startSearchResult(String word) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("name", word);
        startActivity(intent);
    }

    /**
     * 刷新历史搜索页面
     */
    private void refreshHistory() {
        //刷新历史关键词
        List<HistoryBean> data = SearchHistoryManager.getInstance().getHistory();
        // Cleared and refilled in place rather than replaced, because historyAdapter holds this
        // list object.
        historyList.clear();
        for (int i = 0; i < data.size(); i++) {
            historyList.add(data.get(i).getName());
        }
        // Makes the TagFlowLayout redraw its tags from the refilled list.
        historyAdapter.notifyDataChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if initParams never ran.
        if (timer != null) {
            timer.cancel();
        }
    }
}
