/*
 * Runs the cart screen as a CartView. It loads the cart with a "listcar" request, has
 * CartPresenterImpl flatten the sellers into one product list, and shows the products and
 * recommended goods in a two-column grid. Checkbox, settle, edit and per-item actions go to the
 * presenter, which reports back through showGoods, showSummary, showGoodsCount and setAllSelected.
 * The presenter is created in initData and is used by every click handler and by refreshData. A
 * reload happens on every resume and swipe, and a "login_out" event clears the products.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.CartAdapter;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.GoodsCarBean;
import com.quarivia.youhuigou.presenter.CartPresenterImpl;
import com.quarivia.youhuigou.presenter.imp.OnRecyclerViewScrollListener;
import com.quarivia.youhuigou.statusbar.StatusBarHelper;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.view.CartView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车Fragment
 */
public class ShoppingCartFragment extends BaseFragment implements CartView {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edit_txt)
    TextView edit_txt;
    @BindView(R.id.tvCountMoney)
    TextView tvCountMoney;
    @BindView(R.id.btnSettle)
    TextView btnSettle;
    @BindView(R.id.cart_recy)
    RecyclerView cart_recy;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.btn_setting)
    Button btn_setting;
    @BindView(R.id.all_checkBox)
    CheckBox allCheckBox;
    @BindView(R.id.title_rl)
    Toolbar title;
    @BindView(R.id.rl_net_error)
    RelativeLayout net_error;
    @BindView(R.id.cart_swip)
    SwipeRefreshLayout cart_swip;

    private static final String TAG = "ShoppingCartFragment";

    private CartPresenterImpl presenter;
    private CartAdapter cartAdapter;//购物车适配器
    /**
     * Replaced by each successful load and by each showGoods call.
     */
    private List<GoodsCarBean.DataBean.SellerBean.ProductsBean> products;//商品信息
    /**
     * Compared by reference in showGoodsWithSellers to decide whether the adapter must be rebuilt.
     */
    private List<GoodsCarBean.DataBean.HotGoods> recommendList;//推荐商品

    /**
     * Kept in step with the presenter's edit mode; only toggleEditMode changes it.
     */
    private boolean editMode = false; // 编辑模式开关
    /**
     * A new dialog is created by each loadCartData call, and the callbacks dismiss whichever
     * dialog the field holds when they run.
     */
    private Dialog loadingDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.setupToolbar(getActivity(),title);
    }

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_shopping_cart, null) ;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the network is available, the tip switches to the available text and the button to
        // refresh; otherwise the layout's own texts stay.
        if(AppData.NET_AVAILABLE){
            tip.setText(context.getString(R.string.net_avaliable));
            btn_setting.setText(context.getString(R.string.refrehs));
        }

        // Reloads on every resume, whether or not the user is logged in.
        loadCartData();
    }

    @Override
    protected void initData() {
        super.initData() ;
        // Registration pairs with the unregister call in onDestroy.
        presenter = new CartPresenterImpl(this) ;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Title, total and settle button start at "0" until the presenter reports real values.
        tvTitle.setText(String.format(getResources().getString(R.string.shop_title),"0"));
        tvCountMoney.setText(String.format(getResources().getString(R.string.count_money),"0"));
        btnSettle.setText(String.format(getResources().getString(R.string.count_goods),"0"));

        cart_swip.setColorSchemeColors(getResources().getColor(R.color.red));
    }

    public void refreshData(){
        if(CommonUtils.isLoggedIn(context)){
            loadCartData();
        }else{
            // The same recommendList object is cleared in place and passed back, so
            // showGoodsWithSellers sees an identical reference and only notifies the existing
            // adapter.
            List<GoodsCarBean.DataBean.SellerBean.ProductsBean> products = presenter.clearAndGetProducts() ;
            if(recommendList!=null){
                recommendList.clear();
            }
            showGoodsWithSellers(products,recommendList);
            // Totals are reset to zero for the logged-out state.
            showSummary("0","0");
            LogUtil.info(TAG,"\u9000\u51fa");
        }
    }

    /**
     * 接收eventbus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(String msg) {

        // Only the title count and the select-all box are reset here; the money and settle texts
        // keep their values.
        if (msg.equals("login_out")) {//退出登录事件
            LogUtil.info(TAG,"\u9000\u51fa");
            presenter.clearAndGetProducts();
            showGoodsCount("0");
            allCheckBox.setChecked(false);
        }
    }

    /**
     * 请求网络
     */
    private void loadCartData(){
        // The dialog is shown before the request and dismissed in both callbacks.
        loadingDialog = AppUtils.createLoadingDialog(context,getString(R.string.logining2));
        loadingDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        String userId = SharedPreferencesUtil.getString2(context, "user_id");
        params.put("user_id",userId);
        HttpClient.getInstance(context).request("listcar", 2, params, new HttpClient.HttpCallback<GoodsCarBean>() {
            @Override
            public void onSuccess(GoodsCarBean response) {
                // Visibility follows the AppData.NET_AVAILABLE flag, not the response contents.
                if(!AppData.NET_AVAILABLE){
                    net_error.setVisibility(View.VISIBLE);
                    cart_recy.setVisibility(View.GONE);
                }else{
                    net_error.setVisibility(View.GONE);
                    cart_recy.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();
                if (response.code == 200){//成功返回
                    // Seller groups are flattened into one product list; a list from a new
                    // response is a different object, so the adapter is rebuilt.
                    products = presenter.flattenProducts(response.data.seller);
                    showGoodsWithSellers(products,response.data.recommend);
                }
                if(cart_swip.isRefreshing()){
                    cart_swip.setRefreshing(false);
                }

                // After any success, whatever the code, the totals return to zero and select-all
                // is unchecked.
                tvCountMoney.setText(String.format(getResources().getString(R.string.count_money),"0"));
                btnSettle.setText(String.format(getResources().getString(R.string.count_goods),"0"));
                allCheckBox.setChecked(false);
            }

            @Override
            public void onFailure(String errorMsg) {
                loadingDialog.dismiss();
                // On failure the shown list stays; the error panel appears only when the offline
                // flag is set.
                cart_swip.setRefreshing(false);
                if(!AppData.NET_AVAILABLE){
                    net_error.setVisibility(View.VISIBLE);
                    cart_recy.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        cart_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCartData();
            }
        });

        cart_recy.addOnScrollListener(new OnRecyclerViewScrollListener(){
            @Override
            public void onLoadMore() {
                super.onLoadMore();
            }
        });
    }

    @OnClick({R.id.all_checkBox, R.id.btnSettle,R.id.btn_setting,R.id.edit_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_checkBox:
                // Read after the click has toggled the box, so isCheck is the new state passed to
                // selectAll.
                boolean isCheck = ((CheckBox) view).isChecked();
                presenter.selectAll(isCheck);
                break;
            case R.id.btnSettle:
                presenter.settleSelected();
                break;
            case R.id.edit_txt://编辑功能的点击
                toggleEditMode();
                break;
            case R.id.btn_setting:
                // The same button reloads when online and opens the system wireless settings when
                // offline.
                if(AppData.NET_AVAILABLE){
                    loadCartData();
                }else{
                    Intent netIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(netIntent);
                }
                break;
        }
    }

    private void toggleEditMode() {
        // The label and the presenter's mode are switched together, so the two always agree.
        if(!editMode){
            edit_txt.setText(getResources().getString(R.string.over));
            editMode = true;
            presenter.setEditMode(true);
        }else{
            edit_txt.setText(getResources().getString(R.string.edit));
            editMode = false;
            presenter.setEditMode(false);
        }

    }


    @Override
    public void showGoods(List<GoodsCarBean.DataBean.SellerBean.ProductsBean> products) {
        // Only the field is replaced; the adapter is notified only if it already exists.
        this.products = products ;
        if (cartAdapter!=null){
            cartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGoodsWithSellers(List<GoodsCarBean.DataBean.SellerBean.ProductsBean> products,List<GoodsCarBean.DataBean.HotGoods> recommendList) {
        // the adapter keeps the list it was made with: a newly loaded list needs a new adapter
        if (cartAdapter!=null && recommendList == this.recommendList){
            cartAdapter.notifyDataSetChanged();
        }else{
            // Reached on the first call or when recommendList is a different object (compared with
            // ==, not equals), for example a list from a new response.
            this.recommendList = recommendList;
            cartAdapter = new CartAdapter(context,products,recommendList,(MainActivity)getActivity());
            // Product positions span both columns and all other items take one, so recommended
            // goods show two per row.
            final GridLayoutManager layoutManager = new GridLayoutManager(context,2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return cartAdapter.isProductPosition(position) ? layoutManager.getSpanCount() : 1;
                }
            });
            cart_recy.setLayoutManager(layoutManager);
            cart_recy.setAdapter(cartAdapter);
            // Every item action is forwarded to the presenter with its store position or id.
            cartAdapter.setListener(new CartAdapter.OnCartActionListener() {
                @Override
                public void onIncrease(int storePosition) {
                    presenter.changeGoodsNum(storePosition,true);//加法
                }

                @Override
                public void onDecrease(int storePosition) {
                    presenter.changeGoodsNum(storePosition,false);//减法
                }

                @Override
                public void onDelete(int storePosition) {
                    presenter.showDeleteDialog(storePosition);
                }

                @Override
                public void onStoreChecked(boolean isSelected, String id) {
                    presenter.setStoreChecked(isSelected, id);
                }

                @Override
                public void onSingleChecked(boolean isSelected, int storePosition, String goodId) {
                    presenter.setSingleChecked(isSelected,storePosition,goodId);
                }

                @Override
                public void onItemClick(int storePosition) {
                    presenter.goToDetail(storePosition);
                }

                @Override
                public void onChangeNumber(int storePosition) {
                    presenter.showEditQuantityDialog(storePosition);
                }


            });
        }
    }

    @Override
    public void showSummary(String totalPrice, String count) {
        // Both values are inserted as given into their format strings.
        tvCountMoney.setText(String.format(getResources().getString(R.string.count_money),totalPrice));
        btnSettle.setText(String.format(getResources().getString(R.string.count_goods),count));
    }

    @Override
    public void showGoodsCount(String count) {
        tvTitle.setText(String.format(getResources().getString(R.string.shop_title),count));
    }

    @Override
    public void setAllSelected(boolean isAllSelected) {
        allCheckBox.setChecked(isAllSelected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }
}
