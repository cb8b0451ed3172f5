/*
 * Shows a two-column product grid for one category or activity, or the hot list. initParams reads
 * the id and mode from the Intent, and initViews sets the title and starts loadGoods. The
 * request's success callback then builds the adapter and grid in showGoods. A loading dialog
 * covers the request and is dismissed on both success and failure.
 */
package com.quarivia.youhuigou.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.GoodsActivityAdapter;
import com.quarivia.youhuigou.bean.ActivityBean;
import com.quarivia.youhuigou.util.ApiConstants;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;

/**
 * 商品列表（活动页）：按分类/活动 id 拉取商品（get_product），或 all=100 时拉取热卖商品（gethot）。
 */
public class GoodsActivity extends BaseRedBarActivity {

    private RecyclerView goods_recy;
    private String id;
    private boolean all;
    private Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    public void initParams() {
        super.initParams();
        id = getIntent().getStringExtra("id");
        // Only the exact value 100 selects the hot list; a missing extra reads as 0 and selects
        // loading by id.
        all = getIntent().getIntExtra("all", 0) == 100;
    }

    @Override
    public void initViews() {
        super.initViews();
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        // The hot list uses a fixed title; otherwise the caller's title extra is shown.
        tvTitle.setText(all ? getString(R.string.hot_goods_title) : getIntent().getStringExtra("title"));
        goods_recy = (RecyclerView) findViewById(R.id.goods_recy);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadGoods();
    }

    private void loadGoods() {
        loadingDialog = AppUtils.createLoadingDialog(this, getString(R.string.logining2));
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The hot-list request sends an empty map; only the id request adds the id.
        String name = ApiConstants.GETHOT;
        if (!all) {
            name = ApiConstants.GET_PRODUCT;
            map.put("id", id);
        }
        HttpClient.getInstance(this).request(name, 2, map, new HttpClient.HttpCallback<ActivityBean>() {
            @Override
            public void onSuccess(ActivityBean response) {
                loadingDialog.dismiss();
                // Only code 200 shows goods; any other code toasts the server's msg and leaves the
                // grid empty.
                if (response.code == 200) {
                    showGoods(response.data);
                } else {
                    ToastUtils.showToast(GoodsActivity.this, response.msg);
                }
            }

            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 首行横幅占满两列，商品两列排列
     */
    private void showGoods(ActivityBean.ActivityData data) {
        final GoodsActivityAdapter adapter = new GoodsActivityAdapter(this, data);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 2 spans, header rows take both spans and other rows take one, so goods pair
                // up side by side.
                return adapter.isHeader(position) ? 2 : 1;
            }
        });
        goods_recy.setLayoutManager(manager);
        goods_recy.setAdapter(adapter);
    }
}
