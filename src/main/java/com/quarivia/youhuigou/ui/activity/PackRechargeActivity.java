/*
 * Runs a recharge screen where the user types an amount, sees a figure from PointCalculator update
 * as they type, and submits it. The settle button posts a "recharge" request carrying the stored
 * user id, the intent's payId as the type and the amount. On a 200 reply the payId picks the next
 * step: "15" builds a signed order and runs the Alipay PayTask on a worker thread, whose result
 * returns to the main thread through payHandler; "18" and "1" open WebViewActivity on a URL from
 * AppData. AppData.centerData must already hold user info, and payId must be set before any
 * request is sent.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AlipayResult;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.PayOrderResponse;
import com.quarivia.youhuigou.util.AlipaySigner;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.PointCalculator;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PackRechargeActivity extends BaseRedBarActivity {
    /**
     * Tag that startAlipayPay puts on its result message and payHandler matches, so other messages
     * fall through to default.
     */
    private static final int PAY_FLAG = 1;
    @BindView(R.id.right_title)
    TextView right_title;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.txt_point)
    TextView txt_point;

    @BindView(R.id.edit)
    EditText edit;

    /**
     * Read once from the "payId" extra; it is both the request's "type" value and the key of the
     * string switch in onSuccess, where a null would throw NullPointerException.
     */
    private String payId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pack_recharge;
    }

    @Override
    public void initData() {
        super.initData();
        payId = getIntent().getStringExtra("payId");
    }

    @Override
    public void initViews() {
        super.initViews();
        right_title.setVisibility(View.VISIBLE);
        right_title.setText(getString(R.string.recharge_detail));
        tvTitle.setText(getResources().getString(R.string.pack_recharege));
        // Both labels start at "0" so the screen shows a value before any input.
        txt_point.setText(String.format(getString(R.string.return_point), "0"));
        price.setText(String.format(getString(R.string.price), "0"));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mPrice = s.toString();
                // Clearing the field resets both labels to "0" instead of calling the calculator
                // with an empty string.
                if (mPrice.length() > 0) {
                    // Depends on AppData.centerData being loaded with at least one userinfo entry;
                    // get(0) throws on an empty list. The raw text, such as "100", goes to the
                    // calculator unchanged along with that entry's recharge value.
                    String point = PointCalculator.calculatePoint(mPrice, AppData.centerData.data.userinfo.get(0).recharge, 2);
                    txt_point.setText(String.format(getString(R.string.return_point), point));
                    price.setText(String.format(getString(R.string.price), point));
                } else {
                    txt_point.setText(String.format(getString(R.string.return_point), "0"));
                    price.setText(String.format(getString(R.string.price), "0"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.back, R.id.right_title, R.id.btnSettle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.right_title:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the recharge-details page whose URL comes from the shared center data.
                intent.putExtra("url", AppData.centerData.data.recharge_details);
                startActivity(intent);
                break;

            case R.id.btnSettle:
                String price = edit.getText().toString().trim();
                // Only an empty amount is rejected here; any other trimmed text goes to the server
                // as is.
                if (price.isEmpty()) {
                    ToastUtils.showToast(this, getString(R.string.input_price));
                    return;
                }
                submitRecharge(payId, price);
                break;
        }
    }

    /**
     * type is the payId and price is the trimmed amount; both are final so the callback can use
     * them to choose a branch and to sign the order.
     */
    private void submitRecharge(final String type, final String price) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        params.put("type", type);
        params.put("amount", price);
        HttpClient.getInstance(this).request("recharge", 2, params, new HttpClient.HttpCallback<PayOrderResponse>() {
            @Override
            public void onSuccess(PayOrderResponse response) {
                // Only code 200 leads anywhere; any other code ends the callback with no change on
                // screen.
                if (response.code == 200) {
                    switch (type) {
                        case "15":
                            PayOrderResponse.PayOrderData payOrderEntity = response.data;
                            // The server reply supplies the signing key, partner id, order number,
                            // subject and notify URL, while the amount comes from the user's input
                            // rather than the reply.
                            startAlipayPay(payOrderEntity.privatekey, payOrderEntity.sellerId, payOrderEntity.orderid, payOrderEntity.keyWord, payOrderEntity.callback, price);
                            break;
                        case "18":
                            Intent intent = new Intent(PackRechargeActivity.this, WebViewActivity.class);
                            intent.putExtra("url", AppData.centerData.data.yun_recharge);
                            // Both web branches pass the same "type" extra of "200" with their
                            // URL.
                            intent.putExtra("type", "200");
                            startActivity(intent);
                            break;
                        case "1":
                            Intent intent1 = new Intent(PackRechargeActivity.this, WebViewActivity.class);
                            intent1.putExtra("url", AppData.centerData.data.payonline_url);
                            intent1.putExtra("type", "200");
                            startActivity(intent1);
                            break;
                        case "12":
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });

    }

    /**
     * A Handler built without a Looper binds to the thread that creates it; as a field of the
     * activity that is the main thread, so handleMessage can show toasts and call finish.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FLAG: {
                    // msg.obj is the map returned by payV2 in the worker thread.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PackRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; on any other status it stays open so
                        // the user can submit again.
                        finish();
                    } else {
                        Toast.makeText(PackRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void startAlipayPay(String prvateKey, String partner, String out_trade_no, String subject, String server_url, final String price) {
        // The same parameter map is used both for the order string and for the signature, so the
        // two must not be built from different values.
        Map<String, String> alipaySign = AlipaySigner.buildOrderParamMap(partner, subject, out_trade_no, server_url, price, true);
        // The signature is appended after an "&" to the unsigned parameter string to form the full
        // payInfo sent to the SDK.
        final String payInfo = AlipaySigner.buildOrderParam(alipaySign) + "&" + AlipaySigner.getSign(alipaySign, prvateKey, true);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, which is why it runs on a new
                // thread instead of the main thread.
                PayTask alipay = new PayTask(PackRechargeActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                LogUtil.info("msp", result.toString());

                // The result cannot touch views from this thread, so it is wrapped in a PAY_FLAG
                // message and handed to payHandler.
                Message msg = new Message();
                msg.what = PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
