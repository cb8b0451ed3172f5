// Stand-in for the shop's backend server, which cannot be had here: its account endpoints.
package stubserver;

import static stubserver.ShopServer.*;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Accounts: login (also by WeChat), SMS codes, registration, passwords, phone, profile, avatar, real name. */
final class Accounts {
    private static final String MOBILE = "1\\d{10}";

    static void register(ShopServer s) {
        s.on("login", r -> {
            String id = r.s("userinfo");
            JSONObject u = id.isEmpty() ? null : s.first("users", x -> id.equals(x.getString("mobile"))
                    || id.equals(x.getString("username")) || id.equalsIgnoreCase(x.getString("email")));
            if (u == null || !u.getString("password").equals(r.s("pwd"))) throw new Fail(400, "账号或密码错误");
            bindWechat(s, u, r.s("weixin_id"));
            return ok("登录成功", loginData(u));
        });
        s.on("weixin_login", r -> {
            String openid = r.s("openid");
            if (openid.isEmpty()) throw new Fail(400, "微信授权失败");
            JSONObject u = s.first("users", x -> openid.equals(x.getString("weixin_id")));
            if (u != null) return ok("登录成功", loginData(u));
            s.db.getJSONObject("wechat").put(openid, r.s("nickname"));
            return reply(201, "该微信尚未绑定账号，请绑定或注册", obj("weixin_id", openid));
        });
        s.on("send_mobile", r -> {
            String m = r.s("mobile");
            if (!m.matches(MOBILE)) throw new Fail(400, "手机号码格式不正确");
            String code = String.format("%06d", s.random.nextInt(1_000_000));
            s.db.getJSONObject("sms").put(m, obj("code", code, "time", System.currentTimeMillis(), "used", false));
            return ok("验证码已发送", null);
        });
        s.on("reg", r -> {
            String name = r.s("username"), phone = r.s("phone"), pwd = r.s("password"), pay = r.s("pay_password");
            if (name.isEmpty() || pwd.isEmpty() || !phone.matches(MOBILE)) throw new Fail(400, "请填写完整的注册信息");
            if (!pay.isEmpty() && !pay.matches("\\d{6}")) throw new Fail(400, "支付密码须为6位数字");
            if (s.first("users", x -> phone.equals(x.getString("mobile"))) != null) throw new Fail(400, "该手机号已注册");
            if (s.first("users", x -> name.equals(x.getString("username"))) != null) throw new Fail(400, "用户名已存在");
            String wx = r.s("weixin_id");
            if (!wx.isEmpty() && !s.db.getJSONObject("wechat").containsKey(wx)) throw new Fail(400, "微信授权已失效，请重新授权");
            s.checkSms(phone, r.s("mobile_code"));
            String id = String.valueOf(s.next("user"));
            JSONObject u = new JSONObject(true);
            u.putAll(s.db.getJSONObject("user_template"));
            u.putAll(obj("id", id, "username", name, "mobile", phone, "password", pwd, "oper_id", "YH" + id,
                    "tuij_id", r.s("tuij_id"), "pay_password", pay.isEmpty() ? "" : payHash(pay)));
            bindWechat(s, u, wx);
            s.arr("users").add(u);
            return ok("注册成功", obj("id", id, "username", name, "phone", phone, "tuij_id", u.getString("tuij_id")));
        });
        s.on("password_edit", r -> {
            JSONObject u = s.user(r);
            String p = r.s("password");
            if (!u.getString("password").equals(r.s("fpassword"))) throw new Fail(400, "原密码错误");
            if (p.isEmpty() || !p.equals(r.s("repassword"))) throw new Fail(400, "两次输入的新密码不一致");
            u.put("password", p);
            return ok("密码修改成功", null);
        });
        s.on("pay_password", r -> {
            JSONObject u = s.user(r), grants = s.db.getJSONObject("grants");
            String grant = "pay" + u.getString("id");
            if ("2".equals(r.s("type"))) {
                if (!r.s("mobile").isEmpty() && !r.s("mobile").equals(u.getString("mobile"))) throw new Fail(400, "手机号与账号不符");
                s.checkSms(u.getString("mobile"), r.s("code"));
                grants.put(grant, true);
                return ok("验证成功", null);
            }
            if (!"3".equals(r.s("type"))) throw new Fail(400, "参数错误");
            String np = r.s("pay_password"), old = r.s("old_pay_password"), cur = u.getString("pay_password");
            if (!np.matches("\\d{6}")) throw new Fail(400, "支付密码须为6位数字");
            if (!(cur.isEmpty() || old.equals(cur) || payHash(old).equals(cur) || grants.remove(grant) != null))
                throw new Fail(400, "原支付密码错误");
            u.put("pay_password", payHash(np));
            return ok("支付密码设置成功", null);
        });
        s.on("update_mobile", r -> {
            JSONObject u = s.user(r), grants = s.db.getJSONObject("grants");
            String m = r.s("mobile"), grant = "mobile" + u.getString("id");
            if ("1".equals(r.s("type"))) {
                if (!m.equals(u.getString("mobile"))) throw new Fail(400, "请使用当前绑定的手机号");
                s.checkSms(m, r.s("code"));
                grants.put(grant, true);
                return ok("验证成功", null);
            }
            if (!"2".equals(r.s("type"))) throw new Fail(400, "参数错误");
            if (!grants.containsKey(grant)) throw new Fail(400, "请先验证原手机号");
            if (!m.matches(MOBILE)) throw new Fail(400, "手机号码格式不正确");
            if (s.first("users", x -> m.equals(x.getString("mobile"))) != null) throw new Fail(400, "该手机号已被使用");
            s.checkSms(m, r.s("code"));
            grants.remove(grant);
            u.put("mobile", m);
            return ok("手机号更换成功", null);
        });
        s.on("ucenters", r -> {
            JSONObject u = s.user(r), info = new JSONObject(true);
            String id = u.getString("id"), page = BASE + "page/";
            for (String k : s.db.getJSONObject("user_template").keySet())
                if (!k.equals("password") && !k.equals("weixin_id")) info.put(k, u.get(k));
            JSONObject d = obj("userinfo", List.of(info),
                    "code", obj("url", page + "share?tuij_id=" + u.getString("oper_id"), "title", "优惠购",
                            "content", "好货低价，邀你一起来优惠购！"),
                    "pay_count", orders(s, id, "1"), "distribution_count", orders(s, id, "2"), "comment_count", orders(s, id, "5"));
            for (String k : new String[]{"js_wallet", "js_share", "offline_payment", "js_profit", "js_jackpot", "js_fans",
                    "seller", "js_level", "payonline_url", "yun_recharge", "recharge_details", "consumer_details", "income_details"})
                d.put(k, page + k + "?user_id=" + id);
            return ok("获取成功", d);
        });
        s.on("update_user", r -> {
            JSONObject u = s.user(r);
            int n = 0;
            for (String k : new String[]{"sex", "birthday", "contact_addr", "weixin", "email"})
                if (r.p.containsKey(k)) { u.put(k, r.s(k)); n++; }
            if (n == 0) throw new Fail(400, "没有要修改的资料");
            return ok("修改成功", null);
        });
        s.on("user_ico_upload", r -> {
            JSONObject u = s.user(r);
            if (r.files.isEmpty()) throw new Fail(400, "请选择头像图片");
            u.put("head_ico", s.store("upload/head/" + u.getString("id"), r.files.get(0)));
            return ok("头像上传成功", null);
        });
        s.on("authentication", r -> {
            JSONObject u = s.user(r);
            if ("2".equals(u.getString("card_status"))) throw new Fail(400, "您已通过实名认证");
            if (r.s("true_name").isEmpty() || !r.s("idcard").matches("\\d{17}[\\dXx]|\\d{15}")) throw new Fail(400, "请填写正确的姓名和身份证号");
            if (r.files.isEmpty()) throw new Fail(400, "请上传身份证照片");
            u.put("card_imgs", r.files.stream().map(f -> s.store("upload/card/" + u.getString("id"), f)).toList());
            u.putAll(obj("true_name", r.s("true_name"), "idcard", r.s("idcard"), "card_status", "1"));
            return ok("提交成功，请等待审核", null);
        });
        s.on("admin/sms", r -> {
            JSONObject c = s.db.getJSONObject("sms").getJSONObject(r.s("mobile"));
            if (c == null) throw new Fail(404, "没有发给该手机号的验证码");
            return ok("获取成功", c.getString("code"));
        });
        s.on("admin/realname", r -> {
            JSONObject u = s.user(r);
            if (!r.s("status").matches("[23]")) throw new Fail(400, "status 须为 2（通过）或 3（驳回）");
            u.put("card_status", r.s("status"));
            return ok("审核完成", null);
        });
    }

    private static JSONObject loginData(JSONObject u) {
        return pick(u, "id", "username", "password", "weixin_id");
    }

    /** Binds a WeChat identity that weixin_login reported as unbound (201) to u. */
    private static void bindWechat(ShopServer s, JSONObject u, String openid) {
        if (openid.isEmpty()) return;
        if (s.db.getJSONObject("wechat").remove(openid) == null) throw new Fail(400, "微信授权已失效，请重新授权");
        u.put("weixin_id", openid);
    }

    private static String orders(ShopServer s, String userId, String status) {
        return String.valueOf(s.all("orders", o -> o.getString("user_id").equals(userId) && o.getString("status").equals(status)
                && !o.containsKey("commented")).size());
    }
}
