/*
 * Shows one order in a RecyclerView and handles the actions on it: cancel (delete after a confirm
 * dialog), pay, confirm receipt, logistics, comment and rebuy. initData picks the source of the
 * order. After a payment it fetches the user's orders for the given status and finds the one
 * matching order_id. Otherwise it takes the order from the intent and its products from
 * AllOrderAdapter's shared map. Either path ends in showOrderDetail, which builds the adapter and
 * turns its callbacks into activity launches or server requests.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.AllOrderAdapter;
import com.quarivia.youhuigou.adapter.OrderDetailApdater;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.bean.OrderBean;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.wdiget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.order_detail_recy)
    RecyclerView order_detail_recy;


    /**
     * May hold several ids joined by commas; findOrderById matches against that list.
     */
    private String orderId;
    /**
     * Status filter sent to the order list request; it defaults to 2 when the intent has no value.
     */
    private int status;
    private String type;

    private OrderBean.DataBean storeData;
    private List<OrderBean.DataBean.ProductsBean> products;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.order_detail));

    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // A missing status extra becomes 2, so the payment path queries status 2 by default.
        status = intent.getIntExtra("status", 2);
        orderId = getIntent().getStringExtra("order_id");

        // Only the type "payResult" takes the network path; any other value, or none, expects the
        // order in the intent.
        if (type != null && type.equals("payResult")) {
            //支付完成返回
            loadOrderDetail(status);

        } else {
            // The "group" extra must be present, since its myId is read on the next line; the
            // products come from AllOrderAdapter's shared map rather than from the intent.
            storeData = intent.getParcelableExtra("group");
            products = AllOrderAdapter.productsByOrderId.get(storeData.myId);
            showOrderDetail(storeData, products);
        }
    }

    //加载订单列表
    private void loadOrderDetail(int status) {

        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        body.put("status", "" + status);

        // Requests "order" with the user id and status; the reply holds a list of orders to
        // search.
        HttpClient.getInstance(this).request("order", 2, body, new HttpClient.HttpCallback<OrderBean>() {
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(OrderBean response) {
                // A code of 200 means success; any other code shows the server's message and no
                // detail.
                if (response.code == 200) {

                    findOrderById(response);

                } else {
                    ToastUtils.show(OrderDetailActivity.this, response.msg);
                }
            }
        });
    }

    private void findOrderById(OrderBean response) {

        for (int i=0; i<response.data.size(); i++) {
            OrderBean.DataBean store = response.data.get(i);
            // Both sides are wrapped in commas so only whole ids match: with orderId "12,15",
            // ",12,15," contains ",15," but not ",1,". If nothing matches, no detail is shown.
            if (("," + orderId + ",").contains("," + store.order_id + ",")) {
                showOrderDetail(store, store.products);
                // Stops at the first match, so only one order is displayed even if orderId lists
                // several.
                break;
            }
        }
    }

    //显示订单详情
    private void showOrderDetail(OrderBean.DataBean store, List<OrderBean.DataBean.ProductsBean> products) {

        // A new adapter and layout manager are set on each call; the callbacks below capture this
        // call's store and products.
        OrderDetailApdater adapter = new OrderDetailApdater(this, store, products);
        order_detail_recy.setLayoutManager(new LinearLayoutManager(this));
        order_detail_recy.setAdapter(adapter);

        //用户操作事件回调
        adapter.setListener(new OrderDetailApdater.OrderActionListener() {
            @Override
            public void onCancelOrder(String orderId) {
                // Cancelling goes through the same confirm-then-delete flow as deleting.
                confirmDelete(orderId);                //取消订单
            }

            @Override
            public void onPayNow(OrderBean.DataBean data) {    //立即付款
                Intent intent = new Intent(OrderDetailActivity.this, SelectPayTypeActivity.class);
                intent.putExtra("price", data.order_amount);
                intent.putExtra("payType", "");

                ArrayList<Integer> orderIds = new ArrayList<>();
                // order_id must be a plain integer string or parseInt throws; the payment screen
                // receives it as a one-element list.
                orderIds.add(Integer.parseInt(data.order_id));
                intent.putIntegerArrayListExtra("orderIds", orderIds);

                startActivity(intent);
            }

            @Override
            public void onConfirmReceipt(String orderId) {    //确认收货
                confirmReceipt(orderId);
            }

            @Override
            public void onTransferDetail(int position) {    //物流详情
                Intent intent = new Intent(OrderDetailActivity.this, TransferDetailActivity.class);

                // Whatever position is passed, the first product is used, and an empty list leaves
                // the tap with no effect; comment and rebuy below work the same way.
                if (products.size() > 0) {
                    intent.putExtra("data", products.get(0));
                    startActivity(intent);
                }
            }

            @Override
            public void onComment(int position) {    //评论
                Intent intent = new Intent(OrderDetailActivity.this, GoodsCommentActivity.class);
                if (products.size() > 0) {
                    intent.putExtra("product", products.get(0));
                    intent.putExtra("store", store);
                    startActivity(intent);
                }
            }

            @Override
            public void onRebuy(int position) {        //重新购买
                Intent intent = new Intent(OrderDetailActivity.this, GoodsDetailActivity.class);
                if (products.size() > 0) {
                    intent.putExtra("id", products.get(0).goods_id);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * The order is deleted only on the right-hand confirm button; the left one just closes the
     * dialog.
     */
    private void confirmDelete(final String orderId) {

        final ConfirmDialog dialog = new ConfirmDialog(this, "确定要删除该订单吗？", "取消", "确认");
        dialog.initView();
        dialog.setListener(new ConfirmDialog.DialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // The request starts before the dialog closes; the screen finishes later only if
                // the server answers 200.
                deleteOrder(orderId);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //确认收货
    private void confirmReceipt(final String orderId) {

        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        body.put("order_id", orderId);

        // The server's message is shown whatever the response code, and the displayed order is not
        // reloaded afterwards.
        HttpClient.getInstance(this).request("receipt", 2, body, new HttpClient.HttpCallback<BaseResponse2>() {

            @Override
            public void onSuccess(BaseResponse2 response) {
                ToastUtils.show(OrderDetailActivity.this, response.msg);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });

    }

    //删除订单
    private void deleteOrder(final String orderId) {

        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        body.put("order_id", orderId);

        HttpClient.getInstance(this).request("del_order", 2, body, new HttpClient.HttpCallback<BaseResponse2>() {

            @Override
            public void onSuccess(BaseResponse2 response) {
                // Closing the screen on success sends the user back, because the deleted order can
                // no longer be shown.
                if (response.code == 200) {
                    finish();
                }

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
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
