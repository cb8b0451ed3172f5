/*
 * Mirrors an order-creation reply with a code, a message and a list of integer IDs.
 */
package com.quarivia.youhuigou.bean;

import java.util.ArrayList;

public class GenerateOrderResult {

    public int code;
    public String msg;
    // 新订单的id
    public ArrayList<Integer> data;
}
