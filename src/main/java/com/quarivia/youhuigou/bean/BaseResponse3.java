/*
 * Holds a status code and message, like BaseResponse and BaseResponse2.
 */
package com.quarivia.youhuigou.bean;

public class BaseResponse3 {

    public int code;
    public String msg;
}
