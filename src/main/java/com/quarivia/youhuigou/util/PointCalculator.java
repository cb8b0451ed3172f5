package com.quarivia.youhuigou.util;

import java.math.BigDecimal;

/**
 * 金额、积分的精确计算（字符串进出，BigDecimal 计算）
 */
public class PointCalculator {

    public static String add(String a, String b) {
        // The scale is the larger of the two, so "1.10" + "2" gives "3.10". Non-numeric input
        // throws NumberFormatException.
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    /**
     * a × b, rounded half up to scale decimals.
     */
    public static String multiply(String a, String b, int scale) {
        // Example: "12.5" × "0.3" = 3.75, which gives "3.8" with scale 1. Ties round away from
        // zero.
        return new BigDecimal(a).multiply(new BigDecimal(b))
                .setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * a ÷ b rounded half up to a whole number, e.g. "29580" ÷ "87" gives "340".
     */
    public static String divide(String a, String b) {
        // A divisor of "0" throws ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), 0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Points returned for a recharge: amount × rate, rounded half up to scale decimals.
     */
    public static String calculatePoint(String amount, String rate, int scale) {
        return multiply(amount, rate, scale);
    }
}
