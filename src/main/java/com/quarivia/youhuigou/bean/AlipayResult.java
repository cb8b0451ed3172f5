/*
 * Copies the status and result entries out of the payment result map at construction; a missing
 * key leaves its field null.
 */
package com.quarivia.youhuigou.bean;

import java.util.Map;

/**
 * 支付宝支付结果（payV2 返回的 Map），resultStatus 为 "9000" 表示支付成功。
 */
public class AlipayResult {

    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
