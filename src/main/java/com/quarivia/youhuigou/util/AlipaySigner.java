/*
 * Builds the parts of an Alipay app-pay order string. buildOrderParamMap fills the fixed request
 * fields, buildOrderParam renders them URL-encoded, and getSign signs the same fields unencoded.
 * Both renderings sort by key, so the signed string and the sent string list fields in the same
 * order.
 */
package com.quarivia.youhuigou.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝 APP 支付订单串（alipay.trade.app.pay）：参数表、URL 编码后的参数串、签名。
 * 订单串 = buildOrderParam(map) + "&" + getSign(map, privateKey, rsa2)。
 */
public class AlipaySigner {

    /**
     * @param appId      支付宝应用 id（服务端下发的 sellerId）
     * @param rsa2       true 用 RSA2（SHA256WithRSA），否则 RSA
     */
    public static Map<String, String> buildOrderParamMap(String appId, String subject, String outTradeNo,
                                                         String notifyUrl, String amount, boolean rsa2) {
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", appId);
        // The JSON is built by concatenation, so amount, subject and order number go in exactly as
        // passed, e.g. the amount "0.01".
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject + "\",\"out_trade_no\":\""
                + outTradeNo + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", notifyUrl);
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // The time is formatted in the device's default time zone; the locale only sets the digit
        // style.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * key=URL编码的value，按 key 排序，用 & 连接
     */
    public static String buildOrderParam(Map<String, String> params) {
        return join(params, true);
    }

    /**
     * "sign=" + URL编码的签名；签名内容是按 key 排序、未编码的 key=value&...
     */
    public static String getSign(Map<String, String> params, String privateKey, boolean rsa2) {
        String sign = RsaSigner.sign(join(params, false), privateKey, rsa2);
        // Base64 signatures can contain +, / and =, so they are URL-encoded; a null signature
        // leaves sign= with an empty value.
        return "sign=" + (sign == null ? "" : encode(sign));
    }

    private static String join(Map<String, String> params, boolean urlEncode) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts any map type; e.g. {b=1, a=x y} with encoding gives
        // a=x+y&b=1.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(urlEncode ? encode(entry.getValue()) : entry.getValue());
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
