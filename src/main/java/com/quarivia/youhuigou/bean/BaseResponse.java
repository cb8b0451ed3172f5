/*
 * Mirrors the minimal JSON reply: only a status code and a message.
 */
package com.quarivia.youhuigou.bean;

public class BaseResponse {

    public int code;
    public String msg;
}
