/*
 * Mirrors a login JSON reply: a code, a message, and the user's ID, username, password and
 * weixin_id as strings.
 */
package com.quarivia.youhuigou.bean;

public class LoginResponse {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String username;
        public String password;
        public String weixin_id;
    }
}
