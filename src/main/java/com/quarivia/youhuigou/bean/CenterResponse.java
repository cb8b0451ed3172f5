/*
 * Mirrors the user-center JSON reply: a status code and data holding a list of user records, a
 * share-link block, and many string fields for balances, counts and links. Every value except code
 * and grade is a string, so numbers such as balance or point must be parsed by whoever reads them.
 */
package com.quarivia.youhuigou.bean;

import java.util.List;

public class CenterResponse {

    public int code;
    public CenterData data;

    public static class CenterData {
        /**
         * Arrives as a list; an empty or null list leaves no user record to read.
         */
        public List<UserInfo> userinfo;
        public ShareCode code;
        public String recharge_details;
        public String yun_recharge;
        public String payonline_url;
        public String js_level;
        public String js_wallet;
        public String js_share;
        public String offline_payment;
        public String js_profit;
        public String js_jackpot;
        public String js_fans;
        public String seller;
        public String pay_count;
        public String comment_count;
        public String distribution_count;
        public String consumer_details;
        public String income_details;

        public static class UserInfo {
            public String oper_id;
            public String username;
            public String sex;
            public String birthday;
            public String contact_addr;
            public String weixin;
            public String email;
            public String head_ico;
            public String iccid;
            public String true_name;
            public String idcard;
            public String card_status;
            public String recharge;
            public String mobile;
            public String pay_password;
            public String status;
            public String receive_status;
            public String service_end;
            public String point;
            public String balance;
            public String poll_amount;
            public String all_out;
            public String all_in;
            public String tuij_id;
            /**
             * The only numeric field in a user record; it stays 0 when it is never assigned.
             */
            public int grade;
        }

        // 分享链接
        public static class ShareCode {
            public String url;
            public String title;
            public String content;
        }
    }
}
