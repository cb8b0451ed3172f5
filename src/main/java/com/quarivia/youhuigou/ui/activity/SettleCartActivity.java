/*
 * Builds and submits an order from either selected cart items or a single direct purchase.
 * initData reads the launch extras, picks cart or goods mode and calls calculateOrder.
 * showOrderData turns a successful reply into seller groups, totals and an address header on the
 * expandable list. Remarks typed per seller collect in sellerMessages, and the pay button turns
 * them into a message string for generateOrder, either directly or after a confirmation dialog in
 * card mode. Picking another address through the header comes back in onActivityResult, which sets
 * addressId and recalculates, so the address id, totals and mode fields are shared by all these
 * steps.
 */
package com.quarivia.youhuigou.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.OrderSubmitAdapter;
import com.quarivia.youhuigou.bean.AddressBean;
import com.quarivia.youhuigou.bean.ConfirmResponse;
import com.quarivia.youhuigou.bean.GenerateOrderResult;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.PointCalculator;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.wdiget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettleCartActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.goods_number)
    TextView goods_number;
    @BindView(R.id.txt_count_price)
    TextView txt_count_price;
    @BindView(R.id.listview)
    ExpandableListView listview;

    /**
     * These header views live in a layout inflated and added to the list, not in the activity
     * layout, so initViews looks them up by hand instead of binding them.
     */
    private TextView receiverNameView;
    private TextView addressDetailView;
    private TextView phoneView;
    private TextView addressDetailHolder;

    /**
     * Reset and recounted on every showOrderData; it counts product entries across all sellers,
     * not their quantities.
     */
    private int goodsCount = 0;
    /**
     * A decimal string summed through PointCalculator; it is also the price passed on to the
     * payment screen.
     */
    private String totalPrice = "0";

    private OrderSubmitAdapter adapter;
    /**
     * sellers is indexed by list position, and sellerProducts keys each seller's product list by
     * that position as a string, e.g. "0" for the first seller.
     */
    private List<ConfirmResponse.ConfirmData.SellerGroup> sellers;
    private Map<String, List<ConfirmResponse.ConfirmData.SellerGroup.SellerProduct>> sellerProducts;

    /**
     * Filled only when a remark changes, so sellers without a remark have no entry; it is not
     * cleared when the order is recalculated.
     */
    private Map<Integer, String> sellerMessages;//key 商家位置

    /**
     * Empty until the server's calculation or the address picker supplies one; generateOrder sends
     * nothing while it is empty.
     */
    private String addressId = "";
    private AddressBean.DataBean addressData;//收货地址数据

    private String sourceType;//1：客户端选中购物车的商品；其它：浏览商品详情的 立即购买

    private String cartIds = "";//购物车ID,逗号分隔
    private String goodsId = "";//商品ID
    private String goodsNum = "";//购买的商品数量

    /**
     * Sent as "type" in both the calculate and generate requests.
     */
    private String orderType = "cart";//立即购买，该字段为goods
    private Dialog loadingDialog;
    /**
     * When present, this replaces goodsId in direct-purchase mode.
     */
    private String calculateId;
    private String cardType="";//为card时，确认后领取流量卡

    /**
     * Neither field is set in cart mode: cartIdsParam is never reassigned, so direct-purchase
     * requests send an empty cart_ids, and directType is read from the intent only in the direct
     * branch.
     */
    private String cartIdsParam="";
    private String directType="";

    @Override
    public int getLayoutId() {
        return R.layout.settle_cart_fragment;
    }

    @Override
    public void initData() {
        super.initData();
        sellerMessages = new HashMap<>();

        // Created once here and shown before each request; every request callback dismisses it.
        loadingDialog = AppUtils.createLoadingDialog(this, getString(R.string.logining2));
        loadingDialog.show();

        sourceType = getIntent().getStringExtra("type");
        cardType=getIntent().getStringExtra("card");
        calculateId = getIntent().getStringExtra("caculateId");//立即购买传递过来的 参数
        // Only a type extra of "1" selects cart mode; a missing or different value falls through
        // to direct purchase.
        if (sourceType!=null&&sourceType.equals("1")) {
            cartIds = joinIds(getIntent().getStringArrayListExtra("idList"));
            orderType = "cart";
            // The first calculation sends an empty address id, so the server can return a default
            // address that showOrderData adopts.
            calculateOrder(addressId, "", "", cartIds,"");
        } else {
            goodsId = getIntent().getStringExtra("id");
            goodsNum = getIntent().getStringExtra("num");
            directType = getIntent().getStringExtra("dierctType");
            orderType = "goods";
            // calculateId takes priority over the "id" extra when both are present.
            if (calculateId != null) {
                goodsId = calculateId;
            }
            calculateOrder(addressId, goodsId, goodsNum, cartIdsParam,directType);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.submit_order));
        //收货地址头部
        View headView = View.inflate(this, R.layout.order_detail_recy_head, null);
        receiverNameView = (TextView) headView.findViewById(R.id.txt_receiver_name);
        addressDetailView = (TextView) headView.findViewById(R.id.txt_detail);
        phoneView = (TextView) headView.findViewById(R.id.txt_phone);
        // This looks up the same txt_detail id as addressDetailView, so both fields refer to one
        // view, and hiding the holder hides the detail text itself.
        addressDetailHolder = (TextView) headView.findViewById(R.id.txt_detail);
        headView.findViewById(R.id.rl_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettleCartActivity.this, AddressActivity.class);
                intent.putExtra("choose", "choose");
                // Request code 1000 is the one onActivityResult matches to read the chosen
                // address.
                startActivityForResult(intent, 1000);
            }
        });
        listview.addHeaderView(headView);
    }

    /**
     * Joins ids with commas and no spaces, e.g. ["3", "4"] gives "3,4"; an empty list gives an
     * empty string.
     */
    private String joinIds(ArrayList<String> idList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < idList.size(); i++) {
            if (i == 0) {
                stringBuilder.append(idList.get(i));
            } else {
                stringBuilder.append("," + idList.get(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 计算订单，cart_ids用逗号分隔，如10000000000003，10000000000004
     */
    private void calculateOrder(String addressId, String goodsId, String num, String cartIds, String dierct_type) {
        // Shown again here because this also runs after an address change, when the dialog has
        // already been dismissed.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        map.put("address_id", addressId);
        map.put("type", orderType);
        map.put("goods_id", goodsId);
        map.put("goods_num", num);
        map.put("cart_ids", cartIds);
        map.put("direct_type",dierct_type);
        HttpClient.getInstance(this).request("calculate_order", 2, map, new HttpClient.HttpCallback<ConfirmResponse>() {
            @Override
            public void onSuccess(final ConfirmResponse requestData) {
                loadingDialog.dismiss();
                // Replies with any other code only close the dialog and leave the previous order
                // view unchanged.
                if (requestData.code == 200) {
                    showOrderData(requestData.data);
                }
            }

            @Override
            public void onFailure(String error) {
                loadingDialog.dismiss();
            }
        });
    }

    private void showOrderData(ConfirmResponse.ConfirmData orderData) {
        // The server's address id replaces the current one, so an order can be generated without
        // the user picking an address; with no address the current one stays.
        if (orderData.address != null)
            addressId = orderData.address.adress_id;
        // Totals and lists are rebuilt from scratch, so a recalculation replaces the last result
        // instead of adding to it.
        goodsCount = 0;
        totalPrice = "0";
        sellers = new ArrayList<>();
        sellerProducts = new HashMap<>();
        for (int i = 0; i < orderData.seller.size(); i++) {
            ConfirmResponse.ConfirmData.SellerGroup sellerGroup = orderData.seller.get(i);
            // myId holds the seller's index as a string, the same key used for its product list in
            // sellerProducts.
            sellerGroup.myId = i + "";
            // Seller prices are added as strings onto "0"; e.g. sellers priced 12.5 and 3 are
            // added in turn to give the order total.
            totalPrice = PointCalculator.add(totalPrice, "" + sellerGroup.price);
            sellers.add(sellerGroup);

            List<ConfirmResponse.ConfirmData.SellerGroup.SellerProduct> sellerProductList = new ArrayList<>();//商家商品列表
            for (int j = 0; j < sellerGroup.products.size(); j++) {
                if (sellerGroup.products.size() > 0) {
                    ConfirmResponse.ConfirmData.SellerGroup.SellerProduct merchandiseBean = sellerGroup.products.get(j);
                    merchandiseBean.myId = i + "";
                    sellerProductList.add(merchandiseBean);
                    goodsCount++;
                }
            }
            sellerProducts.put(i + "", sellerProductList);
        }
        goods_number.setText(String.format(getString(R.string.count_number), goodsCount + ""));
        txt_count_price.setText(String.format(getString(R.string.price), totalPrice));
        // A new adapter is built each time and set on the list below, so the remark listener
        // registered at the end belongs to this adapter.
        adapter = new OrderSubmitAdapter(this, sellers, sellerProducts);
        //收货地址
        ConfirmResponse.ConfirmData.ConfirmAddress addressData = orderData.address;
        // The address block is filled only when the server sends an address with a non-empty
        // receiver name; otherwise a placeholder name is shown and the detail line is hidden.
        if (orderData.address != null && orderData.address.accept_name.length() > 0) {
            receiverNameView.setText(String.format(getString(R.string.receiver_name), addressData.accept_name));
            // The detail is province, city, area and street joined with no separators.
            String detail = addressData.province + addressData.city + addressData.area + addressData.address;
            addressDetailView.setText(detail);
            phoneView.setText(addressData.mobile);
            addressDetailHolder.setVisibility(View.VISIBLE);
        } else {
            receiverNameView.setText(getString(R.string.address_empty));
            addressDetailHolder.setVisibility(View.GONE);
        }
        //展开所有父项
        listview.setGroupIndicator(null);//去掉自带的图标
        listview.setAdapter(adapter);
        // Every seller group is expanded so all products show without tapping.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
        adapter.setListener(new OrderSubmitAdapter.RemarkListener() {
            @Override
            public void onSelect(int position) {

            }

            @Override
            public void onRemarkChanged(int position, String remark) {
                // Keyed by the adapter's position, which the pay button later uses as an index
                // into sellers.
                sellerMessages.put(position, remark);
            }
        });
    }

    @OnClick({R.id.back, R.id.pay_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay_money:
                // Builds "seller_id=remark" pairs joined by "&" in the key set's iteration order;
                // e.g. remarks "hi" for seller s1 and "ok" for s2 give "s1=hi&s2=ok".
                final Set<Integer> sellerSet = sellerMessages.keySet();
                StringBuilder stringBuilder = new StringBuilder();
                int count = 0;
                for (Integer i : sellerSet) {
                    String sellerId = sellers.get(i).seller_id;
                    String message = sellerMessages.get(i);
                    // Removes "=" and "&" from the remark so these characters appear in the built
                    // string only as separators.
                    message = message.replace("=","").replace("&","");
                    // The pre-incremented count marks the last entry, which gets no trailing "&".
                    if (++count == sellerSet.size()) {
                        stringBuilder.append(sellerId + "=" + message);
                    } else {
                        stringBuilder.append(sellerId + "=" + message + "&");
                    }
                }
                if (sourceType!=null&&sourceType.equals("1")) {//购物车生成订单
                    //提交订单
                    generateOrder(addressId, stringBuilder.toString(), orderType, cartIds, goodsId, goodsNum);
                } else {//立即购买生成订单
                    //提交订单
                    String message="";
                    if (!stringBuilder.toString().isEmpty()) {
                        // Only a single pair yields a remark: "s1=hi" splits into two parts and
                        // gives "hi", while "s1=hi&s2=ok" splits into three parts and "s1=" into
                        // one, both leaving the message empty.
                        String[] messageArrag = stringBuilder.toString().split("=");
                        if (messageArrag.length==2) {
                            message=messageArrag[1];
                        }
                    }
                    // Card mode asks for confirmation first; otherwise the order is generated at
                    // once.
                    if(cardType!=null&&cardType.equals("card")){//领取流量卡
                        receiveCard(message);
                    }else {
                        generateOrder(addressId, message, orderType, cartIds, goodsId, goodsNum);
                    }
                }
                break;
        }
    }

    private void receiveCard(final String message) {

        final ConfirmDialog dialog=new ConfirmDialog(this,"领取流量卡？","取消","确认");
        dialog.initView();
        // The right button generates the order and the left one only closes the dialog.
        dialog.setListener(new ConfirmDialog.DialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                generateOrder(addressId, message, orderType, cartIds, goodsId, goodsNum);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 生成代付款订单
     *
     * @param addressId   地址ID
     * @param message     留言，留言格式seller_id1=message&seller_id2=message
     * @param orderType   cart,goods，购物车为cart，直接购买的为goods
     * @param cartIdList  cart_ids,购物车ID
     * @param goodsId     商品ID
     * @param goodsNumber 商品数量
     */
    private void generateOrder(String addressId, String message, String orderType, String cartIdList, String goodsId, String goodsNumber) {
        // With no address id no request is sent, and the user only gets a toast asking to choose
        // an address.
        if (addressId != null && addressId.length() > 0) {
            // The check keeps the dialog from being shown again while it is already on screen.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
            map.put("address_id", addressId);
            // accept_time is the current time in milliseconds, and payment is always sent as "1".
            map.put("accept_time", System.currentTimeMillis() + "");
            map.put("payment", "1");
            map.put("message", message);
            map.put("type", orderType);
            map.put("goods_id", goodsId);
            map.put("goods_num", goodsNumber);
            map.put("agent", "");
            map.put("cart_ids", cartIdList);
            // This sends the directType field rather than a parameter, so the cart flow sends its
            // empty value.
            map.put("direct_type",directType);
            HttpClient.getInstance(this).request("generate_order", 2, map, new HttpClient.HttpCallback<GenerateOrderResult>() {
                @Override
                public void onSuccess(final GenerateOrderResult requestData) {
                    loadingDialog.dismiss();
                    // Any other code shows the server's message and keeps the screen open for
                    // another try.
                    if (requestData.code == 200) {
                        if(cardType!=null&&cardType.equals("card")){
                            ToastUtils.showToast(SettleCartActivity.this,"领取成功");
                        }else {//跳转支付选择页面
                            Intent intent = new Intent(SettleCartActivity.this, SelectPayTypeActivity.class);
                            intent.putExtra("price", totalPrice);
                            intent.putExtra("payType","");
                            // requestData.data holds the generated order ids, passed on as an
                            // integer list.
                            intent.putIntegerArrayListExtra("orderIds", requestData.data);
                            startActivity(intent);
                        }
                        // The screen closes after success in both the card and the payment case.
                        finish();
                    } else {
                        ToastUtils.showToast(SettleCartActivity.this, requestData.msg);
                    }
                }

                @Override
                public void onFailure(String error) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(SettleCartActivity.this, error);
                }
            });
        } else {
            ToastUtils.showToast(this, getString(R.string.add_select_address));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // resultCode is not checked; any non-null returned intent is taken as a chosen
                // address.
                if (data != null) {
                    // The chosen address fills the header directly, before the recalculation
                    // finishes.
                    addressData = data.getParcelableExtra("data");
                    phoneView.setText(addressData.mobile);
                    String detail = addressData.province + addressData.city + addressData.area + addressData.address;
                    addressDetailView.setText(detail);
                    receiverNameView.setText(String.format(getString(R.string.receiver_name), addressData.accept_name));

                    String address_id = data.getStringExtra("id");
                    LogUtil.info("onActivityResult", "address_id : " + address_id);
                    // The picked id replaces whatever the server chose, and the order is
                    // recalculated for it, which can change the totals.
                    addressId = address_id;
                    if (sourceType!=null&&sourceType.equals("1")) {
                        calculateOrder(addressId, "", "", cartIds,directType);
                    } else {
                        calculateOrder(addressId, goodsId, goodsNum, cartIdsParam,directType);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
