/*
 * Shows the signed-in user's orders in an expandable list, with one group per order and that
 * order's products as its children, filtered by a bar of five status tabs. The "page" extra and
 * tab clicks go through selectTab, which calls loadOrders for statuses 0, 1, 2 and 4 and
 * loadCommentOrders for status 3. Each response fills allOrders, and refreshList rebuilds
 * orderList and productsByGroup from it before updating the single AllOrderAdapter.
 * Pull-to-refresh, reaching the list bottom (paged loading), deleting, confirming receipt and
 * returning from a child screen all reset state and reload through the same path.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.AllOrderAdapter;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.bean.OrderBean;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.wdiget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseRedBarActivity {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * The five underline views go into tabViews in initData at indices 0 to 4, and those indices
     * are the tab numbers selectTab takes.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view5)
    View view5;
    /**
     * The five tab labels, stored in tabTexts with the same indices, so label i goes with status
     * string "i".
     */
    @BindView(R.id.txt_all_order)
    TextView all_order;
    @BindView(R.id.txt_pay)
    TextView txt_pay;
    @BindView(R.id.txt_get)
    TextView txt_get;
    @BindView(R.id.txt_comment)
    TextView txt_comment;
    @BindView(R.id.txt_saled_service)
    TextView txt_saled_service;
    @BindView(R.id.listView)
    ExpandableListView listview;
    @BindView(R.id.empty_order)
    ImageView empty_order;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private AllOrderAdapter orderAdapter; // 订单列表适配器
    /**
     * Holds the selected tab as a status string "0" to "4". It is null right after initData if the
     * extra is missing, until initViews replaces it. It is sent as the request status and also
     * used as the request code for child screens.
     */
    private String statusFilter = ""; // 进入初始状态
    /**
     * Group data for the adapter, rebuilt from allOrders by refreshList. It is only cleared and
     * refilled, never reassigned, so it stays the list handed to the adapter when the adapter was
     * created.
     */
    private List<OrderBean.DataBean> orderList = new ArrayList<>(); // 订单列表
    /**
     * Keyed by each order's index in orderList as a string ("0", "1", ...), and each value holds
     * that order's products.
     */
    private Map<String, List<OrderBean.DataBean.ProductsBean>> productsByGroup = new HashMap<>(); // 商品列表
    /**
     * The page to request next. Every full reload resets it to 1, and each idle scroll that
     * reaches the bottom increments it.
     */
    private int pageNumber = 1; // 页面请求页数
    /**
     * Collects orders across pages for currentStatus and is the only source refreshList copies
     * from.
     */
    private List<OrderBean.DataBean> allOrders = new ArrayList<>();
    private View[] tabViews; // 标签下划线
    private TextView[] tabTexts; // 标签文本
    /**
     * The status whose orders are now in allOrders. loadOrders compares it with the requested
     * status to spot a tab switch.
     */
    private String currentStatus = "0"; // 当前已加载的订单状态
    /**
     * Set to false only when a page comes back as an empty list, and set to true again by any
     * non-empty page.
     */
    private boolean hasMore = true; // 滑动到底部时是否继续加载更多

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData() {
        // The base class runs first. The extra read below may be null or empty, and initViews
        // handles both cases.
        super.initData();
        //获取跳转到当前页面的状态
        statusFilter = getIntent().getStringExtra("page");
        // 初始化标签下划线View
        tabViews = new View[5];
        // The order of this array defines which underline belongs to which tab number.
        tabViews[0] = view1;
        tabViews[1] = view2;
        tabViews[2] = view3;
        tabViews[3] = view4;
        tabViews[4] = view5;
        // 初始化标签TextView
        tabTexts = new TextView[5];
        tabTexts[0] = all_order;
        tabTexts[1] = txt_pay;
        tabTexts[2] = txt_get;
        tabTexts[3] = txt_comment;
        tabTexts[4] = txt_saled_service;
    }

    @Override
    public void initViews() {
        super.initViews();
        // 设置刷新的样式
        refresh.setColorSchemeColors(getResources().getColor(R.color.red));
        //根据不同的跳转状态显示标签页
        if (statusFilter == null || statusFilter.isEmpty()) {
            // Defaulting to "0" keeps the later statusFilter.equals calls and Integer.parseInt
            // calls from getting null.
            statusFilter = "0";
            selectTab(0);
        } else {
            // Integer.decode turns "2" into 2. The value must be 0 to 4, or tabViews[type] in
            // selectTab goes out of range, and text that is not a number throws
            // NumberFormatException.
            selectTab(Integer.decode(statusFilter));
        }
        // 设置Title
        tvTitle.setText(getResources().getString(R.string.my_order));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The comment tab has no paging, so it reloads its whole list, and
                // loadCommentOrders replaces allOrders by itself. The other tabs first drop every
                // cached order and restart from page 1.
                if (statusFilter.equals("3")) {
                    loadCommentOrders();
                } else {
                    allOrders.clear();
                    orderList.clear();
                    productsByGroup.clear();
                    pageNumber = 1;
                    loadOrders(statusFilter, pageNumber);
                }
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Reaching the bottom means the last row is visible, whether that row is a
                        // group or an expanded child, and the list is at rest.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {  //判断是滚动到底部
                            // The page number goes up before hasMore is checked, so it keeps
                            // growing with no request sent. For example, at page 3 with hasMore
                            // false, two more stops at the bottom leave it at 5 until a reset.
                            pageNumber++;
                            if (hasMore && !statusFilter.equals("3")) {
                                loadOrders(statusFilter, pageNumber);
                                LogUtil.info("SCROLL_STATE_IDLE", "加载更多");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * 加载订单
     *
     * @param orderType 订单状态
     * @param page      页数
     */
    private void loadOrders(final String orderType, final int page) {
        // Request fields are the stored user_id, the status string and the page as a decimal
        // string.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        map.put("status", orderType);
        map.put("page", "" + page);

        HttpClient.getInstance(this).request("order", 2, map, new HttpClient.HttpCallback<OrderBean>() {
            @Override
            public void onFailure(String message) {
                refresh.setRefreshing(false);
                ToastUtils.show(MyOrderActivity.this, message);
            }

            @Override
            public void onResponse(OrderBean bean) {
                // Any code other than 200 shows the server message, stops the refresh spinner and
                // leaves the list untouched, as does a transport failure.
                if (bean.code == 200) {
                    // An empty page other than page 1 leaves visibility as it was, so pages loaded
                    // earlier stay on screen.
                    if (bean.data != null && bean.data.size() > 0) {
                        // 设置可以继续滑动加载更多
                        hasMore = true;
                        empty_order.setVisibility(View.GONE); // 空布局
                        listview.setVisibility(View.VISIBLE); // 列表布局
                    } else if (page == 1) {
                        empty_order.setVisibility(View.VISIBLE); // 空布局
                        listview.setVisibility(View.GONE); // 列表布局
                    }

                    // A null data field leaves hasMore unchanged. Only an empty list stops paging.
                    if (bean.data != null && bean.data.size() == 0) {
                        // 不能在加载了
                        hasMore = false;
                    }
                    // 刷新结束
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                    //在切换不同的tab时，需清空之前数据
                    if (!currentStatus.equals(orderType)) {
                        allOrders.clear();
                        LogUtil.info("aaaaaaaaaa", "切换清空之前数据 ");
                    }
                    currentStatus = orderType;
                    if (bean.data != null) {
                        allOrders.addAll(bean.data);
                    }
                    // The status is passed on so the adapter is told which tab the rows belong to.
                    refreshList(orderType);
                } else {
                    refresh.setRefreshing(false);
                    ToastUtils.show(MyOrderActivity.this, bean.msg);
                }
            }
        });
    }

    /**
     * Fetches the whole to-be-reviewed list with only user_id, no status and no page. Every
     * response replaces allOrders, and currentStatus is set to "3" so that a later loadOrders for
     * another tab clears these rows.
     */
    private void loadCommentOrders() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        HttpClient.getInstance(this).request("comment", 2, map, new HttpClient.HttpCallback<OrderBean>() {
            @Override
            public void onFailure(String message) {
                refresh.setRefreshing(false);
                ToastUtils.show(MyOrderActivity.this, message);
            }

            @Override
            public void onResponse(OrderBean bean) {
                if (bean.code == 200) {
                    if (bean.data != null && bean.data.size() > 0) {
                        empty_order.setVisibility(View.GONE); // 空布局
                        listview.setVisibility(View.VISIBLE); // 列表布局
                    } else {
                        empty_order.setVisibility(View.VISIBLE); // 空布局
                        listview.setVisibility(View.GONE); // 列表布局
                    }
                    // 刷新结束
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                    currentStatus = "3";
                    allOrders.clear();
                    if (bean.data != null) {
                        allOrders.addAll(bean.data);
                    }
                    refreshList("3");

                } else {
                    refresh.setRefreshing(false);
                    ToastUtils.show(MyOrderActivity.this, bean.msg);
                }
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId 订单id
     */
    private void deleteOrder(String orderId) {
        // Reached only through showDeleteDialog, which onCancelClick opens only outside tab 3. The
        // server message is shown on any response, and only code 200 triggers a reload from page 1
        // of the current tab.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        map.put("order_id", orderId);
        HttpClient.getInstance(this).request("del_order", 2, map, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(MyOrderActivity.this, message);
            }

            @Override
            public void onResponse(BaseResponse2 response) {
                ToastUtils.show(MyOrderActivity.this, response.msg);
                if (response.code == 200) {
                    // 删除订单后，重新加载
                    allOrders.clear();
                    orderList.clear();
                    productsByGroup.clear();
                    pageNumber = 1;
                    loadOrders(statusFilter, pageNumber);
                }
            }
        });
    }

    /**
     * 确认收货
     *
     * @param orderId 订单id
     */
    private void confirmReceipt(String orderId) {
        // Reached only from onPayClick outside tab 3. On code 200 it reloads page 1 of the current
        // tab the same way deleteOrder does.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        map.put("order_id", orderId);
        HttpClient.getInstance(this).request("receipt", 2, map, new HttpClient.HttpCallback<BaseResponse2>() {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(MyOrderActivity.this, message);
            }

            @Override
            public void onResponse(BaseResponse2 response) {
                ToastUtils.show(MyOrderActivity.this, response.msg);
                if (response.code == 200) {
                    // 确认收货后，重新加载
                    allOrders.clear();
                    orderList.clear();
                    productsByGroup.clear();
                    pageNumber = 1;
                    loadOrders(statusFilter, pageNumber);
                }
            }
        });
    }


    /**
     * 根据订单状态刷新列表
     *
     * @param status 订单状态
     */
    private void refreshList(String status) {
        // 清空临时变量
        orderList.clear();
        productsByGroup.clear();

        // 刷新List操作
        for (int i = 0; i < allOrders.size(); i++) {
            OrderBean.DataBean databean = allOrders.get(i);
            // The order and each of its products get the same index string, which is also the key
            // used in productsByGroup.
            databean.myId = "" + i;
            orderList.add(databean);
            List<OrderBean.DataBean.ProductsBean> productslist = new ArrayList<>();
            if (databean.products != null) {
                for (int j = 0; j < databean.products.size(); j++) {
                    if (databean.products.size() > 0) {
                        OrderBean.DataBean.ProductsBean productsBean = databean.products.get(j);
                        productsBean.myId = "" + i;
                        productslist.add(productsBean);
                    }
                }
            }
            // An order with null products still gets an empty list, so every group index has a
            // key.
            productsByGroup.put("" + i, productslist);
        }

        // The first call creates the adapter and attaches it. Later calls only notify, because the
        // adapter was given the same two collections that were just refilled.
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        } else {
            orderAdapter = new AllOrderAdapter(orderList, productsByGroup, this);
            // 去除指示器
            listview.setGroupIndicator(null);
            listview.setAdapter(orderAdapter);
        }

        orderAdapter.setOrderType(status);

        // Every group is expanded on each refresh so that products show without a tap, including
        // groups added by a new page.
        for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }

        // Set again on every refresh. The position passed to each callback indexes orderList.
        orderAdapter.setListener(new AllOrderAdapter.OnOrderActionListener() {

            /**
             * 订单按钮的操作点击时监听
             */
            @Override
            public void onPayClick(String value, int position) {
                OrderBean.DataBean orderBean = orderList.get(position);
                String pay_status = orderBean.pay_status;//支付状态
                String distribution_status = orderBean.distribution_status;//物流状态
                String order_id = orderBean.order_id;

                //跳转页面
                if (!statusFilter.equals("3")) {
                    if (orderBean.status != null && orderBean.status.equals("1")) { // 待支付
                        if (pay_status.equals("0") && distribution_status.equals("0")) {
                            //跳转到支付页面
                            startPay(order_id, orderBean.order_amount);
                        }
                    } else if (orderBean.status != null && orderBean.status.equals("5")) { // 待评价
                        if (pay_status.equals("1") && distribution_status.equals("1")) {
                            //跳转到商品详情页面
                            Intent intent = new Intent(MyOrderActivity.this, GoodsDetailActivity.class);
                            // Uses the first product's goods_id, so the order must have at least
                            // one product.
                            intent.putExtra("id", orderList.get(position).products.get(0).goods_id);
                            startActivity(intent);
                        }
                    } else if (orderBean.status != null && orderBean.status.equals("2")) { // 待收货
                        if (pay_status.equals("1") && distribution_status.equals("1")) {
                            //确认收货
                            confirmReceipt(order_id);
                        }
                    }
                } else {
                    // 待评价点击后直接跳转详情页
                    Intent intent = new Intent(MyOrderActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("id", orderList.get(position).products.get(0).goods_id);
                    startActivity(intent);
                }
            }

            /**
             * 订单按钮的操作点击时监听
             */
            @Override
            public void onCancelClick(final OrderBean.DataBean.ProductsBean product, int position) {
                // Same status rules as onPayClick, with the second action: delete for "1", review
                // for "5", and logistics for "2".
                OrderBean.DataBean orderBean = orderList.get(position);
                String pay_status = orderBean.pay_status;//支付状态
                String distribution_status = orderBean.distribution_status;//物流状态
                final String order_id = orderList.get(position).order_id;

                //跳转页面
                if (!statusFilter.equals("3")) {
                    if (orderBean.status != null && orderBean.status.equals("1")) { // 待支付
                        if (pay_status.equals("0") && distribution_status.equals("0")) {
                            //删除订单
                            showDeleteDialog(order_id);
                        }
                    } else if (orderBean.status != null && orderBean.status.equals("5")) { // 待评价
                        if (pay_status.equals("1") && distribution_status.equals("1")) {
                            //跳转到商品评论页面
                            Intent intent = new Intent(MyOrderActivity.this, GoodsCommentActivity.class);
                            // allOrders and orderList hold the same order at each index after
                            // refreshList, so position picks the same order in both.
                            intent.putExtra("product", allOrders.get(position).products.get(0));
                            intent.putExtra("store", orderList.get(position));
                            startActivity(intent);
                        }
                    } else if (orderBean.status != null && orderBean.status.equals("2")) { // 待收货
                        if (pay_status.equals("1") && distribution_status.equals("1")) {
                            //跳转到物流查询页面
                            Intent intent = new Intent(MyOrderActivity.this, TransferDetailActivity.class);
                            // Passes the product object the adapter handed to the callback, not a
                            // product looked up by position.
                            intent.putExtra("data", product);
                            startActivity(intent);
                        }
                    }
                } else {
                    // 待评价点击后直接跳转商品评论页面
                    Intent intent = new Intent(MyOrderActivity.this, GoodsCommentActivity.class);
                    intent.putExtra("product", allOrders.get(position).products.get(0));
                    intent.putExtra("store", orderList.get(position));
                    // The request code is the tab number, so onActivityResult reloads tab 3 when
                    // the user returns. The review screen opened from tab "5" orders above uses
                    // startActivity and triggers no reload.
                    startActivityForResult(intent, Integer.parseInt(statusFilter));
                }
            }

            /**
             * 整个订单的点击监听
             * @param position 订单位置
             */
            @Override
            public void onOrderClick(int position) {
                OrderBean.DataBean orderBean = orderList.get(position);
                String pay_status = orderBean.pay_status;//支付状态
                String distribution_status = orderBean.distribution_status;//物流状态
                // Opens order detail unless the order is status "5" and both paid and shipped. For
                // example, status "5" with pay "1" and distribution "1" does nothing, while status
                // "5" with pay "0" opens detail.
                if (!(orderBean.status != null && orderBean.status.equals("5") && pay_status.equals("1") && distribution_status.equals("1"))) {
                    Intent intent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("group", orderList.get(position));
                    startActivityForResult(intent, Integer.parseInt(statusFilter));
                }
            }
        });

    }

    /**
     * 删除订单确认
     *
     * @param orderId 订单id
     */
    private void showDeleteDialog(final String orderId) {
        // Left button only closes the dialog. Right button starts the delete request and then
        // closes, so the result arrives after the dialog is gone.
        final ConfirmDialog dialog = new ConfirmDialog(this, "确定要删除该订单吗？", "取消", "确认");
        dialog.initView();
        dialog.setListener(new ConfirmDialog.DialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // 调用删除订单操作
                deleteOrder(orderId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 支付
     */
    public void startPay(String orderId, String price) {
        // The price is the order's order_amount string and payType is left empty.
        Intent intent = new Intent(this, SelectPayTypeActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("payType", "");
        List<Integer> ids = new ArrayList<>();
        // The order id must be a decimal integer string, or Integer.parseInt throws.
        ids.add(Integer.parseInt(orderId));
        intent.putIntegerArrayListExtra("orderIds", (ArrayList<Integer>) ids);
        // Uses the tab number as the request code so the same tab reloads on return.
        startActivityForResult(intent, Integer.parseInt(statusFilter));
    }

    @OnClick({R.id.back, R.id.txt_all_order, R.id.txt_pay, R.id.txt_get, R.id.txt_comment, R.id.txt_saled_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // 返回
                finish();
                break;
            // selectTab loads using its own type, so the order of these two lines does not affect
            // that request. Refresh, paging and child screens afterwards use the statusFilter set
            // here.
            case R.id.txt_all_order:
                // 全部订单
                selectTab(0);
                statusFilter = "0";
                break;
            case R.id.txt_pay:
                // 待付款
                selectTab(1);
                statusFilter = "1";
                break;
            case R.id.txt_get:
                // 待收货
                selectTab(2);
                statusFilter = "2";
                break;
            case R.id.txt_comment:
                // 待评价
                selectTab(3);
                statusFilter = "3";
                break;
            case R.id.txt_saled_service:
                // 售后服务
                selectTab(4);
                statusFilter = "4";
                break;
        }
    }

    /**
     * 选中对应标签
     *
     * @param type Tab标签的位置
     */
    public void selectTab(int type) {
        // 显示某一个选项的分割线
        for (int i = 0; i < tabViews.length; i++) {
            // Hides every underline and then shows the chosen one, so exactly one is visible.
            tabViews[i].setVisibility(View.GONE);
        }
        tabViews[type].setVisibility(View.VISIBLE);
        updateTabState(type);
        // Only the page is reset here. Old orders are dropped when the new status's response
        // reaches the currentStatus check in loadOrders.
        pageNumber = 1;

        // 根据选中的选项来执行相应的操作
        if (type == 0) {
            // 加载全部订单
            loadOrders("0", 1);
        } else if (type == 3) {
            // 待评价
            loadCommentOrders();
        } else {
            // 加载剩下的订单
            loadOrders(String.valueOf(type), 1);
        }
    }

    /**
     * 更新标签状态
     *
     * @param type Tab标签的位置
     */
    public void updateTabState(int type) {
        // Resets every label first. The selected label is then made unclickable, so tapping the
        // current tab again does not reload it.
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setSelected(false);
            tabTexts[i].setClickable(true);
        }
        tabTexts[type].setSelected(true);
        // 当前选中项不可点击
        tabTexts[type].setClickable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the result code is, so every return from a child screen started for a
        // result drops the cache and starts again from page 1.
        allOrders.clear();
        orderList.clear();
        productsByGroup.clear();
        pageNumber = 1;
        // 返回后按请求码刷新对应列表
        if (requestCode == 0) {
            loadOrders("0", 1);
        } else if (requestCode == 1) {
            loadOrders("1", 1);
        } else if (requestCode == 2) {
            loadOrders("2", 1);
        } else if (requestCode == 3) {
            loadCommentOrders();
        } else if (requestCode == 4) {
            loadOrders("4", 1);
        }
    }
}
