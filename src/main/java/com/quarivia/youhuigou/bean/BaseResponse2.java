/*
 * Holds a status code and message, the same fields as BaseResponse.
 */
package com.quarivia.youhuigou.bean;

public class BaseResponse2 {

    public int code;
    public String msg;
}
