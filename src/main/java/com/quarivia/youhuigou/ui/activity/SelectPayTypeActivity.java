/*
 * Lets the user choose a payment method for a set of orders or for a recharge, and then starts the
 * payment. initData reads the order ids, type, pay type and price from the Intent. It loads the
 * method list from the server's "getpayment" request into payTypes, and the adapter shows that
 * list with the isSelect entry as the chosen one. Tapping the pay button needs a stored pay
 * password, then opens a web page or another screen, calls "recharge", or asks for the password
 * and calls "payorder". For method "15" the server reply starts Alipay on a worker thread, and the
 * result comes back to payHandler on the main thread.
 */
package com.quarivia.youhuigou.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.xml.Md5Utils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.SelectPayTypeAdapter;
import com.quarivia.youhuigou.bean.AlipayResult;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.PayOrderResponse;
import com.quarivia.youhuigou.bean.PayTypeBean;
import com.quarivia.youhuigou.util.AlipaySigner;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.Md5Util;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.wdiget.ConfirmDialog;
import com.quarivia.youhuigou.wdiget.PasswordView;
import com.quarivia.youhuigou.wdiget.TwoButtonDialog;
import com.quarivia.youhuigou.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelectPayTypeActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.pay_recy)
    RecyclerView pay_recy;
    @BindView(R.id.txt_pay)
    TextView txt_pay;

    /**
     * Message code sent by the worker thread in startAlipay and matched in payHandler.
     */
    private static final int MSG_PAY = 1;

    private SelectPayTypeAdapter payTypeAdapter;
    /**
     * Order ids from the caller; payOrder joins them into one comma-separated value.
     */
    private ArrayList<Integer> orderIds;
    private LayoutInflater inflater;
    /**
     * Compared with "2" in isRecharge and in the back handler to choose the recharge flow.
     */
    private String type = "";
    private List<PayTypeBean.PayType> payTypes = new ArrayList<>();
    /**
     * Sent as the "type" parameter of the getpayment request.
     */
    private String payType = "";
    /**
     * Amount string from the caller, used when an order payment goes through method "15" as a
     * recharge.
     */
    private String price;

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * uses the main Looper and handleMessage can show toasts and finish the activity.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY:
                    // msg.obj holds the result map from PayTask.payV2, put there by the worker
                    // thread in startAlipay.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" closes the screen with the success toast. Any other
                    // status, including null, shows the failure toast and keeps the user here to
                    // try again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SelectPayTypeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SelectPayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_pay_type;
    }

    @Override
    public void initData() {
        super.initData();
        // Any missing extra is null; a null type makes isRecharge false, and orderIds is only read
        // later by payOrder.
        orderIds = getIntent().getIntegerArrayListExtra("orderIds");
        type = getIntent().getStringExtra("type");
        payType = getIntent().getStringExtra("payType");
        price = getIntent().getStringExtra("price");
        // The request is asynchronous; its callback allows for a null payTypeAdapter, so this call
        // does not depend on initViews having run.
        loadPayTypes(payType);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflater = LayoutInflater.from(this);
        tvTitle.setText(getResources().getString(R.string.pay_type));
        // The adapter is given the payTypes instance itself. loadPayTypes and the selection
        // listener change that list in place and then call notifyDataSetChanged.
        payTypeAdapter = new SelectPayTypeAdapter(this, payTypes);
        pay_recy.setAdapter(payTypeAdapter);
        pay_recy.setLayoutManager(new LinearLayoutManager(this));
    }

    private boolean isRecharge() {
        // A missing "type" extra counts as not a recharge.
        return type != null && type.equals("2");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        payTypeAdapter.setPayTypeListener(new SelectPayTypeAdapter.OnPayTypeSelectListener() {

            @Override
            public void onPayTypeSelected(int position) {
                for (int i = 0; i < payTypes.size(); i++) {
                    // Marks only the tapped position as selected, so getSelectedPayId finds a
                    // single id.
                    payTypes.get(i).isSelect = i == position ? true : false;
                }
                // The pay button label shows the chosen method's name through the pay_count1
                // format.
                txt_pay.setText(String.format(getString(R.string.pay_count1), payTypes.get(position).name));
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void startAlipay(String privateKey, String sellerId, String orderId, String keyWord,
                             String callback, String amount) {
        // The same parameter map feeds both the unsigned order string and the signature, so both
        // cover the same fields.
        Map<String, String> params = AlipaySigner.buildOrderParamMap(sellerId, keyWord, orderId,
                callback, amount, true);
        String orderInfo = AlipaySigner.buildOrderParam(params);

        String sign = AlipaySigner.getSign(params, privateKey, true);
        // The payload handed to payV2 is the order string with the signature appended after "&".
        final String payInfo = orderInfo + "&" + sign;
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and passes its
        // result to payHandler instead of touching views.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPayTypeActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                LogUtil.info("msp", result.toString());

                Message msg = new Message();
                msg.what = MSG_PAY;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }

    private void startWechatPay() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "";
        req.prepayId = "";
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.sign = buildWxSign(req);

        if (!wxapi.sendReq(req)) {
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            intent.putExtra("message", "未安装微信客户端");
            startActivity(intent);
        }
    }

    /**
     * Collects the request fields as name/value pairs with keys in alphabetical order, skipping
     * any that are null or empty, and hashes them through buildSignString. Returns null for a null
     * request.
     */
    private String buildWxSign(PayReq request) {
        if (request == null) return null;

        List<NameValuePair> nvalues = new LinkedList<NameValuePair>();

        if (!TextUtils.isEmpty(request.appId)) {
            nvalues.add(new BasicNameValuePair("appid", request.appId));
        }
        if (!TextUtils.isEmpty(request.extData)) {
            nvalues.add(new BasicNameValuePair("extdata", request.extData));
        }
        if (!TextUtils.isEmpty(request.nonceStr)) {
            nvalues.add(new BasicNameValuePair("noncestr", request.nonceStr));
        }
        if (!TextUtils.isEmpty(request.packageValue)) {
            nvalues.add(new BasicNameValuePair("package", request.packageValue));
        }
        if (!TextUtils.isEmpty(request.partnerId)) {
            nvalues.add(new BasicNameValuePair("partnerid", request.partnerId));
        }
        if (!TextUtils.isEmpty(request.prepayId)) {
            nvalues.add(new BasicNameValuePair("prepayid", request.prepayId));
        }
        if (!TextUtils.isEmpty(request.timeStamp)) {
            nvalues.add(new BasicNameValuePair("timestamp", request.timeStamp));
        }

        return buildSignString(nvalues);
    }

    // MD5 over "name=value&" pairs followed by the API key
    private String buildSignString(List<NameValuePair> params) {
        StringBuilder content = new StringBuilder();
        // Each pair becomes name=value&; for example, appid=A and noncestr=N give
        // "appid=A&noncestr=N&" before the key part is appended.
        for (int i = 0; i < params.size(); i++) {
            content.append(params.get(i).getName());
            content.append('=');
            content.append(params.get(i).getValue());
            content.append('&');
        }
        content.append("key=").append("");

        // The hex MD5 digest of the assembled text is the signature value.
        return Md5Util.md5Hex(content.toString().getBytes());
    }

    private String genNonceStr() {
        // Returns the hex MD5 of a random integer from 0 to 9999 written in decimal, for example
        // the digest of "42".
        return Md5Util.md5Hex(String.valueOf(new Random().nextInt(10000)).getBytes());
    }

    private void loadPayTypes(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpClient.getInstance(this).request("getpayment", 2, params,
                new HttpClient.HttpCallback<PayTypeBean>() {

                    @Override
                    public void onResponse(PayTypeBean response) {
                        // Non-200 replies, and failures, leave payTypes as it was.
                        if (response.code == 200) {
                            payTypes.clear();
                            List<PayTypeBean.PayType> temp = response.data;
                            // A null or empty list leaves payTypes empty and the label unchanged.
                            // Otherwise the first method is preselected, so getSelectedPayId has
                            // an id before the user taps anything.
                            if (temp != null && temp.size() > 0) {
                                temp.get(0).isSelect = true;
                                payTypes.addAll(temp);
                                txt_pay.setText(String.format(getString(R.string.pay_count1), temp.get(0).name));
                            }
                            if (payTypeAdapter != null) {
                                payTypeAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

    @OnClick({R.id.back, R.id.txt_pay})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.txt_pay:
                // With a blank stored pay password the user is sent to set one first. Every pay
                // path below needs it set, including those that skip the password dialog.
                String password = SharedPreferencesUtil.getString2(this, "pay_password");
                if (!password.isEmpty()) {
                    // In the recharge flow the selected id picks the route; ids other than "1",
                    // "15" and "18" do nothing.
                    if (isRecharge()) {
                        switch (getSelectedPayId()) {
                            case "1":
                                Intent intent = new Intent(this, WebViewActivity.class);
                                // Reads AppData.centerData.data directly, so that static data must
                                // already be loaded.
                                intent.putExtra("url", AppData.centerData.data.payonline_url);
                                startActivity(intent);
                                finish();
                                break;
                            case "15":
                                // An active user goes to PackRechargeActivity with payId "15".
                                // Otherwise a recharge of "999" is requested through method "15",
                                // which leads on to Alipay.
                                if (CommonUtils.isUserActive(this)) {
                                    Intent it = new Intent(this, PackRechargeActivity.class);
                                    it.putExtra("payId", "15");
                                    startActivity(it);
                                    finish();
                                } else {
                                    recharge("15", "999");
                                }
                                break;
                            case "18":
                                Intent carIntent = new Intent(this, WebViewActivity.class);
                                carIntent.putExtra("url", AppData.centerData.data.yun_recharge);
                                startActivity(carIntent);
                                finish();
                                break;
                        }
                    } else {
                        // For orders, method "15" skips the password dialog and recharges price
                        // through Alipay. Every other method asks for the password and then calls
                        // payOrder.
                        if (getSelectedPayId().equals("15")) {
                            recharge("15", price);
                        } else {
                            showPasswordDialog(password);
                        }
                    }
                } else {
                    showSetPwdDialog();
                }
                break;
            case R.id.back:
                // Leaving an order payment asks for confirmation first; the recharge flow just
                // closes.
                if (type == null || !type.equals("2")) {
                    showAbandonDialog();
                } else {
                    finish();
                }
                break;
        }
    }

    private void showAbandonDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, "忍心放弃支付？", "狠心放弃", "继续支付");
        dialog.initView();
        // The left button abandons payment and closes the screen; the right button only closes the
        // dialog.
        dialog.setListener(new ConfirmDialog.DialogListener() {

            @Override
            public void onLeftClick() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showSetPwdDialog() {
        final TwoButtonDialog dialog = new TwoButtonDialog(this, getString(R.string.prompt),
                getString(R.string.not_set_pwd), getString(R.string.cancel), getString(R.string.ok));
        dialog.initView();
        dialog.setListener(new TwoButtonDialog.DialogListener() {

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Opens the pay-password screen on top of this activity, which stays open
                // underneath.
                startActivity(new Intent(SelectPayTypeActivity.this, ChangePayPwdActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPasswordDialog(final String payPassword) {
        final Dialog dialog = new Dialog(this, R.style.select_dialog);
        View view = inflater.inflate(R.layout.input_pwd_layout, null);
        final PasswordView passwordView = (PasswordView) view.findViewById(R.id.pwd_view);
        // The method is read once when the dialog opens, so payOrder gets the id that was selected
        // at that moment.
        final String paymentId = getSelectedPayId();
        passwordView.setPwdListener(new PasswordView.PasswordListener() {

            @Override
            public void onPasswordComplete(String result) {
                // the stored pay password is the hash of the salted input
                String pwd = result + "PAY_PASSWORD_SALT";
                String md5Pwd = Md5Utils.md5(pwd);
                // On a match, the hash rather than the typed digits is sent as pay_password, and
                // the dialog closes. On a mismatch the entry is cleared and the dialog stays open
                // for another try.
                if (md5Pwd.equals(payPassword)) {
                    payOrder(orderIds, paymentId, md5Pwd);
                    dialog.dismiss();
                } else {
                    passwordView.clearPassword();
                    ToastUtils.show(SelectPayTypeActivity.this, getString(R.string.pwd_error2));
                }
            }

            @Override
            public void onForgetPwd() {
                startActivity(new Intent(SelectPayTypeActivity.this, ChangePayPwdActivity.class));
                dialog.dismiss();
            }
        });
        ((ImageView) view.findViewById(R.id.imag_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Places the dialog at the bottom edge at full width, with its height following the
        // content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private String getSelectedPayId() {
        // Scans the whole list and keeps the last selected id, so [1 unselected, 15 selected]
        // gives "15". Returns "" when nothing is selected, which matches none of the ids the
        // callers check.
        String id = "";
        for (int i = 0; i < payTypes.size(); i++) {
            id = payTypes.get(i).isSelect ? payTypes.get(i).id : id;
        }
        return id;
    }

    /**
     * Posts a "recharge" request for the stored user id. On success only type "15" acts: it starts
     * Alipay with the caller's amount, not an amount from the reply.
     */
    private void recharge(final String type, final String amount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        params.put("type", type);
        params.put("amount", amount);
        HttpClient.getInstance(this).request("recharge", 2, params,
                new HttpClient.HttpCallback<PayOrderResponse>() {

                    @Override
                    public void onResponse(PayOrderResponse t) {
                        if (t.code == 200) {
                            switch (type) {
                                case "12":

                                    break;
                                case "15":
                                    PayOrderResponse.PayOrderData data = t.data;
                                    startAlipay(data.privatekey, data.sellerId, data.orderid,
                                            data.keyWord, data.callback, amount);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(SelectPayTypeActivity.this, error);
                    }
                });
    }

    private void payOrder(ArrayList<Integer> ids, final String paymentId, String payPassword) {
        StringBuffer orderId = new StringBuffer();
        // Joins the ids with commas, so [12, 7, 30] becomes "12,7,30" and a single id gives just
        // that number.
        for (int i = 0; i < ids.size(); i++) {
            if (i == 0) {
                orderId.append(ids.get(i));
            } else {
                orderId.append("," + String.valueOf(ids.get(i)));
            }
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        param.put("order_id", orderId.toString());
        param.put("payment_id", paymentId);
        param.put("pay_password", payPassword);
        HttpClient.getInstance(this).request("payorder", 2, param,
                new HttpClient.HttpCallback<PayOrderResponse>() {

                    @Override
                    public void onResponse(PayOrderResponse response) {
                        if (response.code == 200) {
                            // Method "1" shows the server message and opens the result screen;
                            // "15" starts Alipay with the amount from the reply.
                            switch (paymentId) {
                                case "1":
                                    ToastUtils.show(SelectPayTypeActivity.this, response.msg);
                                    gotoPayResult(orderId.toString());
                                    break;
                                case "12":

                                    break;
                                case "15":
                                    PayOrderResponse.PayOrderData data = response.data;
                                    startAlipay(data.privatekey, data.sellerId, data.orderid,
                                            data.keyWord, data.callback, data.amount);
                                    break;
                                default:
                                    break;
                            }
                            // The screen closes after any 200 reply, whatever the method. Non-200
                            // replies only show the message and keep the screen open.
                            finish();
                        } else {
                            ToastUtils.show(SelectPayTypeActivity.this, response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(SelectPayTypeActivity.this, error);
                    }
                });
    }

    /**
     * Opens PayResultActivity with the comma-joined order id string.
     */
    private void gotoPayResult(String orderId) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("status", 2);
        startActivity(intent);
    }
}
