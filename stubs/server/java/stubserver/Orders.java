// Stand-in for the shop's backend server, which cannot be had here: its cart, order and payment endpoints.
package stubserver;

import static stubserver.ShopServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;

/** Cart, checkout, orders, payment from the wallet, recharge, shipping, receipt and comments. */
final class Orders {
    private static final BigDecimal FREE_FREIGHT = new BigDecimal("99");

    static void register(ShopServer s) {
        s.on("listcar", r -> {
            JSONObject u = s.byId("users", r.s("user_id"));
            Map<String, JSONArray> bySeller = new LinkedHashMap<>();
            if (u != null) for (JSONObject line : s.all("carts", x -> x.get("user_id").equals(u.get("id")))) {
                JSONObject g = s.goods(line.getString("goods_id")), sel = s.seller(g);
                bySeller.computeIfAbsent(sel.getString("id"), k -> new JSONArray()).add(obj("cid", line.get("cid"),
                        "goods_id", g.get("id"), "goods_nums", line.get("goods_nums"), "price", g.get("sell_price"), "point", Catalogue.point(g),
                        "name", g.get("name"), "spec", line.get("spec"), "img", g.get("img"), "seller_id", sel.get("id"),
                        "seller_name", sel.get("seller_name")));
            }
            return ok("获取成功", obj("seller", bySeller.values().stream().map(ps -> obj("products", ps)).toList(),
                    "recommend", s.db.getJSONObject("home").getJSONArray("recommend").stream().map(id -> Catalogue.brief(s.goods((String) id))).toList()));
        });
        s.on("car", r -> {
            JSONObject u = s.user(r);
            int n = count(r.s("goods_nums"), "商品数量不正确");
            if (!r.s("id").isEmpty()) {
                JSONObject line = line(s, u, r.s("id"));
                stock(s.goods(line.getString("goods_id")), n);
                line.put("goods_nums", String.valueOf(n));
                return ok("修改成功", null);
            }
            JSONObject g = s.goods(r.s("goods_id"));
            JSONObject line = s.first("carts", x -> x.get("user_id").equals(u.get("id")) && x.get("goods_id").equals(g.get("id"))
                    && x.getString("spec").equals(r.s("spec")));
            if (line != null) n += line.getIntValue("goods_nums");
            stock(g, n);
            if (line == null) s.arr("carts").add(line = obj("cid", String.valueOf(s.next("cart")), "user_id", u.get("id"),
                    "goods_id", g.get("id"), "spec", r.s("spec")));
            line.put("goods_nums", String.valueOf(n));
            return ok("已加入购物车", null);
        });
        s.on("delcar", r -> {
            JSONObject u = s.user(r);
            List<String> ids = Arrays.asList(r.s("id").split(","));
            if (!s.arr("carts").removeIf(o -> ((JSONObject) o).get("user_id").equals(u.get("id")) && ids.contains(((JSONObject) o).getString("cid"))))
                throw new Fail(404, "购物车商品不存在");
            return ok("删除成功", null);
        });
        s.on("calculate_order", r -> {
            JSONObject u = s.user(r), a = address(s, u, r.s("address_id"));
            JSONObject addr = pick(a == null ? Map.of() : a, "accept_name", "province", "city", "area", "address", "mobile");
            addr.put("adress_id", a == null ? "" : a.get("id"));
            return ok("获取成功", obj("address", a == null ? null : addr, "seller", quote(s, u, r)));
        });
        s.on("generate_order", r -> {
            JSONObject u = s.user(r);
            JSONObject a = s.first("addresses", x -> x.get("user_id").equals(u.get("id")) && x.get("id").equals(r.s("address_id")));
            if (a == null) throw new Fail(400, "请选择收货地址");
            List<JSONObject> groups = quote(s, u, r);
            Map<String, Integer> need = new HashMap<>();
            groups.forEach(grp -> products(grp).forEach(p -> need.merge(p.getString("goods_id"), p.getIntValue("goods_nums"), Integer::sum)));
            need.forEach((id, n) -> stock(s.goods(id), n));
            Map<String, String> msgs = new HashMap<>();
            for (String kv : r.s("message").split("&")) if (kv.indexOf('=') > 0) msgs.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            JSONArray ids = new JSONArray();
            for (JSONObject grp : groups) {
                int oid = s.next("order"), nums = 0;
                JSONArray ps = new JSONArray();
                for (JSONObject p : products(grp)) {
                    JSONObject g = s.goods(p.getString("goods_id"));
                    g.put("store_nums", String.valueOf(g.getIntValue("store_nums") - p.getIntValue("goods_nums")));
                    nums += p.getIntValue("goods_nums");
                    ps.add(obj("goods_id", p.get("goods_id"), "title", p.get("name"), "goods_price", p.get("price"),
                            "goods_nums", p.get("goods_nums"), "goods_jifen", p.get("point"), "size", p.get("spec"), "img", p.get("img"),
                            "freight_type", "", "delivery_code", ""));
                }
                JSONObject o = obj("order_id", String.valueOf(oid), "order_no", "YH" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + oid,
                        "user_id", u.get("id"), "seller_id", grp.get("seller_id"), "seller_name", grp.get("seller_name"),
                        "status", "1", "pay_status", "0", "distribution_status", "0", "pay_type", "",
                        "message", "cart".equals(r.s("type")) ? msgs.getOrDefault(grp.getString("seller_id"), "") : r.s("message"),
                        "order_amount", grp.get("price"), "real_amount", grp.get("goods_price"), "payable_freight", grp.get("freight"),
                        "count_nums", String.valueOf(nums), "time", now(), "comment_id", "", "products", ps);
                o.putAll(pick(a, "accept_name", "mobile", "province", "city", "area", "address"));
                s.arr("orders").add(o);
                ids.add(oid);
            }
            groups.forEach(grp -> products(grp).forEach(p -> s.arr("carts").removeIf(c -> ((JSONObject) c).get("cid").equals(p.get("cid")))));
            return ok("订单提交成功", ids);
        });
        s.on("getpayment", r -> ok("获取成功", s.db.getJSONObject("payment").get("chongzhi".equals(r.s("type")) ? "chongzhi" : "order")));
        s.on("payorder", r -> {
            JSONObject u = s.user(r);
            if (!"1".equals(r.s("payment_id"))) throw new Fail(400, "暂不支持该支付方式");
            if (u.getString("pay_password").isEmpty()) throw new Fail(400, "请先设置支付密码");
            if (!u.getString("pay_password").equals(r.s("pay_password"))) throw new Fail(400, "支付密码错误");
            List<JSONObject> os = new ArrayList<>();
            for (String id : new LinkedHashSet<>(Arrays.asList(r.s("order_id").split(",")))) {
                JSONObject o = order(s, u, id.trim());
                if (!"1".equals(o.getString("status"))) throw new Fail(400, "订单" + o.get("order_no") + "已支付或已取消");
                os.add(o);
            }
            BigDecimal total = os.stream().map(o -> dec(o.get("order_amount"))).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (dec(u.get("balance")).compareTo(total) < 0) throw new Fail(400, "余额不足，请先充值");
            u.put("balance", money(dec(u.get("balance")).subtract(total)));
            u.put("all_out", money(dec(u.get("all_out")).add(total)));
            for (JSONObject o : os) {
                o.putAll(obj("status", "2", "pay_status", "1", "pay_type", "余额支付"));
                for (JSONObject p : products(o)) {
                    JSONObject g = s.goods(p.getString("goods_id"));
                    g.put("sale", String.valueOf(g.getIntValue("sale") + p.getIntValue("goods_nums")));
                }
                s.arr("sales").add(obj("oper_id", u.get("oper_id"), "name", "订单" + o.get("order_no") + "支付成功", "create_time", now(),
                        "balance", o.get("order_amount"), "type", "1"));
            }
            return ok("支付成功", obj("amount", money(total), "orderid", r.s("order_id")));
        });
        s.on("recharge", r -> {
            JSONObject u = s.user(r);
            String amount = r.s("amount"), id = String.valueOf(s.next("recharge"));
            if (!amount.matches("\\d{1,7}(\\.\\d{1,2})?") || dec(amount).signum() <= 0) throw new Fail(400, "请输入正确的充值金额");
            s.arr("recharges").add(obj("orderid", id, "user_id", u.get("id"), "type", r.s("type"), "amount", money(dec(amount)), "state", "0"));
            return ok("充值订单已创建", obj("privatekey", s.alipayKey, "sellerId", "2088000000000000", "orderid", id,
                    "keyWord", "优惠购账户充值", "callback", BASE + "alipay_notify", "amount", money(dec(amount))));
        });
        s.on("order", r -> {
            JSONObject u = s.user(r);
            String st = r.s("status");
            List<JSONObject> os = mine(s, u, o -> st.isEmpty() || "0".equals(st) || st.equals(o.getString("status")));
            if (!r.s("page").matches("0*[1-9]\\d{0,4}")) return ok("获取成功", os);
            return ok("获取成功", os.stream().skip((Integer.parseInt(r.s("page")) - 1) * 10L).limit(10).toList());
        });
        s.on("comment", r -> ok("获取成功", mine(s, s.user(r), o -> "5".equals(o.getString("status")) && !o.containsKey("commented"))));
        s.on("del_order", r -> {
            JSONObject o = order(s, s.user(r), r.s("order_id"));
            if (!"1".equals(o.getString("status"))) throw new Fail(400, "只能取消未付款的订单");
            for (JSONObject p : products(o)) {
                JSONObject g = s.goods(p.getString("goods_id"));
                g.put("store_nums", String.valueOf(g.getIntValue("store_nums") + p.getIntValue("goods_nums")));
            }
            s.arr("orders").remove(o);
            return ok("订单已取消", null);
        });
        s.on("receipt", r -> {
            JSONObject u = s.user(r), o = order(s, u, r.s("order_id"));
            if (!"2".equals(o.getString("status")) || !"1".equals(o.getString("distribution_status"))) throw new Fail(400, "订单尚未发货，不能确认收货");
            o.putAll(obj("status", "5", "comment_id", o.get("order_id")));
            int points = products(o).stream().mapToInt(p -> p.getIntValue("goods_jifen") * p.getIntValue("goods_nums")).sum();
            u.put("point", String.valueOf(u.getIntValue("point") + points));
            return ok("已确认收货", null);
        });
        s.on("delivery", r -> {
            JSONArray steps = s.db.getJSONObject("tracking").getJSONArray(r.s("delivery_code"));
            if (steps == null) throw new Fail(404, "暂无物流信息");
            return ok("获取成功", steps);
        });
        s.on("comment_msg", r -> {
            JSONObject u = s.user(r);
            JSONObject o = s.first("orders", x -> x.get("user_id").equals(u.get("id")) && !r.s("comment_id").isEmpty()
                    && r.s("comment_id").equals(x.getString("comment_id")));
            if (o == null || !"5".equals(o.getString("status")) || o.containsKey("commented")) throw new Fail(400, "该订单不能评价");
            int star = 5;
            try { star = Math.max(1, Math.min(5, Math.round(Float.parseFloat(r.s("point"))))); } catch (NumberFormatException ignored) { }
            JSONArray photos = new JSONArray();
            r.files.forEach(f -> photos.add(s.store("upload/comment/" + u.getString("id"), f)));
            for (String gid : new LinkedHashSet<>(products(o).stream().map(p -> p.getString("goods_id")).toList()))
                s.arr("comments").add(obj("goods_id", gid, "user_id", u.get("id"), "name", u.get("username"), "icon", u.get("head_ico"),
                        "anon", "1".equals(r.s("anonymous")) ? "1" : "0", "star", String.valueOf(star),
                        "des", r.s("contents").isBlank() ? "还不错哦，好评！！！" : r.s("contents"), "photos", photos, "time", now()));
            o.put("commented", "1");
            return ok("评价成功", null);
        });
        s.on("admin/ship", r -> {
            JSONObject o = s.first("orders", x -> x.get("order_id").equals(r.s("order_id")));
            if (o == null) throw new Fail(404, "订单不存在");
            if (!"2".equals(o.getString("status")) || !"0".equals(o.getString("distribution_status"))) throw new Fail(400, "订单未付款或已发货");
            String type = r.s("freight_type").isEmpty() ? "顺丰速运" : r.s("freight_type");
            String code = r.s("delivery_code").isEmpty() ? "SF" + (1_000_000_000L + o.getIntValue("order_id")) : r.s("delivery_code");
            o.put("distribution_status", "1");
            products(o).forEach(p -> p.putAll(obj("freight_type", type, "delivery_code", code)));
            LocalDateTime t = LocalDateTime.now();
            s.db.getJSONObject("tracking").put(code, new JSONArray(List.of(
                    obj("station", "快件已到达【" + o.get("city") + o.get("area") + "】，正在派送中", "time", time(t)),
                    obj("station", "快件已从【" + s.byId("sellers", o.getString("seller_id")).get("address") + "】发出", "time", time(t.minusHours(2))),
                    obj("station", "商家已发货，" + type + " 运单号：" + code, "time", time(t.minusHours(3))))));
            return ok("已发货", obj("freight_type", type, "delivery_code", code));
        });
        s.on("admin/recharge", r -> {
            JSONObject rc = s.first("recharges", x -> x.get("orderid").equals(r.s("orderid")));
            if (rc == null) throw new Fail(404, "充值订单不存在");
            if ("1".equals(rc.getString("state"))) throw new Fail(400, "该充值已完成");
            JSONObject u = s.byId("users", rc.getString("user_id"));
            BigDecimal amount = dec(rc.get("amount"));
            rc.put("state", "1");
            if ("0".equals(u.getString("status")) && amount.compareTo(new BigDecimal("999")) == 0) {
                u.putAll(obj("status", "1", "service_end", LocalDate.now().plusYears(1).toString()));
                return ok("会员已开通", null);
            }
            u.putAll(obj("balance", money(dec(u.get("balance")).add(amount)), "all_in", money(dec(u.get("all_in")).add(amount)),
                    "point", String.valueOf(u.getIntValue("point") + amount.multiply(dec(u.get("recharge"))).intValue())));
            return ok("充值完成", null);
        });
    }

    private static List<JSONObject> products(JSONObject orderOrGroup) {
        return orderOrGroup.getJSONArray("products").stream().map(p -> (JSONObject) p).toList();
    }

    private static void stock(JSONObject g, int n) {
        if (n > g.getIntValue("store_nums")) throw new Fail(400, g.get("name") + "库存不足");
    }

    private static JSONObject line(ShopServer s, JSONObject u, String cid) {
        JSONObject line = s.first("carts", x -> x.get("user_id").equals(u.get("id")) && x.get("cid").equals(cid));
        if (line == null) throw new Fail(404, "购物车商品不存在");
        return line;
    }

    private static JSONObject order(ShopServer s, JSONObject u, String id) {
        JSONObject o = s.first("orders", x -> x.get("user_id").equals(u.get("id")) && x.get("order_id").equals(id));
        if (o == null) throw new Fail(404, "订单不存在");
        return o;
    }

    /** The user's orders that pass f, newest first. */
    private static List<JSONObject> mine(ShopServer s, JSONObject u, Predicate<JSONObject> f) {
        List<JSONObject> os = s.all("orders", x -> x.get("user_id").equals(u.get("id")) && f.test(x));
        Collections.reverse(os);
        return os;
    }

    /** The given address of the user, else the user's default one, else null. */
    private static JSONObject address(ShopServer s, JSONObject u, String id) {
        JSONObject a = s.first("addresses", x -> x.get("user_id").equals(u.get("id")) && x.get("id").equals(id));
        return a != null ? a : s.first("addresses", x -> x.get("user_id").equals(u.get("id")) && "1".equals(x.get("def")));
    }

    /**
     * What is being bought (cart lines "cart_ids" for type cart, else goods_id x goods_num with direct_type as spec),
     * grouped by seller: goods_price, freight (free from 99), price = both, products.
     */
    private static List<JSONObject> quote(ShopServer s, JSONObject u, Req r) {
        List<JSONObject> lines = new ArrayList<>();
        if ("cart".equals(r.s("type"))) {
            for (String cid : r.s("cart_ids").split(",")) if (!cid.isBlank()) lines.add(line(s, u, cid.trim()));
        } else {
            lines.add(obj("goods_id", r.s("goods_id"), "goods_nums", r.s("goods_num"), "spec", r.s("direct_type"), "cid", ""));
        }
        if (lines.isEmpty()) throw new Fail(400, "请选择要结算的商品");
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject line : lines) {
            JSONObject g = s.goods(line.getString("goods_id")), sel = s.seller(g);
            int n = count(line.getString("goods_nums"), "商品数量不正确");
            JSONObject grp = groups.computeIfAbsent(sel.getString("id"), k -> obj("seller_id", k, "seller_name", sel.get("seller_name"),
                    "goods_price", BigDecimal.ZERO, "products", new JSONArray()));
            grp.put("goods_price", ((BigDecimal) grp.get("goods_price")).add(dec(g.get("sell_price")).multiply(BigDecimal.valueOf(n))));
            grp.getJSONArray("products").add(obj("goods_id", g.get("id"), "name", g.get("name"), "goods_nums", String.valueOf(n),
                    "price", g.get("sell_price"), "img", g.get("img"), "point", Catalogue.point(g), "spec", line.get("spec"), "cid", line.get("cid")));
        }
        for (JSONObject grp : groups.values()) {
            BigDecimal goods = (BigDecimal) grp.get("goods_price");
            BigDecimal freight = goods.compareTo(FREE_FREIGHT) >= 0 ? BigDecimal.ZERO : dec(s.byId("sellers", grp.getString("seller_id")).get("freight"));
            grp.putAll(obj("goods_price", money(goods), "freight", money(freight), "price", money(goods.add(freight))));
        }
        return new ArrayList<>(groups.values());
    }
}
