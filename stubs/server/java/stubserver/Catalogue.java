// Stand-in for the shop's backend server, which cannot be had here: its catalogue endpoints.
package stubserver;

import static stubserver.ShopServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;

/** Catalogue: home, categories, goods lists, goods detail and comments, stores, search. */
final class Catalogue {
    private static final int PAGE = 20;

    static void register(ShopServer s) {
        s.on("index", r -> {
            JSONObject h = s.db.getJSONObject("home");
            return ok("获取成功", obj("banner", h.get("banner"), "category", h.get("category"), "action", h.get("action"),
                    "ac_banner", h.get("ac_banner"), "goodshot", cards(s, h.getJSONArray("goodshot")),
                    "goodsaction", cards(s, h.getJSONArray("goodsaction")), "recommend", cards(s, h.getJSONArray("recommend"))));
        });
        s.on("category", r -> ok("获取成功", obj("products", s.all("categories", c -> true).stream().map(c -> pick(c, "id", "name")).toList(),
                "banner", s.db.get("cat_banner"))));
        s.on("categoryid", r -> ok("获取成功", category(s, r.s("id")).getJSONArray("subs").stream()
                .map(o -> obj("name", ((JSONObject) o).get("name"), "products", cards(s, ((JSONObject) o).getJSONArray("goods")))).toList()));
        s.on("get_product", r -> {
            JSONObject c = category(s, r.s("id"));
            JSONArray ids = new JSONArray();
            c.getJSONArray("subs").forEach(sub -> ids.addAll(((JSONObject) sub).getJSONArray("goods")));
            return ok("获取成功", obj("banner", List.of(obj("img", c.get("banner"))), "products", cards(s, ids)));
        });
        s.on("gethot", r -> ok("获取成功", obj("banner", s.db.getJSONObject("home").getJSONArray("banner").stream()
                        .map(b -> pick((JSONObject) b, "img")).toList(),
                "products", s.all("goods", g -> true).stream().sorted(Comparator.comparing((JSONObject g) -> g.getIntValue("sale")).reversed())
                        .map(Catalogue::brief).toList())));
        s.on("pro_detail", r -> {
            JSONObject g = s.goods(r.s("id")), seller = s.seller(g);
            g.put("visit", String.valueOf(g.getIntValue("visit") + 1));
            List<JSONObject> cs = comments(s, g.getString("id"));
            long good = cs.stream().filter(c -> c.getIntValue("star") >= 4).count();
            JSONArray spec = g.getJSONArray("spec") == null ? new JSONArray() : g.getJSONArray("spec");
            JSONObject d = brief(g);
            d.putAll(obj("seller_id", g.get("seller_id"), "seller_name", seller.get("seller_name"), "visit", g.get("visit"),
                    "sale", g.get("sale"), "store_nums", g.get("store_nums"), "jifen_price", point(g), "address", seller.get("address"),
                    "url", BASE + "goods/" + g.getString("id") + ".html", "commend_id", g.getOrDefault("commend_id", "0"),
                    "imgArray", g.getJSONArray("imgs").stream().map(i -> obj("img", i)).toList(),
                    "comments", obj("average", cs.isEmpty() ? "100" : String.valueOf(good * 100 / cs.size()), "count", String.valueOf(cs.size()),
                            "data", cs.stream().limit(3).map(c -> obj("name", anon(c) ? "匿***名" : c.get("name"), "text", c.get("des"),
                                    "star", c.get("star"), "img", anon(c) ? "" : c.get("icon"))).toList()),
                    "spec", spec.stream().map(o -> obj("name", ((JSONObject) o).get("name"), "value", ((JSONObject) o).getJSONArray("value")
                            .stream().map(v -> obj("spec_name", v)).toList())).toList()));
            return ok("获取成功", d);
        });
        s.on("goods_comment", r -> {
            int page = r.s("page").matches("0*[1-9]\\d{0,4}") ? Integer.parseInt(r.s("page")) : 1;
            // The list masks the name when anonymous is "0"; comment_msg takes "1" for anonymous (kept as anon).
            return ok("获取成功", obj("data", comments(s, s.goods(r.s("id")).getString("id")).stream().skip((page - 1) * 10L).limit(10)
                    .map(c -> obj("name", c.get("name"), "anonymous", anon(c) ? "0" : "1", "icon", c.get("icon"), "time", c.get("time"),
                            "des", c.get("des"), "star", c.get("star"),
                            "photos", c.getJSONArray("photos").stream().map(p -> "http://img.shop.example:8801/" + p).toList())).toList()));
        });
        s.on("sellerid", r -> {
            JSONObject sel = s.byId("sellers", r.s("id"));
            if (sel == null) throw new Fail(404, "店铺不存在");
            sel.put("visit", String.valueOf(sel.getIntValue("visit") + 1));
            return ok("获取成功", List.of(obj("seller_id", sel.get("id"), "seller_name", sel.get("seller_name"), "sale", sel.get("sale"),
                    "visit", sel.get("visit"), "products", s.all("goods", g -> g.get("seller_id").equals(sel.get("id"))).stream()
                            .map(Catalogue::brief).toList())));
        });
        s.on("hot_search", r -> ok("获取成功", s.db.get("hot_search")));
        s.on("search", r -> {
            String w = r.s("word").trim().toLowerCase();
            int page = r.s("page").matches("0*[1-9]\\d{0,4}") ? Integer.parseInt(r.s("page")) : 1;
            List<JSONObject> found = s.all("goods", g -> (g.getString("name") + " " + g.getOrDefault("keywords", "")).toLowerCase().contains(w))
                    .stream().skip((page - 1L) * PAGE).limit(PAGE).map(Catalogue::brief).toList();
            return ok(found.isEmpty() ? "没有找到相关商品" : "搜索成功", obj("goods", found, "hotWord", s.db.getJSONArray("hot_search").get(0)));
        });
    }

    /** The short form of a goods used by every list (both id keys, as the lists name them differently). */
    static JSONObject brief(JSONObject g) {
        BigDecimal sell = dec(g.get("sell_price")), market = dec(g.get("market_price"));
        return obj("id", g.get("id"), "goods_id", g.get("id"), "name", g.get("name"), "img", g.get("img"),
                "sell_price", g.get("sell_price"), "market_price", g.get("market_price"), "sale_jia", g.get("sale"),
                "discount", sell.multiply(BigDecimal.TEN).divide(market, 1, RoundingMode.HALF_UP).toPlainString());
    }

    /** Points a goods earns per piece (and its price in points): its price in whole yuan. */
    static String point(JSONObject g) { return String.valueOf(dec(g.get("sell_price")).intValue()); }

    static boolean anon(JSONObject comment) { return "1".equals(comment.getString("anon")); }

    static byte[] page(ShopServer s, String id) {
        JSONObject g = s.byId("goods", id);
        if (g == null) return html("商品不存在", "");
        return html(g.getString("name"), "<img src=\"/" + g.get("img") + "\" width=\"100%\"><p>¥" + g.get("sell_price")
                + " <s>¥" + g.get("market_price") + "</s></p><p>" + g.getOrDefault("keywords", "") + "</p>");
    }

    private static List<JSONObject> cards(ShopServer s, JSONArray ids) {
        return ids.stream().map(id -> brief(s.goods(String.valueOf(id)))).toList();
    }

    private static JSONObject category(ShopServer s, String id) {
        JSONObject c = s.byId("categories", id);
        if (c == null) throw new Fail(404, "分类不存在");
        return c;
    }

    private static List<JSONObject> comments(ShopServer s, String goodsId) {
        return s.all("comments", c -> goodsId.equals(c.getString("goods_id"))).stream()
                .sorted(Comparator.comparing((JSONObject c) -> c.getString("time")).reversed()).toList();
    }
}
