/*
 * Result screen: it runs a search for the word passed under "name", shows matching products in a
 * two-column grid with related hot words that span full rows, and lets the user search again from
 * its own box. goodsList and hotWordList are created once and handed to SearchResultAdapter. Each
 * successful reply clears and refills those lists in place, so the adapter sees the new data.
 * initData starts the first request before initViews builds the adapter, which is why the callback
 * checks adapter for null.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.SearchResultAdapter;
import com.quarivia.youhuigou.adapter.SpaceItemDecoration;
import com.quarivia.youhuigou.bean.SearchResultBean;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends BaseRedBarActivity {

    @BindView(R.id.edit_search)
    EditText search;
    @BindView(R.id.serch_result_recy)
    RecyclerView serch_result_recy;
    @BindView(R.id.imag_search_empty)
    ImageView imag_search_empty;

    private String keyword;
    /**
     * Every request sends page "1"; nothing in this class changes it.
     */
    private String pageNumber = "1";
    private SearchResultAdapter adapter;

    /**
     * Shared with the adapter and never reassigned, so updates must go through clear and addAll.
     */
    private List<SearchResultBean.DataBean.SearchProduct> goodsList = new ArrayList<>();
    private List<String> hotWordList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initData() {
        super.initData();
        //获取关键字
        keyword = getIntent().getStringExtra("name");
        //获取商品
        searchGoods(keyword, pageNumber);
    }

    @Override
    public void initViews() {
        super.initViews();
        search.setText(keyword);

        adapter = new SearchResultAdapter(this, goodsList, hotWordList);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take the full span count of 2 and every other position takes 1, so
                // products sit two to a row.
                boolean isHead = adapter.isHeaderPosition(position);
                return isHead ? layoutManager.getSpanCount() : 1;
            }
        });
        serch_result_recy.setLayoutManager(layoutManager);
        serch_result_recy.setAdapter(adapter);
        serch_result_recy.addItemDecoration(new SpaceItemDecoration(this, adapter, 3));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter.setResultListener(new SearchResultAdapter.OnResultActionListener() {
            @Override
            public void onProductClick(int position) {//跳到商品详情页
                Intent intent = new Intent(SearchResultActivity.this, GoodsDetailActivity.class);
                // position is used as an index into goodsList, and that product's id goes to
                // GoodsDetailActivity as "id".
                intent.putExtra("id", goodsList.get(position).id);
                startActivity(intent);
            }

            @Override
            public void onKeywordClick(int position) {//搜索相关内容
                String word = hotWordList.get(position);
                // Only fills the search box; a new search runs when search_txt is clicked.
                search.setText(word);
            }
        });
    }

    /**
     * 搜索商品接口
     */
    private void searchGoods(String word, String pageNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("word", word);
        map.put("page", pageNumber);
        HttpClient.with(this).request("search", 0, map, new HttpClient.HttpCallback<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean response) {
                if (response.code == 200) {
                    // The empty image shows only when goods is present and empty; a null goods
                    // list hides it, as does any non-empty result.
                    if (response.data.goods != null && response.data.goods.size() == 0) {
                        imag_search_empty.setVisibility(View.VISIBLE);
                    }else{
                        imag_search_empty.setVisibility(View.GONE);
                    }
                    // Both lists are cleared even on an empty result, so items from an earlier
                    // search disappear.
                    goodsList.clear();
                    hotWordList.clear();
                    if (response.data.goods != null)
                        goodsList.addAll(response.data.goods);
                    if (response.data.hotWord != null)
                        hotWordList.addAll(response.data.hotWord);

                    // adapter is null until initViews runs; if the reply comes first, the lists
                    // are still filled and the adapter shows them because it is built over them.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-200 code leaves the current results unchanged and shows the server's
                    // msg.
                    ToastUtils.showToast(SearchResultActivity.this, response.msg);
                }
            }

            // Failures are ignored, and the previous results stay on screen.
            @Override
            public void onError(String error) {

            }
        });
    }

    @OnClick({R.id.back, R.id.search_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_txt:
                String input = search.getText().toString().trim();
                // Whitespace-only input is ignored; the typed text is sent rather than keyword,
                // which still holds the word from the intent.
                if (!input.isEmpty()) {
                    searchGoods(input, pageNumber);
                }
                break;
        }
    }
}
