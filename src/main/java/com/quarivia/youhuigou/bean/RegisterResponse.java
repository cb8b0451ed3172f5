/*
 * Holds the reply to a registration: a status code, a message and the new user's id, username,
 * phone and tuij_id.
 */
package com.quarivia.youhuigou.bean;

public class RegisterResponse {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String username;
        public String phone;
        public String tuij_id;
    }
}
