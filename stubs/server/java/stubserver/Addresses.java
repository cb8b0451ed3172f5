// Stand-in for the shop's backend server, which cannot be had here: its address and message endpoints.
package stubserver;

import static stubserver.ShopServer.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Delivery addresses, and messages: sale records, notices, articles. */
final class Addresses {
    /** Region names by code: every province, city and county the app's picker offers (its city.json). */
    private static final Map<String, String> REGIONS = new HashMap<>();

    static {
        try {
            addRegions(JSON.parseArray(Files.readString(Path.of("src/main/assets/city.json"))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void addRegions(JSONArray list) {
        if (list == null) return;
        for (JSONObject r : list.toJavaList(JSONObject.class)) {
            REGIONS.put(r.getString("areaId"), r.getString("areaName"));
            addRegions(r.getJSONArray("cities"));
            addRegions(r.getJSONArray("counties"));
        }
    }

    static void register(ShopServer s) {
        s.on("address", r -> {
            JSONObject u = s.user(r);
            return ok("获取成功", s.all("addresses", a -> a.get("user_id").equals(u.get("id"))));
        });
        s.on("address_save", r -> {
            JSONObject u = s.user(r), a;
            if (r.s("accept_name").isBlank() || r.s("mobile").isBlank() || r.s("address").isBlank()) throw new Fail(400, "请填写完整的收货信息");
            if (r.s("province").isEmpty() || r.s("city").isEmpty()) throw new Fail(400, "请选择所在地区");
            if (!r.s("id").isEmpty()) {
                a = s.first("addresses", x -> x.get("user_id").equals(u.get("id")) && x.get("id").equals(r.s("id")));
                if (a == null) throw new Fail(404, "地址不存在");
            } else {
                a = obj("id", String.valueOf(s.next("address")), "user_id", u.get("id"), "def", "0");
                s.arr("addresses").add(a);
            }
            a.putAll(pick(r.p, "accept_name", "mobile", "address"));
            for (String k : new String[]{"province", "city", "area"})
                a.putAll(obj(k + "_id", r.s(k), k, REGIONS.getOrDefault(r.s(k), r.s(k))));
            List<JSONObject> mine = s.all("addresses", x -> x.get("user_id").equals(u.get("id")));
            if ("1".equals(r.s("default")) || mine.size() == 1) {
                mine.forEach(x -> x.put("def", "0"));
                a.put("def", "1");
            }
            return ok("保存成功", null);
        });
        s.on("address_del", r -> {
            JSONObject u = s.user(r);
            JSONObject a = s.first("addresses", x -> x.get("user_id").equals(u.get("id")) && x.get("id").equals(r.s("id")));
            if (a == null) throw new Fail(404, "地址不存在");
            s.arr("addresses").remove(a);
            List<JSONObject> rest = s.all("addresses", x -> x.get("user_id").equals(u.get("id")));
            if ("1".equals(a.get("def")) && !rest.isEmpty()) rest.get(0).put("def", "1");
            return ok("删除成功", null);
        });
        s.on("myMessage", r -> {
            JSONObject u = s.byId("users", r.s("user_id"));
            List<JSONObject> sales = u == null ? List.of() : sales(s, u.getString("oper_id"));
            JSONObject notice = s.arr("notices").getJSONObject(0), article = s.arr("articles").getJSONObject(0);
            return ok("获取成功", List.of(
                    obj("name", "促销奖励", "title", sales.isEmpty() ? "暂无促销奖励" : sales.get(0).get("name"),
                            "time", sales.isEmpty() ? "" : sales.get(0).get("create_time")),
                    obj("name", "公告消息", "title", notice.get("title"), "time", notice.get("date")),
                    obj("name", "优惠促销", "title", article.get("title"), "time", article.get("date"))));
        });
        s.on("sales", r -> ok("获取成功", obj("data", sales(s, r.s("oper_id")))));
        s.on("notice", r -> ok("获取成功", s.arr("notices")));
        s.on("article", r -> ok("获取成功", s.arr("articles")));
    }

    /** The member's reward and purchase records, newest first. */
    private static List<JSONObject> sales(ShopServer s, String operId) {
        JSONArray out = new JSONArray();
        s.all("sales", x -> x.get("oper_id").equals(operId)).forEach(x -> out.add(0, x));
        return out.stream().map(x -> (JSONObject) x).toList();
    }
}
