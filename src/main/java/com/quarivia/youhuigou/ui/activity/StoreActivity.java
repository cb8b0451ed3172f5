/*
 * Shows one seller's store. initData reads the seller id from the intent and requests its data,
 * and the reply fills the header counts and a two-column product grid. Four tabs (all, new, sales
 * and price) share parallel arrays of labels and underline views, and selectTab leaves exactly one
 * of them highlighted. The price tab toggles an ascending or descending icon on each tap, while
 * the other tabs reset it; picking a tab changes only the display, and no request is made.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.SpaceItemDecoration;
import com.quarivia.youhuigou.adapter.StoreAdapter;
import com.quarivia.youhuigou.bean.SellerStoreResult;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 店铺
 */

public class StoreActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.store_recy)
    RecyclerView store_recy;
    @BindView(R.id.txt_all)
    TextView txt_all;
    @BindView(R.id.text_news)
    TextView text_news;
    @BindView(R.id.txt_num)
    TextView txt_num;
    @BindView(R.id.txt_saled_num)
    TextView txt_saled_num;
    @BindView(R.id.txt_glance_num)
    TextView txt_glance_num;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.imag_sort)
    ImageView imag_sort;

    /**
     * Indexes 0 to 3 stand for all, new, sales and price; tabTexts and tabLines must stay the same
     * length because selectTab walks both with one index.
     */
    private TextView[] tabTexts;
    private View[] tabLines;
    private String sellerId;

    // 价格按升序还是降序排列的标志
    private boolean priceAscending = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText(getResources().getString(R.string.seller_store));
        sellerId = getIntent().getStringExtra("id");
        loadSellerInfo(sellerId);
        tabTexts = new TextView[4];
        tabTexts[0] = txt_all;
        tabTexts[1] = text_news;
        tabTexts[2] = txt_num;
        tabTexts[3] = txt_price;
        tabLines = new View[4];
        tabLines[0] = line1;
        tabLines[1] = line2;
        tabLines[2] = line3;
        tabLines[3] = line4;
    }

    /**
     * 拉取店铺信息
     */
    private void loadSellerInfo(String sellerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", sellerId);
        HttpClient.getInstance(this).request("sellerid", 2, map, new HttpClient.HttpCallback<SellerStoreResult>() {
            @Override
            public void onSuccess(final SellerStoreResult requestData) {
                // The name, sales and visit counts come from the first element of data; an empty
                // list is handled like an error and shows the server's message.
                if (requestData.code == 200 && !requestData.data.isEmpty()) {
                    txt_name.setText(requestData.data.get(0).seller_name);
                    txt_saled_num.setText(String.format(getString(R.string.saled_num), requestData.data.get(0).sale + ""));
                    txt_glance_num.setText(String.format(getString(R.string.glance_num), requestData.data.get(0).visit + ""));
                    showGoods(requestData.data);
                } else {
                    ToastUtils.showToast(StoreActivity.this, requestData.msg);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(StoreActivity.this, error);
            }
        });
    }

    private void showGoods(final List<SellerStoreResult.SellerStoreData> goods) {
        StoreAdapter adapter = new StoreAdapter(this, goods);
        // Two columns per row, with the adapter given the whole reply list.
        store_recy.setLayoutManager(new GridLayoutManager(this, 2));
        store_recy.setAdapter(adapter);
        adapter.setClickListener(new StoreAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(int position) {
                // Taps are resolved against the first data element's products, so position is an
                // index into that product list.
                String goods_id = goods.get(0).products.get(position).goods_id;
                Intent intent = new Intent(StoreActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", goods_id);
                startActivity(intent);
            }
        });
        // A decoration is added each time showGoods runs, with a spacing value of 5 passed along
        // with the adapter.
        store_recy.addItemDecoration(new SpaceItemDecoration(this, adapter, 5));
    }

    @Override
    public void initViews() {
        super.initViews();
        // The all tab starts highlighted before any tap.
        txt_all.setSelected(true);
    }

    @OnClick({R.id.back, R.id.rl_all, R.id.rl_news, R.id.rl_sale, R.id.rl_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_all:
                selectTab(0);
                break;
            case R.id.rl_news:
                selectTab(1);
                break;
            case R.id.rl_sale:
                selectTab(2);
                break;
            case R.id.rl_price:
                selectTab(3);
                break;
        }
    }

    private void selectTab(int position) {
        // Clears every tab first so that only the chosen one ends up highlighted.
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setSelected(false);
            tabLines[i].setVisibility(View.INVISIBLE);
        }
        // The price tab flips the flag on each tap: the first tap from true shows down_top and
        // sets it to false, and the next shows top_down and sets it back to true.
        if (position == 3) {
            if (priceAscending) {
                imag_sort.setBackgroundResource(R.drawable.down_top);
                priceAscending = false;
            } else {
                imag_sort.setBackgroundResource(R.drawable.top_down);
                priceAscending = true;
            }
        } else {
            // Leaving for another tab resets the flag, so the next price tap starts with down_top
            // again.
            priceAscending = true;
            imag_sort.setBackgroundResource(R.drawable.sort_price);
        }
        tabTexts[position].setSelected(true);
        tabLines[position].setVisibility(View.VISIBLE);
    }
}
