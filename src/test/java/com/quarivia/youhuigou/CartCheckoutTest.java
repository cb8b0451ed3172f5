/*
 * Robolectric tests drive the shopping app's cart tab, checkout, address book, wallet payment and
 * recharge screens against a local ShopServer, and check both the screens and the server's stored
 * state. Each test seeds data with api() calls, logs in, builds activities with Robolectric,
 * clicks views and then reads the server back through helpers such as cartLines, orders and user.
 * Robolectric does not launch started intents itself, so each next screen is taken from
 * nextStarted and built with open(). Asynchronous loads are awaited with waitUntil, and the main
 * looper is idled after every click. admin() calls make the server fail a named endpoint so that
 * error paths can be exercised.
 */
package com.quarivia.youhuigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.ui.activity.AddNewAdressActivity;
import com.quarivia.youhuigou.ui.activity.AddressActivity;
import com.quarivia.youhuigou.ui.activity.ChangePayPwdActivity;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;
import com.quarivia.youhuigou.ui.activity.LoginActivity;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.ui.activity.OrderDetailActivity;
import com.quarivia.youhuigou.ui.activity.PackRechargeActivity;
import com.quarivia.youhuigou.ui.activity.PayResultActivity;
import com.quarivia.youhuigou.ui.activity.SelectPayTypeActivity;
import com.quarivia.youhuigou.ui.activity.SettingActivity;
import com.quarivia.youhuigou.ui.activity.SettleCartActivity;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ShopServer;

/** The cart tab, checkout, addresses, payment and recharge, on the stand-in. */
@Config(qualifiers = "h1600dp")
public class CartCheckoutTest extends ShopTestBase {

    /** Calls an endpoint of the stand-in directly (to set up or read its state). */
    static JSONObject user(String id) {
        // Reads the first entry of data.userinfo from the ucenters endpoint; the tests read the
        // balance and point fields from it.
        return api("ucenters?user_id=" + id).getJSONObject("data").getJSONArray("userinfo").getJSONObject(0);
    }

    /**
     * Always queries user 1, so it only serves tests that log in as that user; callers index the
     * returned array by position.
     */
    static JSONArray orders() {
        return api("order?user_id=1&status=0").getJSONArray("data");
    }

    static List<Object> cartLines(String userId) {
        List<Object> out = new ArrayList<>();
        for (Object s : api("listcar?user_id=" + userId).getJSONObject("data").getJSONArray("seller")) {
            for (Object p : ((JSONObject) s).getJSONArray("products")) {
                out.add(((JSONObject) p).get("cid") + "x" + ((JSONObject) p).get("goods_nums"));
            }
        }
        return out;
    }

    /**
     * Fails unless a click listener handled the click, then idles the main looper so that posted
     * work has run before the next assertion.
     */
    static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    /** Lets the clock run on past the Alipay SDK's start-up window. */
    static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Fails if the latest dialog is not showing, and returns its decor view so callers can
     * findViewById inside it.
     */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * setup() runs the activity through create, start and resume, so its views are laid out and
     * its onResume loading has begun.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Takes the next intent the activity started and checks its target class; if nothing was
     * started, the null intent makes this throw.
     */
    static Intent started(Activity from, Class<?> cls) {
        Intent i = nextStarted(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    static String pref(String key) {
        return SharedPreferencesUtil.getString2(RuntimeEnvironment.getApplication(), key);
    }

    /** Puts the lines ("goodsId x count") into the user's cart on the stand-in, logs in and opens the cart tab. */
    static ActivityController<MainActivity> cart(String userId, String... lines) {
        // Each line is split on "x": "1x2" sends goods_id=1 and goods_nums=2 with an empty spec.
        for (String l : lines) {
            api("car?spec=&user_id=" + userId + "&goods_id=" + l.split("x")[0] + "&goods_nums=" + l.split("x")[1]);
        }
        // User id "1" logs in as zhangsan, and any other id logs in as lisi.
        loginAs(userId.equals("1") ? "zhangsan" : "lisi", userId.equals("1") ? "123456" : "abc123", userId);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        click(a.findViewById(R.id.tab_cart));
        // The title count equals the number of lines given, and row 0 must be bound so that
        // callers of row() do not get null.
        waitUntil(() -> text(a, R.id.tvTitle).equals("购物车(" + lines.length + ")") && row(a, 0) != null);
        return c;
    }

    /**
     * Returns null when no view holder is bound at that position; the h1600dp qualifier on the
     * class gives a tall screen so that more rows are laid out at once.
     */
    static View row(Activity a, int position) {
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.cart_recy)).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /**
     * Rows 0 and 1 belong to one seller (the seller name shows only on row 0), and row 2 starts a
     * second seller.
     */
    @Test
    public void cartListsLinesBySellerAndTotalsTheSelection() {
        MainActivity a = cart("1", "1x2", "2x1", "3x1").get();
        assertEquals(Arrays.asList("鲜果坊", "烟台红富士苹果", "¥39.90", "39", "x2"), texts(row(a, 0)));
        assertEquals(Arrays.asList("海南金煌芒果", "¥29.90", "29", "x1"), texts(row(a, 1)));
        assertEquals("优惠购自营", texts(row(a, 2)).get(0));

        // The store box selects both lines of the first seller: 39.90 × 2 = 79.80, plus 29.90,
        // gives 109.70 for 2 items.
        click(row(a, 0).findViewById(R.id.store_checkBox));
        assertEquals("合计：¥109.70", text(a, R.id.tvCountMoney));
        assertEquals("结算(2)", text(a, R.id.btnSettle));
        // Selecting all adds the third line, which therefore counts 197.70 − 109.70 = 88.00.
        click(a.findViewById(R.id.all_checkBox));
        assertEquals("合计：¥197.70", text(a, R.id.tvCountMoney));
        assertEquals("结算(3)", text(a, R.id.btnSettle));
        // Unchecking the mango line gives 197.70 − 29.90 = 167.80, and it clears both the
        // select-all box and its seller's box.
        click(row(a, 1).findViewById(R.id.single_checkBox));
        assertEquals("合计：¥167.80", text(a, R.id.tvCountMoney));
        assertFalse(((CheckBox) a.findViewById(R.id.all_checkBox)).isChecked());
        assertFalse(((CheckBox) row(a, 0).findViewById(R.id.store_checkBox)).isChecked());

        click(row(a, 2).findViewById(R.id.rl_goods_item));
        // The goods id travels as a String extra, not an int.
        assertEquals("3", started(a, GoodsDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void cartFootersNetworkErrorAndLogOut() throws IOException {
        // There is no loginAs call before this point, so the cart tab opens logged out and shows
        // only the login footer.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        click(a.findViewById(R.id.tab_cart));
        waitUntil(() -> row(a, 0) != null);
        TextView button = row(a, 0).findViewById(R.id.btn_not_login);
        assertEquals("去登录", button.getText().toString());
        click(button);
        started(a, LoginActivity.class);

        // logged in with an empty cart: "have a look" opens the category tab
        loginAs("zhangsan", "123456", "1");
        click(a.findViewById(R.id.tab_home));
        click(a.findViewById(R.id.tab_cart));
        waitUntil(() -> row(a, 0) != null && text(row(a, 0), R.id.btn_not_login).equals("去逛逛"));
        assertEquals("烟台红富士苹果", text(row(a, 1), R.id.desc));
        click(row(a, 0).findViewById(R.id.btn_not_login));
        assertTrue(a.findViewById(R.id.tab_category).isSelected());

        // no network: the error page offers the system's network settings; coming back reloads
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        try {
            click(a.findViewById(R.id.tab_cart));
            waitUntil(() -> a.findViewById(R.id.rl_net_error).getVisibility() == View.VISIBLE);
            click(a.findViewById(R.id.btn_setting));
            assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(a).getAction());
        } finally {
            // Restoring in finally keeps the rest of this test working even if an assertion above
            // fails, and it restarts the server on the same port 8801.
            shadowOf(cm).setActiveNetworkInfo(network);
            server = ShopServer.start(8801);
        }
        // After the restart, the cart for user 1 holds only this line, so the title becomes
        // 购物车(1).
        api("car?spec=&user_id=1&goods_id=5&goods_nums=1");
        // Pause and resume mimic returning from the system settings; the reload asserted next
        // comes from the resume.
        c.pause().resume();
        waitUntil(() -> text(a, R.id.tvTitle).equals("购物车(1)"));
        assertEquals(View.GONE, a.findViewById(R.id.rl_net_error).getVisibility());
        // Once the load succeeds, the error layout is hidden and its button reads 刷新.
        assertEquals("刷新", text(a, R.id.btn_setting));
        // a refresh the server fails stops its spinner
        admin("fail?name=listcar");
        pulledToRefresh(a.findViewById(R.id.cart_swip));

        // logging out in the settings empties the cart
        click(a.findViewById(R.id.tab_mine));
        click(a.findViewById(R.id.setting_icon));
        SettingActivity settings = open(SettingActivity.class, started(a, SettingActivity.class));
        click(settings.findViewById(R.id.logout));
        // Logging out updates the cart title to 购物车(0) before the cart tab is shown again.
        assertEquals("购物车(0)", text(a, R.id.tvTitle));
        click(a.findViewById(R.id.tab_cart));
        waitUntil(() -> row(a, 0) != null && text(row(a, 0), R.id.btn_not_login).equals("去登录"));
    }

    @Test
    public void changesQuantitiesInEditMode() {
        MainActivity a = cart("1", "1x2", "2x1").get();
        click(a.findViewById(R.id.edit_txt));
        assertEquals("完成", text(a, R.id.edit_txt));
        // Row 1 holds a single piece, so reducing it is refused with a toast and nothing changes;
        // the time is recorded to respect the debounce.
        click(row(a, 1).findViewById(R.id.reduce_goodsNum));
        long minus = System.currentTimeMillis();
        assertEquals("至少选中一件商品", toast());

        click(row(a, 1).findViewById(R.id.change_number));
        View d = dialog();
        assertEquals("修改购买数量", text(d, R.id.tvTitle));
        click(d.findViewById(R.id.min));
        assertEquals("最少选择一件", toast());
        click(d.findViewById(R.id.max));
        click(d.findViewById(R.id.max));
        click(d.findViewById(R.id.tvBtnRight));
        waitUntil(() -> row(a, 1) != null && text(row(a, 1), R.id.change_number).equals("3"));
        assertEquals(Arrays.asList("101x2", "102x3"), cartLines("1"));

        // +/- are debounced by 600 ms of real time
        waitUntil(() -> System.currentTimeMillis() - minus > 700);
        click(row(a, 0).findViewById(R.id.increase_goods_Num));
        waitUntil(() -> row(a, 0) != null && text(row(a, 0), R.id.change_number).equals("3"));
        assertEquals(Arrays.asList("101x3", "102x3"), cartLines("1"));
    }

    @Test
    public void deletesALine() {
        MainActivity a = cart("1", "1x2", "2x1").get();
        // Everything is selected before deleting, so after the delete the total covers only the
        // remaining line: ¥29.90 for 1 item.
        click(a.findViewById(R.id.all_checkBox));
        click(a.findViewById(R.id.edit_txt));
        click(row(a, 0).findViewById(R.id.del_goods));
        View d = dialog();
        assertEquals("确定要删除该商品吗？", text(d, R.id.tvMessage));
        click(d.findViewById(R.id.tvBtnRight));
        waitUntil(() -> "删除成功".equals(toast()));
        assertEquals(Arrays.asList("102x1"), cartLines("1"));
        assertEquals("海南金煌芒果", text(row(a, 0), R.id.goods_name));
        // the total no longer counts the deleted line
        assertEquals("合计：¥29.90", text(a, R.id.tvCountMoney));
        assertEquals("结算(1)", text(a, R.id.btnSettle));
    }

    @Test
    public void settlesTheCartToAnAddressAddedOnTheWay() {
        MainActivity a = cart("1", "1x2", "2x1", "3x1").get();
        click(a.findViewById(R.id.all_checkBox));
        click(a.findViewById(R.id.btnSettle));
        Intent intent = started(a, SettleCartActivity.class);
        // idList carries the cart line ids 101–103, not the goods ids 1–3.
        assertEquals(Arrays.asList("101", "102", "103"), intent.getStringArrayListExtra("idList"));
        SettleCartActivity s = open(SettleCartActivity.class, intent);
        waitUntil(() -> text(s, R.id.goods_number).equals("共3件商品"));
        // Checkout shows ¥205.70 for the same three lines that the cart totalled at ¥197.70; the
        // figure comes from the server.
        assertEquals("¥205.70", text(s, R.id.txt_count_price));
        assertEquals("收货人：张三", text(s, R.id.txt_receiver_name));

        // pick another address, added on the way
        click(s.findViewById(R.id.rl_info));
        // Checkout opens the address list for a result; the test builds the list from that intent
        // and later passes its result back with receiveResult, because Robolectric does not route
        // results between activities.
        ShadowActivity.IntentForResult choose = shadowOf(s).getNextStartedActivityForResult();
        ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class, choose.intent).setup();
        RecyclerView rows = list.get().findViewById(R.id.address_recy);
        // User 1 starts with a single saved address.
        waitUntil(() -> rows.getChildCount() == 1);
        click(list.get().findViewById(R.id.btn_add_new_address));
        AddNewAdressActivity add = open(AddNewAdressActivity.class, started(list.get(), AddNewAdressActivity.class));
        ((EditText) add.findViewById(R.id.user_name)).setText("王五");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13900000003");
        ((EditText) add.findViewById(R.id.edit_detail_address)).setText("长安街1号");
        pickZhejiangHangzhou(add);
        click(add.findViewById(R.id.btn_conserve));
        waitUntil(add::isFinishing);
        // Pause and resume make the list reload after the form has finished, which brings in the
        // new second row.
        list.pause().resume();
        waitUntil(() -> rows.getChildCount() == 2);
        // the stand-in names the picked regions; the two-column picker sends no county
        assertTrue(texts(rows.getChildAt(1)).contains("浙江省杭州市长安街1号"));
        // In choose mode, tapping an address row finishes the list with a result instead of
        // opening an editor.
        click(rows.getChildAt(1).findViewById(R.id.ll_address_info));
        assertTrue(list.get().isFinishing());
        shadowOf(s).receiveResult(choose.intent, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        assertEquals("收货人：王五", text(s, R.id.txt_receiver_name));
        // Waits for the loading dialog shown after the address change to close before the remark
        // fields are read.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // a remark for the second seller only
        List<View> remarks = new ArrayList<>();
        // Only visible fields are collected, giving one remark field for each of the two sellers.
        collect(s.findViewById(R.id.listview), R.id.et_word, remarks);
        assertEquals(2, remarks.size());
        ((EditText) remarks.get(1)).setText("请尽快发货");
        // the row reused for the other seller shows that seller's remark, and its own again after
        ExpandableListView sellers = s.findViewById(R.id.listview);
        // Climbs to the direct child of the ExpandableListView, so that the row can be passed back
        // to the adapter as a convertView.
        View row = remarks.get(1);
        while (row.getParent() != sellers) {
            row = (View) row.getParent();
        }
        ExpandableListAdapter rowsOf = sellers.getExpandableListAdapter();
        // Rebinding the same view for group 0 shows an empty remark, and rebinding it for group
        // 1's last child shows the text again, so the remark is stored per seller and not in the
        // view.
        assertEquals("", text(rowsOf.getChildView(0, 0, true, row, sellers), R.id.et_word));
        assertEquals("请尽快发货", text(rowsOf.getChildView(1, rowsOf.getChildrenCount(1) - 1, true, row, sellers), R.id.et_word));
        // an order the server fails to make closes the loading dialog with its message; sent again, it goes
        admin("fail?name=generate_order");
        click(s.findViewById(R.id.pay_money));
        waitUntil(() -> "服务器异常(500)".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(s.isFinishing());
        click(s.findViewById(R.id.pay_money));
        waitUntil(s::isFinishing);
        Intent pay = started(s, SelectPayTypeActivity.class);
        // The price is sent without the currency sign, and the server creates one order per
        // seller, numbered from 10001.
        assertEquals("205.70", pay.getStringExtra("price"));
        assertEquals(Arrays.asList(10001, 10002), pay.getIntegerArrayListExtra("orderIds"));
        JSONArray orders = orders();
        // Order 0, for 优惠购自营, carries the remark; order 1 has an empty remark, the new receiver,
        // and the province as named by the server.
        assertEquals("优惠购自营", orders.getJSONObject(0).get("seller_name"));
        assertEquals("请尽快发货", orders.getJSONObject(0).get("message"));
        assertEquals("", orders.getJSONObject(1).get("message"));
        assertEquals("王五", orders.getJSONObject(1).get("accept_name"));
        assertEquals("浙江省", orders.getJSONObject(1).get("province"));
        // Placing the orders removes all three lines from the cart.
        assertEquals(Arrays.asList(), cartLines("1"));
    }

    /**
     * Walks the tree depth first and keeps only views with the id that are visible and whose
     * parent is shown, so fields inside hidden rows are left out.
     */
    static void collect(View v, int id, List<View> out) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE && ((View) v.getParent()).isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /**
     * User 2 has goods 5 in the cart and no saved address.
     */
    @Test
    public void settleNeedsSelectedGoodsAndAnAddress() {
        MainActivity a = cart("2", "5x1").get();
        // With nothing selected, settling is refused with a toast and no screen is started.
        click(a.findViewById(R.id.btnSettle));
        assertEquals("请选择要结算的商品", toast());
        assertNull(nextStarted(a));

        click(row(a, 0).findViewById(R.id.single_checkBox));
        click(a.findViewById(R.id.btnSettle));
        SettleCartActivity s = open(SettleCartActivity.class, started(a, SettleCartActivity.class));
        waitUntil(() -> text(s, R.id.goods_number).equals("共1件商品"));
        assertEquals("请添加收货地址", text(s, R.id.txt_receiver_name));
        click(s.findViewById(R.id.pay_money));
        assertEquals("请选择收货地址", toast());
        assertFalse(s.isFinishing());
        assertEquals(Arrays.asList("101x1"), cartLines("2"));
    }

    @Test
    public void buysNowOrClaimsADataCardFromGoodsDetail() {
        loginAs("zhangsan", "123456", "1");
        GoodsDetailActivity d = open(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "3"));
        // The detail screen stores the loaded goods in the static AppData.goodsDetail, so the wait
        // ensures that buying has data to use.
        waitUntil(() -> AppData.goodsDetail != null);
        click(d.findViewById(R.id.btn_buy_now));
        click(dialog().findViewById(R.id.spec_confirm));
        SettleCartActivity s = open(SettleCartActivity.class, started(d, SettleCartActivity.class));
        waitUntil(() -> text(s, R.id.goods_number).equals("共1件商品"));
        // Buying goods 3 alone costs ¥96.00, and the server stores the same amount as order_amount
        // "96.00".
        assertEquals("¥96.00", text(s, R.id.txt_count_price));
        click(s.findViewById(R.id.pay_money));
        waitUntil(s::isFinishing);
        assertEquals(Arrays.asList(10001), started(s, SelectPayTypeActivity.class).getIntegerArrayListExtra("orderIds"));
        assertEquals("96.00", orders().getJSONObject(0).get("order_amount"));

        // a data card is claimed after a confirmation, without payment
        GoodsDetailActivity card = open(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "13"));
        // For goods 13 the buy button reads 立即领取 instead of the purchase label.
        waitUntil(() -> text(card, R.id.btn_buy_now).equals("立即领取"));
        click(card.findViewById(R.id.btn_buy_now));
        click(dialog().findViewById(R.id.spec_confirm));
        Intent intent = started(card, SettleCartActivity.class);
        // The "card" extra switches checkout into the claim flow, which confirms in a dialog and
        // then finishes without a payment screen.
        assertEquals("card", intent.getStringExtra("card"));
        SettleCartActivity claim = open(SettleCartActivity.class, intent);
        waitUntil(() -> text(claim, R.id.goods_number).equals("共1件商品"));
        click(claim.findViewById(R.id.pay_money));
        View confirm = dialog();
        assertEquals("领取流量卡？", text(confirm, R.id.tvMessage));
        click(confirm.findViewById(R.id.tvBtnRight));
        waitUntil(claim::isFinishing);
        assertEquals("领取成功", toast());
        assertNull(nextStarted(claim));
        assertEquals("免费流量卡", orders().getJSONObject(0).getJSONArray("products").getJSONObject(0).get("title"));
    }

    /** The intent checkout sends for the given order ids. */
    static Intent payIntent(String price, Integer... orderIds) {
        // payType is empty here; the recharge flow from Mine sends "chongzhi" instead. The order
        // ids go as an Integer ArrayList.
        return new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class).putExtra("price", price)
                .putExtra("payType", "").putIntegerArrayListExtra("orderIds", new ArrayList<>(Arrays.asList(orderIds)));
    }

    /** Starts the app logged in; the Mine tab stores the user's pay password hash. */
    static void startLoggedIn(String account, String password, String userId) {
        loginAs(account, password, userId);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Returns only once the loaded user's pay_password matches the value stored in
        // preferences, so the hash is in place before any payment is tried.
        waitUntil(() -> AppData.centerData != null && AppData.centerData.data.userinfo.get(0).pay_password.equals(pref("pay_password")));
    }

    static void enter(View passwordView, String digits) {
        // Each digit maps to the view id named "imag_" plus the digit, so "6" clicks imag_6 on the
        // password keypad, in order.
        for (char c : digits.toCharArray()) {
            click(passwordView.findViewById(passwordView.getResources().getIdentifier("imag_" + c, "id", passwordView.getContext().getPackageName())));
        }
    }

    @Test
    public void paysOrdersFromTheWalletWithThePayPassword() {
        startLoggedIn("zhangsan", "123456", "1");
        // two sellers' orders paid at once
        api("generate_order?user_id=1&address_id=1&type=goods&goods_id=3&goods_num=1&cart_ids=&direct_type=&message=");
        api("generate_order?user_id=1&address_id=1&type=goods&goods_id=1&goods_num=1&cart_ids=&direct_type=&message=");
        // One payment covers both orders: the balance goes from 5000.00 to 5000.00 − 145.90 =
        // 4854.10.
        SelectPayTypeActivity p = open(SelectPayTypeActivity.class, payIntent("145.90", 10001, 10002));
        waitUntil(() -> text(p, R.id.txt_pay).equals("确认支付（余额支付）"));
        click(p.findViewById(R.id.txt_pay));
        enter(dialog().findViewById(R.id.pwd_view), "654321");
        waitUntil(p::isFinishing);
        assertEquals("支付成功", toast());
        Intent result = started(p, PayResultActivity.class);
        // The result screen gets the paid ids joined with a comma.
        assertEquals("10001,10002", result.getStringExtra("order_id"));
        // After payment, the second order has status "2" and pay_status "1".
        assertEquals("2", orders().getJSONObject(1).get("status"));
        assertEquals("1", orders().getJSONObject(1).get("pay_status"));
        assertEquals("4854.10", user("1").get("balance"));

        PayResultActivity r = open(PayResultActivity.class, result);
        assertEquals("支付成功", text(r, R.id.tvTitle));
        click(r.findViewById(R.id.btn_again));
        started(r, MainActivity.class);
        // 查看订单 shows the first of them
        click(r.findViewById(R.id.btn_detail));
        View detail = open(OrderDetailActivity.class, started(r, OrderDetailActivity.class)).findViewById(R.id.order_detail_recy);
        waitUntil(() -> texts(detail).contains("订单编号：" + orders().getJSONObject(0).get("order_no")));
    }

    @Test
    public void paymentRefusals() {
        // no pay password yet: offers to set one
        startLoggedIn("lisi", "abc123", "2");
        // User 2 has no pay password yet; a price of "0" with no order ids is enough to reach the
        // check.
        SelectPayTypeActivity none = open(SelectPayTypeActivity.class, payIntent("0"));
        waitUntil(() -> text(none, R.id.txt_pay).equals("确认支付（余额支付）"));
        click(none.findViewById(R.id.txt_pay));
        assertEquals("您还未设置支付密码，是否去设置？", text(dialog(), R.id.tvMessage));
        click(dialog().findViewById(R.id.tvBtnRight));
        started(none, ChangePayPwdActivity.class);

        // a wrong pay password, then a balance too small for the order
        AppData.centerData = null;
        startLoggedIn("zhangsan", "123456", "1");
        // Four pieces of goods 4 come to 5196.00, more than the 5000.00 balance.
        api("generate_order?user_id=1&address_id=1&type=goods&goods_id=4&goods_num=4&cart_ids=&direct_type=&message=");
        SelectPayTypeActivity p = open(SelectPayTypeActivity.class, payIntent("5196.00", 10001));
        waitUntil(() -> text(p, R.id.txt_pay).equals("确认支付（余额支付）"));
        click(p.findViewById(R.id.txt_pay));
        View pwd = dialog().findViewById(R.id.pwd_view);
        // A wrong password is refused at once with a toast, and the same dialog stays in use for
        // the next entry.
        enter(pwd, "111111");
        assertEquals("支付密码错误", toast());
        // a payment the server fails says so
        admin("fail?name=payorder");
        enter(pwd, "654321");
        waitUntil(() -> "服务器异常(500)".equals(toast()));
        // A new dialog is opened; the correct password reaches the server, which refuses for the
        // balance, and the order keeps status "1".
        click(p.findViewById(R.id.txt_pay));
        pwd = dialog().findViewById(R.id.pwd_view);
        enter(pwd, "654321");
        waitUntil(() -> "余额不足，请先充值".equals(toast()));
        assertFalse(p.isFinishing());
        assertEquals("1", orders().getJSONObject(0).get("status"));

        // Alipay answers unpaid here
        click(((RecyclerView) p.findViewById(R.id.pay_recy)).getChildAt(1));
        assertEquals("确认支付（支付宝）", text(p, R.id.txt_pay));
        later(5);
        click(p.findViewById(R.id.txt_pay));
        waitUntil(() -> "支付失败".equals(toast()));
        // Neither refusal charged the wallet.
        assertEquals("5000.00", user("1").get("balance"));
    }

    @Test
    public void rechargesFromMineAndWaitsForThePaymentService() {
        loginAs("zhangsan", "123456", "1");
        // The first row of the Mine list offers a recharge input that starts the pay screen with
        // payType "chongzhi".
        MainActivity a = buyMembership(Robolectric.buildActivity(MainActivity.class).setup());
        RecyclerView mine = a.findViewById(R.id.mine_recy);
        click(mine.getChildAt(0).findViewById(R.id.txt_input));
        Intent intent = started(a, SelectPayTypeActivity.class);
        assertEquals("chongzhi", intent.getStringExtra("payType"));
        SelectPayTypeActivity p = open(SelectPayTypeActivity.class, intent);
        waitUntil(() -> text(p, R.id.txt_pay).equals("确认支付（支付宝）"));
        click(p.findViewById(R.id.txt_pay));
        PackRechargeActivity r = open(PackRechargeActivity.class, started(p, PackRechargeActivity.class));
        // An empty amount is refused with a toast before any payment starts.
        click(r.findViewById(R.id.btnSettle));
        assertEquals("请输入充值金额", toast());
        ((EditText) r.findViewById(R.id.edit)).setText("100");
        // Entering 100 shows 返还积分 of 100.00, the same amount as entered.
        assertEquals("返还积分：100.00", text(r, R.id.txt_point));

        later(5);
        click(r.findViewById(R.id.btnSettle));
        waitUntil(() -> "支付失败".equals(toast()));
        // The failed Alipay result leaves the balance at 5000.00.
        assertEquals("5000.00", user("1").get("balance"));
        // the payment service completes the pending recharge later
        admin("recharge?orderid=20002");
        assertEquals("5100.00", user("1").get("balance"));
        assertEquals("1300", user("1").get("point"));
    }

    @Test
    public void managesAddressesFromTheSettings() {
        // Seeds a second, non-default address for user 1 with region codes; the list shows them as
        // names.
        api("address_save?user_id=1&accept_name=李四&mobile=13900000004&province=310000&city=310100&area=310101&address=南京路2号&default=0&zip=");
        loginAs("zhangsan", "123456", "1");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a.findViewById(R.id.tab_mine));
        click(a.findViewById(R.id.setting_icon));
        SettingActivity settings = open(SettingActivity.class, started(a, SettingActivity.class));
        click(settings.findViewById(R.id.address));
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, started(settings, AddressActivity.class)).setup();
        AddressActivity list = c.get();
        RecyclerView rows = list.findViewById(R.id.address_recy);
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("李四", "13900000004", "上海市上海市黄浦区南京路2号"), texts(rows.getChildAt(1)).subList(0, 3));
        // a refresh the server fails stops its spinner and says so
        admin("fail?name=address");
        pulledToRefresh(list.findViewById(R.id.address_swip));
        assertEquals("服务器异常(500)", toast());

        // make the second one the default
        click(rows.getChildAt(1).findViewById(R.id.set_default_cb));
        click(dialog().findViewById(R.id.tvBtnRight));
        waitUntil(() -> rows.getChildAt(1).findViewById(R.id.set_default_cb).isSelected());
        assertFalse(rows.getChildAt(0).findViewById(R.id.set_default_cb).isSelected());

        // edit it: the region stays as it was
        click(rows.getChildAt(1).findViewById(R.id.txt_edit));
        // Editing keeps the saved region; only the name is changed before saving.
        AddNewAdressActivity edit = open(AddNewAdressActivity.class, started(list, AddNewAdressActivity.class));
        assertEquals("李四", text(edit, R.id.user_name));
        ((EditText) edit.findViewById(R.id.user_name)).setText("李小四");
        click(edit.findViewById(R.id.btn_conserve));
        waitUntil(edit::isFinishing);
        // Pause and resume reload the list so that the edited name appears.
        c.pause().resume();
        waitUntil(() -> texts(rows).contains("李小四"));
        assertTrue(texts(rows).contains("上海市上海市黄浦区南京路2号"));
        // edit the other one in another province and city: its old district goes too
        click(rows.getChildAt(0).findViewById(R.id.txt_edit));
        AddNewAdressActivity moved = open(AddNewAdressActivity.class, started(list, AddNewAdressActivity.class));
        // Picking Zhejiang and Hangzhou in the two-column picker leaves the area empty, which
        // drops the old district.
        pickZhejiangHangzhou(moved);
        click(moved.findViewById(R.id.btn_conserve));
        waitUntil(moved::isFinishing);
        JSONObject region = api("address?user_id=1").getJSONArray("data").getJSONObject(0);
        assertEquals(Arrays.asList("张三", "浙江省", "杭州市", ""), Arrays.asList(region.get("accept_name"),
                region.get("province"), region.get("city"), region.get("area")));

        // a delete the server fails keeps the row and says so
        admin("fail?name=address_del");
        click(rows.getChildAt(0).findViewById(R.id.delete));
        click(dialog().findViewById(R.id.tvBtnRight));
        waitUntil(() -> "服务器异常(500)".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, rows.getAdapter().getItemCount());

        // delete the first one
        click(rows.getChildAt(0).findViewById(R.id.delete));
        assertEquals("是否删除收货地址？", text(dialog(), R.id.tvMessage));
        click(dialog().findViewById(R.id.tvBtnRight));
        waitUntil(() -> rows.getChildCount() == 1);
        JSONArray left = api("address?user_id=1").getJSONArray("data");
        assertEquals(1, left.size());
        assertEquals("李小四", left.getJSONObject(0).get("accept_name"));
        // The remaining address is the one made default earlier, so def is "1".
        assertEquals("1", left.getJSONObject(0).get("def"));
    }

    /** Picks the third province and its first city in the address form's two-column region picker. */
    private void pickZhejiangHangzhou(AddNewAdressActivity form) {
        click(form.findViewById(R.id.address_txt));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The province list is child 0 of the dialog's custom view; clicking position 2 (id 2)
        // selects the third entry, the positive button confirms, and the city stays at its first
        // entry.
        ListView provinces = (ListView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        provinces.performItemClick(null, 2, 2);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("浙江省杭州市", text(form, R.id.address_txt));
    }

    @Test
    public void addressFormChecksPhoneAndFields() {
        loginAs("zhangsan", "123456", "1");
        AddNewAdressActivity add = open(AddNewAdressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewAdressActivity.class).putExtra("def", 1));
        // Each case is {name, phone, detail, expected toast}; an empty, a 10-digit or a
        // "12"-prefixed phone gets the phone message, and an empty name or detail gets the fill-in
        // message.
        String[][] cases = {{"王五", "1390000000", "长安街1号", "手机号格式不正确"}, {"王五", "", "长安街1号", "手机号格式不正确"},
                {"王五", "12900000003", "长安街1号", "手机号格式不正确"}, {"", "13900000003", "长安街1号", "请将信息填写完整"},
                {"王五", "13900000003", "", "请将信息填写完整"}};
        for (String[] f : cases) {
            ((EditText) add.findViewById(R.id.user_name)).setText(f[0]);
            ((EditText) add.findViewById(R.id.edit_phone)).setText(f[1]);
            ((EditText) add.findViewById(R.id.edit_detail_address)).setText(f[2]);
            click(add.findViewById(R.id.btn_conserve));
            assertEquals(f[3], toast());
        }
        assertFalse(add.isFinishing());
        // After all the refusals, user 1 still has only its single original address.
        assertEquals(1, api("address?user_id=1").getJSONArray("data").size());
    }
}
