/*
 * Hosts one product's three pages in a ViewPager, with the buy bar below. Product details arrive
 * in the shared static AppData. This screen clears AppData on entry, snapshots it on pause and
 * restores it on resume, so each stacked detail screen sees its own product. The store button and
 * the spec dialog read AppData.goodsDetail and do nothing until it is set. The spec dialog
 * collects one value index per spec group and a count. It then either posts the item to the cart
 * or opens the settlement screen with the chosen spec, and card goods always buy one.
 */
package com.quarivia.youhuigou.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.GoodSelectConfigAdapter;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.bean.CommentData;
import com.quarivia.youhuigou.bean.GoodsDetail;
import com.quarivia.youhuigou.ui.fragment.GoodsCommentFragment;
import com.quarivia.youhuigou.ui.fragment.GoodsDetailFragment;
import com.quarivia.youhuigou.ui.fragment.GoodsFragment;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 商品详情：商品/详情/评价三个标签页，底部店铺、购物车、加入购物车、立即购买（流量卡为立即领取）。
 */
public class GoodsDetailActivity extends BaseRedBarActivity implements View.OnClickListener {

    private ViewPager goods_pager;
    private TextView[] tabs;
    private TextView btn_add_cart;
    private TextView btn_buy_now;

    private GoodsDetailFragment detailFragment;
    private String goodsId;
    // 流量卡：只能领取，不能加入购物车
    private boolean isCard;

    // 本页商品的详情与评价：打开别的商品详情会换掉 AppData 里的，回到本页时换回来
    private GoodsDetail.GoodsComments shownDetail;
    private CommentData.CommentList shownComments;

    private Dialog specDialog;
    /**
     * One entry per spec group, holding the index of the chosen value in that group; rebuilt each
     * time the dialog opens.
     */
    private int[] selectedSpecs;
    /**
     * Quantity from the dialog, reset to 1 on each opening.
     */
    private int count = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initParams() {
        super.initParams();
        goodsId = getIntent().getStringExtra("id");
        isCard = "card".equals(getIntent().getStringExtra("type"));
        // 每个商品重新加载详情
        AppData.hasLoad = false;
        // With these cleared, the store and spec buttons stay idle until the new product's data is
        // loaded.
        AppData.goodsDetail = null;
        AppData.commentData = null;
    }

    @Override
    public void initViews() {
        super.initViews();
        goods_pager = (ViewPager) findViewById(R.id.goods_pager);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tab_goods),
                (TextView) findViewById(R.id.tab_goods_detail),
                (TextView) findViewById(R.id.tab_goods_comment)};
        btn_add_cart = (TextView) findViewById(R.id.btn_add_cart);
        btn_buy_now = (TextView) findViewById(R.id.btn_buy_now);

        // The page order here must match the tabs array, since selectTab highlights by the same
        // index.
        final Fragment[] pages = new Fragment[]{
                new GoodsFragment().newInstance(goodsId, getIntent().getStringExtra("type")),
                new GoodsDetailFragment(),
                new GoodsCommentFragment().newInstance(goodsId)};
        // Kept so selectTab can load the detail page's URL; loadUrl runs on every visit to page 1,
        // not only the first.
        detailFragment = (GoodsDetailFragment) pages[1];
        goods_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // onPageSelected does not fire for the initial page, so the first tab is highlighted here.
        selectTab(0);
        if (isCard) {
            showCardMode();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        goods_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_store).setOnClickListener(this);
        findViewById(R.id.btn_cart).setOnClickListener(this);
        btn_add_cart.setOnClickListener(this);
        btn_buy_now.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Taken on every pause, so the snapshot is whatever AppData holds when another screen
        // covers this one, or null if nothing has loaded yet.
        shownDetail = AppData.goodsDetail;
        shownComments = AppData.commentData;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores only when a detail was captured, and sets hasLoad to match the restored data.
        if (shownDetail != null) {
            AppData.goodsDetail = shownDetail;
            AppData.commentData = shownComments;
            AppData.hasLoad = true;
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        if (position == 1) {
            detailFragment.loadUrl();
        }
    }

    /**
     * GoodsFragment 加载到流量卡商品（commend_id 为 5）时调用
     */
    public void onCardGoodsLoaded() {
        isCard = true;
        showCardMode();
    }

    /**
     * 查看全部评价
     */
    public void showCommentTab() {
        goods_pager.setCurrentItem(2);
    }

    private void showCardMode() {
        // Can run twice, once from the Intent type and again from onCardGoodsLoaded, with the same
        // result.
        btn_add_cart.setVisibility(View.GONE);
        btn_buy_now.setText(getString(R.string.claim_card));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tab_goods:
                goods_pager.setCurrentItem(0);
                break;
            case R.id.tab_goods_detail:
                goods_pager.setCurrentItem(1);
                break;
            case R.id.tab_goods_comment:
                goods_pager.setCurrentItem(2);
                break;
            case R.id.btn_store:
                if (AppData.goodsDetail != null) {
                    Intent storeIntent = new Intent(this, StoreActivity.class);
                    storeIntent.putExtra("id", AppData.goodsDetail.seller_id);
                    startActivity(storeIntent);
                }
                break;
            case R.id.btn_cart:
                Intent cartIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity
                // and delivers this Intent to it through onNewIntent rather than creating a new
                // one; tab index 2 travels in EXTRA_TAB.
                cartIntent.putExtra(MainActivity.EXTRA_TAB, 2);
                cartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(cartIntent);
                break;
            case R.id.btn_add_cart:
                showSpecDialog(false);
                break;
            case R.id.btn_buy_now:
                showSpecDialog(true);
                break;
        }
    }

    /**
     * 规格/数量选择弹窗；buyNow 为 true 时确认后去结算，否则加入购物车
     */
    private void showSpecDialog(final boolean buyNow) {
        // Login comes first: a logged-out user is sent to LoginActivity and no dialog opens.
        if (!CommonUtils.isLoggedIn(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Also returns silently while the details are still loading.
        if (AppData.goodsDetail == null) {
            return;
        }
        // A product without a spec list gets an empty array, so getSelectedSpec yields an empty
        // string.
        selectedSpecs = new int[AppData.goodsDetail.spec == null ? 0 : AppData.goodsDetail.spec.size()];
        count = 1;
        specDialog = new Dialog(this, R.style.select_dialog);
        specDialog.setContentView(R.layout.dialog_goods_spec);
        specDialog.setCanceledOnTouchOutside(true);
        Window window = specDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) specDialog.findViewById(R.id.spec_goods_name)).setText(AppData.goodsDetail.name);
        ((TextView) specDialog.findViewById(R.id.spec_goods_price)).setText(String.format(getString(R.string.price), AppData.goodsDetail.sell_price));
        GoodSelectConfigAdapter adapter = new GoodSelectConfigAdapter(this, isCard);
        adapter.setListener(new GoodSelectConfigAdapter.OnSpecSelectListener() {
            @Override
            public void onSpecSelected(int tag, int group) {
                // group picks the array slot, and tag is the value index within that group.
                selectedSpecs[group] = tag;
            }

            @Override
            public void onCountChanged(int number) {
                count = number;
            }
        });
        RecyclerView spec_recy = (RecyclerView) specDialog.findViewById(R.id.spec_recy);
        spec_recy.setLayoutManager(new LinearLayoutManager(this));
        spec_recy.setAdapter(adapter);

        TextView spec_confirm = (TextView) specDialog.findViewById(R.id.spec_confirm);
        // Card goods always show the claim label, whichever button opened the dialog.
        spec_confirm.setText(getString(isCard ? R.string.claim_card : buyNow ? R.string.buy_now : R.string.add_cart));
        spec_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                specDialog.dismiss();
                if (buyNow) {
                    buyNow();
                } else {
                    addToCart();
                }
            }
        });
        specDialog.show();
    }

    /**
     * 选中的规格，如 "颜色:红色,尺码:L"；无规格时为空串
     */
    private String getSelectedSpec() {
        StringBuilder spec = new StringBuilder();
        List<GoodsDetail.GoodsComments.GoodsSpecOptions> options = AppData.goodsDetail.spec;
        // Relies on selectedSpecs being built in showSpecDialog from the same spec list. Slots
        // never tapped stay 0. For example, groups colour [red, blue] and size [M, L] with only L
        // tapped give "colour:red,size:L".
        for (int i = 0; i < selectedSpecs.length; i++) {
            if (spec.length() > 0) {
                spec.append(",");
            }
            spec.append(options.get(i).name).append(":").append(options.get(i).value.get(selectedSpecs[i]).spec_name);
        }
        return spec.toString();
    }

    private void addToCart() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        map.put("goods_id", goodsId);
        // Quantity and spec come from the last dialog; the user id is read from preferences.
        map.put("goods_nums", count + "");
        map.put("spec", getSelectedSpec());
        HttpClient.getInstance(this).request("car", 2, map, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onSuccess(BaseResponse2 response) {
                // The server's msg is toasted whatever its code, and a failed request shows
                // nothing.
                ToastUtils.showToast(GoodsDetailActivity.this, response.msg);
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private void buyNow() {
        Intent intent = new Intent(this, SettleCartActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("id", goodsId);
        // Card goods are always bought as a quantity of one, whatever the dialog count.
        intent.putExtra("num", isCard ? "1" : count + "");
        // The spec string goes under the key dierctType; "type" 2 and the "card" extra are passed
        // to SettleCartActivity as given.
        intent.putExtra("dierctType", getSelectedSpec());
        if (isCard) {
            intent.putExtra("card", "card");
        }
        startActivity(intent);
    }
}
