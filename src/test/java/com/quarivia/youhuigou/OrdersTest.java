/*
 * Tests the order screens against ShopServer. call reaches the server's HTTP endpoints directly,
 * so each test puts orders into a state (new, paid, shipped or received) without the UI. It then
 * opens MyOrderActivity from a Mine tab entry and checks its rows, buttons, tab filters, paging
 * and refresh. Detail, tracking, pay-result and comment screens are built from the intents the
 * list starts, and their effects are read back through the same endpoints (stored, goodsComments).
 * The 3000dp-tall screen from @Config keeps more rows laid out, and row needs that because it
 * searches only the list's current children. Gallery supplies the photo that the comment test
 * picks.
 */
package com.quarivia.youhuigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarivia.youhuigou.bean.OrderBean;
import com.quarivia.youhuigou.ui.activity.GoodsCommentActivity;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.ui.activity.MyOrderActivity;
import com.quarivia.youhuigou.ui.activity.OrderDetailActivity;
import com.quarivia.youhuigou.ui.activity.PayResultActivity;
import com.quarivia.youhuigou.ui.activity.SelectImagActivity;
import com.quarivia.youhuigou.ui.activity.TransferDetailActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.ShopServer;

/** The order list by status, cancel, confirm receipt, detail, delivery tracking, comment. */
@Config(qualifiers = "w400dp-h3000dp")
public class OrdersTest extends ShopTestBase {

    /** Calls the stand-in's endpoint with a form, as the app does, and returns its answer. */
    private static JSONObject call(String endpoint, String... keyValues) {
        // keyValues alternate key and value. Values are URL-encoded as UTF-8 and keys are not:
        // call("order", "user_id", "1", "status", "0") posts "user_id=1&status=0". An odd count
        // throws at keyValues[i + 1], and every exception, including an HTTP error status raised
        // by getInputStream, becomes an AssertionError that fails the test.
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + ShopServer.BIND + ":8801/" + endpoint).openConnection();
            // Asking for output makes HttpURLConnection send the form as a POST body.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** zhangsan puts one of the goods in the cart and checks it out: the new order's id. */
    private static String newOrder(String goodsId) {
        // Adds one of the goods to user 1's cart, takes the cid of the first product of the first
        // seller in the cart listing, and checks out that cart id to address 1.
        call("car", "user_id", "1", "goods_id", goodsId, "goods_nums", "1", "spec", "");
        String cid = call("listcar", "user_id", "1").getJSONObject("data").getJSONArray("seller")
                .getJSONObject(0).getJSONArray("products").getJSONObject(0).getString("cid");
        JSONObject r = call("generate_order", "user_id", "1", "address_id", "1", "type", "cart", "cart_ids", cid, "message", "");
        assertEquals(r.toString(), 200, r.getIntValue("code"));
        // The answer's data is an array of order ids; the first one is the new order.
        return r.getJSONArray("data").getString(0);
    }

    /** Pays from the wallet with zhangsan's pay password, hashed as the pay screen does. */
    private static void pay(String orderId) {
        JSONObject r = call("payorder", "user_id", "1", "order_id", orderId, "payment_id", "1",
                "pay_password", cn.xiaoneng.xml.Md5Utils.md5("654321PAY_PASSWORD_SALT"));
        assertEquals(r.toString(), 200, r.getIntValue("code"));
    }

    /**
     * Each helper builds on the previous one: paid is new plus pay, shipped adds the server's ship
     * action, and received adds a receipt call that must answer 200.
     */
    private static String paidOrder(String goodsId) {
        String id = newOrder(goodsId);
        pay(id);
        return id;
    }

    private static String shippedOrder(String goodsId) {
        String id = paidOrder(goodsId);
        admin("ship?order_id=" + id);
        return id;
    }

    private static String receivedOrder(String goodsId) {
        String id = shippedOrder(goodsId);
        assertEquals(200, call("receipt", "user_id", "1", "order_id", id).getIntValue("code"));
        return id;
    }

    /** The order as the stand-in keeps it, or null when it is gone. */
    private static JSONObject stored(String orderId) {
        // Status "0" returns orders in any state, as the later checks for status "2" (paid) and
        // "5" (received) show. The search is linear over order_id, and cancelled orders are not
        // found.
        for (Object o : call("order", "user_id", "1", "status", "0").getJSONArray("data")) {
            if (((JSONObject) o).getString("order_id").equals(orderId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONArray goodsComments(String goodsId) {
        // The comments sit under data.data; the tests read index 0 as the comment just posted.
        return call("goods_comment", "id", goodsId, "page", "1").getJSONObject("data").getJSONArray("data");
    }

    /** Logs in, opens the Mine tab, taps the given order entry and opens the screen it starts. */
    private static MyOrderActivity openOrders(int entryId) {
        // The entry appears only after the Mine tab has built its rows, so the test waits for it
        // before tapping.
        loginAs("zhangsan", "123456", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        waitUntil(() -> main.findViewById(entryId) != null);
        main.findViewById(entryId).performClick();
        Intent intent = nextStarted(main);
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        // Waiting for either rows or the empty image lets tabs with no orders open too.
        waitUntil(() -> list(a).getChildCount() > 0 || a.findViewById(R.id.empty_order).getVisibility() == View.VISIBLE);
        return a;
    }

    private static ExpandableListView list(Activity a) {
        return a.findViewById(R.id.listView);
    }

    private static int orderCount(Activity a) {
        // The group count covers every order in the adapter, including rows not laid out.
        return list(a).getExpandableListAdapter().getGroupCount();
    }

    /** The list row showing the product of this title (its buttons show under it). */
    private static View row(Activity a, String title) {
        // idle first so pending list updates are laid out. Only the visible children are searched,
        // and the error lists their texts when the title is missing.
        idle();
        for (int i = 0; i < list(a).getChildCount(); i++) {
            if (texts(list(a).getChildAt(i)).contains(title)) {
                return list(a).getChildAt(i);
            }
        }
        throw new AssertionError(title + " not in " + texts(list(a)));
    }

    private static void click(View v) {
        // isShown also requires all ancestors to be visible, so a button hidden for the order's
        // state fails here before any click.
        assertTrue(v.isShown());
        v.performClick();
        idle();
    }

    private static void confirmDialog() {
        // The right button of the latest dialog is taken as the confirming one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnRight));
    }

    /** Launches the activity the intent starts, checking it names that class. */
    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static OrderDetailActivity openDetail(MyOrderActivity a, String title) {
        click(row(a, title).findViewById(R.id.rl_order));
        OrderDetailActivity d = launch(OrderDetailActivity.class, nextStarted(a));
        idle();
        return d;
    }

    private static Object field(Object owner, Class<?> cls, String name) throws Exception {
        // The field is looked up on cls, not on owner's class, because it may be declared in a
        // superclass, as mOnScrollListener is in AbsListView.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Calls the list's own scroll listener, read from AbsListView's private field, with
     * SCROLL_STATE_IDLE, as the end of a scroll would.
     */
    private static void scrolledToBottom(MyOrderActivity a) throws Exception {
        ((AbsListView.OnScrollListener) field(list(a), AbsListView.class, "mOnScrollListener"))
                .onScrollStateChanged(list(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void pulledToRefresh(MyOrderActivity a) {
        pulledToRefresh((SwipeRefreshLayout) a.findViewById(R.id.refresh));
    }

    @Test
    public void listsOrdersByTabWithTheButtonsOfTheirState() {
        // Three orders in three states: goods 1 unpaid, goods 3 paid and goods 4 shipped.
        newOrder("1");
        paidOrder("3");
        shippedOrder("4");
        MyOrderActivity a = openOrders(R.id.ll_my_order);
        assertTrue(a.findViewById(R.id.txt_all_order).isSelected());
        waitUntil(() -> orderCount(a) == 3);
        // The total of 49.90 is 10.00 above the one item's 39.90, so the row shows the order total
        // rather than price times quantity.
        assertTrue(texts(row(a, "烟台红富士苹果")).containsAll(Arrays.asList("¥39.90", "x1", "共1件商品", "合计：¥49.90", "取消订单", "立即付款")));
        assertTrue(texts(row(a, "每日坚果礼盒")).contains("待发货"));
        assertFalse(texts(row(a, "每日坚果礼盒")).contains("取消订单"));
        View shipped = row(a, "智能手机X1");
        assertTrue(texts(shipped).containsAll(Arrays.asList("查看物流", "确认收货")));
        assertTrue(shipped.findViewById(R.id.check_tranfer).isShown());
        assertTrue(texts(list(a)).containsAll(Arrays.asList("鲜果坊", "优惠购自营")));

        // The unpaid tab holds only the goods-1 order. The txt_get tab holds two orders here, the
        // paid and the shipped one, and not the unpaid one.
        click(a.findViewById(R.id.txt_pay));
        waitUntil(() -> orderCount(a) == 1);
        row(a, "烟台红富士苹果");
        click(a.findViewById(R.id.txt_get));
        waitUntil(() -> orderCount(a) == 2);
        assertFalse(texts(list(a)).contains("烟台红富士苹果"));
        assertTrue(a.findViewById(R.id.txt_get).isSelected());
    }

    @Test
    public void listLoadsTheNextPageAtTheBottomAlsoAfterATabSwitchOrADetailAndRefreshesToTheFirst() throws Exception {
        // Eleven unpaid orders give a first page of 10; a bottom scroll must load the eleventh.
        for (int i = 0; i < 11; i++) {
            newOrder("1");
        }
        MyOrderActivity a = openOrders(R.id.ll_pay);
        waitUntil(() -> orderCount(a) == 10);
        scrolledToBottom(a);
        waitUntil(() -> orderCount(a) == 11);
        // back from an order's detail the list reloads its first page and pages on from there
        OrderDetailActivity d = openDetail(a, "烟台红富士苹果");
        click(d.findViewById(R.id.back));
        // receiveResult hands the detail's result back as the system would on return. The list
        // reloads only its first page, and a further bottom scroll brings the eleventh back, so
        // the page counter is reset along with the rows.
        shadowOf(a).receiveResult(d.getIntent(), shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        waitUntil(() -> orderCount(a) == 10);
        scrolledToBottom(a);
        waitUntil(() -> orderCount(a) == 11);
        // another tab pages from its own first page
        click(a.findViewById(R.id.txt_all_order));
        // The all-orders tab also holds these 11 orders and pages from its own first page of 10.
        waitUntil(() -> orderCount(a) == 10);
        scrolledToBottom(a);
        waitUntil(() -> orderCount(a) == 11);
        // The goods-2 order is created after the list has loaded. The refresh must bring the count
        // back to 10 and include that order.
        newOrder("2");
        pulledToRefresh(a);
        assertEquals(10, orderCount(a));
        assertTrue(texts(list(a)).contains("海南金煌芒果"));
    }

    @Test
    public void anEmptyTabShowsItsImageAlsoAfterARefresh() throws Exception {
        newOrder("1");
        MyOrderActivity a = openOrders(R.id.ll_my_order);
        waitUntil(() -> orderCount(a) == 1);
        // The image stays hidden while the tab has an order. On the after-sale tab, which has
        // none, it shows and the list hides, and a refresh keeps it that way.
        View empty = a.findViewById(R.id.empty_order);
        assertFalse(empty.isShown());
        click(a.findViewById(R.id.txt_saled_service));
        waitUntil(empty::isShown);
        assertFalse(list(a).isShown());
        pulledToRefresh(a);
        assertTrue(empty.isShown());
        assertFalse(list(a).isShown());
        // a refresh the server fails stops its spinner and says so
        admin("fail?name=order");
        // The toast must carry the server's 500 status.
        pulledToRefresh(a);
        assertEquals("服务器异常(500)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelsAnUnpaidOrderFromTheListAndFromTheDetail() {
        String apples = newOrder("1");
        String mangoes = newOrder("2");
        MyOrderActivity a = openOrders(R.id.ll_pay);
        waitUntil(() -> orderCount(a) == 2);
        // After the dialog is confirmed, the order is gone from the server, not just from the
        // list, since stored returns null.
        click(row(a, "烟台红富士苹果").findViewById(R.id.txt_cancel));
        confirmDialog();
        waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && orderCount(a) == 1);
        assertNull(stored(apples));

        OrderDetailActivity d = openDetail(a, "海南金煌芒果");
        assertTrue(texts(d.findViewById(R.id.order_detail_recy)).containsAll(Arrays.asList("取消订单", "立即付款")));
        // For an unpaid order, btn_left in the detail is the cancel button; once the cancel is
        // confirmed, the detail finishes itself.
        click(d.findViewById(R.id.btn_left));
        confirmDialog();
        waitUntil(d::isFinishing);
        assertNull(stored(mangoes));
    }

    @Test
    public void cancellingAnOrderNoLongerUnpaidShowsTheStandInsMessage() {
        String id = newOrder("1");
        MyOrderActivity a = openOrders(R.id.ll_pay);
        waitUntil(() -> orderCount(a) == 1);
        // The order is paid on the server after the list loaded, so the row still offers cancel.
        // The server refuses, its message is toasted, and the status stays "2".
        pay(id);
        click(row(a, "烟台红富士苹果").findViewById(R.id.txt_cancel));
        confirmDialog();
        waitUntil(() -> "只能取消未付款的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", stored(id).getString("status"));
    }

    @Test
    public void confirmsReceiptFromTheListAndFromTheDetail() {
        String phone = shippedOrder("4");
        String oldPhone = shippedOrder("5");
        MyOrderActivity a = openOrders(R.id.ll_get);
        waitUntil(() -> orderCount(a) == 2);
        // On the txt_get tab, a shipped row's txt_pay confirms receipt. The order moves to status
        // "5" and drops out of the tab.
        click(row(a, "老人手机K2").findViewById(R.id.txt_pay));
        waitUntil(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()) && orderCount(a) == 1);
        assertEquals("5", stored(oldPhone).getString("status"));

        OrderDetailActivity d = openDetail(a, "智能手机X1");
        // Clearing the toasts keeps the wait below from ending on the identical toast shown
        // before.
        ShadowToast.reset();
        click(d.findViewById(R.id.btn_right));
        waitUntil(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", stored(phone).getString("status"));
    }

    @Test
    public void showsTheDetailFromAListRowAndFromThePayResult() {
        String id = paidOrder("3");
        // The order number is read from the server so the detail's text can be compared with it.
        String orderNo = stored(id).getString("order_no");
        MyOrderActivity a = openOrders(R.id.ll_my_order);
        OrderDetailActivity fromList = openDetail(a, "每日坚果礼盒");
        assertTrue(texts(fromList.findViewById(R.id.order_detail_recy)).containsAll(Arrays.asList("收货人：张三", "13800000001",
                "收货地址：广东省深圳市南山区科技园路1号", "每日坚果礼盒", "订单编号：" + orderNo, "支付方式：余额支付", "待发货")));

        // the pay result screen as SelectPayTypeActivity opens it after paying
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtra("order_id", id).putExtra("status", 2);
        // The detail opened from the pay result loads its data by order_id, so the test waits for
        // the order number before checking the other texts.
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, paid).setup().get();
        click(result.findViewById(R.id.btn_detail));
        OrderDetailActivity d = launch(OrderDetailActivity.class, nextStarted(result));
        waitUntil(() -> texts(d.findViewById(R.id.order_detail_recy)).contains("订单编号：" + orderNo));
        assertTrue(texts(d.findViewById(R.id.order_detail_recy)).containsAll(Arrays.asList("收货人：张三", "每日坚果礼盒", "待发货")));
    }

    @Test
    public void tracksADeliveryFromTheListAndTheDetail() {
        String id = shippedOrder("4");
        // The waybill is the delivery_code the first product got when the order was shipped.
        String waybill = stored(id).getJSONArray("products").getJSONObject(0).getString("delivery_code");
        MyOrderActivity a = openOrders(R.id.ll_get);
        // A shipped row's txt_cancel starts tracking. That intent is kept as track and launched
        // twice below.
        click(row(a, "智能手机X1").findViewById(R.id.txt_cancel));
        Intent track = nextStarted(a);
        click(row(a, "智能手机X1").findViewById(R.id.check_tranfer));
        // check_tranfer and the detail's btn_left both pass the product as the Parcelable "data"
        // extra, carrying the same waybill.
        assertEquals(waybill, shippedProduct(TransferDetailActivity.class, nextStarted(a)).delivery_code);
        OrderDetailActivity d = openDetail(a, "智能手机X1");
        click(d.findViewById(R.id.btn_left));
        assertEquals(waybill, shippedProduct(TransferDetailActivity.class, nextStarted(d)).delivery_code);

        // a tracking request the server fails closes the loading dialog with its message
        admin("fail?name=delivery");
        // With the tracking request failing, the server's message is toasted and the loading
        // dialog must be closed.
        launch(TransferDetailActivity.class, track);
        waitUntil(() -> "服务器异常(500)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TransferDetailActivity t = launch(TransferDetailActivity.class, track);
        ViewGroup steps = t.findViewById(R.id.tranfer_detail_recy);
        // Three tracking steps, newest first: the first is drawn with the red dot and the later
        // ones with the gray dot.
        waitUntil(() -> steps.getChildCount() == 3);
        assertTrue(texts(t.getWindow().getDecorView()).containsAll(Arrays.asList("物流公司：顺丰速运", "运单编号：" + waybill,
                "快件已到达【深圳市南山区】，正在派送中", "商家已发货，顺丰速运 运单号：" + waybill)));
        assertTrue(texts(steps.getChildAt(0)).contains("快件已到达【深圳市南山区】，正在派送中"));
        assertEquals(R.drawable.dot_red, shadowOf(((ImageView) steps.getChildAt(0).findViewById(R.id.dot_gray)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dot_gray, shadowOf(((ImageView) steps.getChildAt(1).findViewById(R.id.dot_gray)).getDrawable()).getCreatedFromResId());
    }

    private static OrderBean.DataBean.ProductsBean shippedProduct(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("data");
    }

    /** A gallery with the given photos, newest first, for RecentPhotoLoader's query. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that a test can set the photos before the provider is registered. It is shared
         * by every Gallery instance.
         */
        static String[] photos = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs exactly as many values as the projection has columns. Each row is path,
            // the current time in seconds and the file's size, so the query must ask for three
            // columns in that order.
            MatrixCursor c = new MatrixCursor(projection);
            for (String p : photos) {
                c.addRow(new Object[]{p, System.currentTimeMillis() / 1000, new File(p).length()});
            }
            return c;
        }

        /**
         * Only query is used; the other operations report nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A received order's "comment now" on the to-comment tab opens the comment screen. */
    private static GoodsCommentActivity openComment(MyOrderActivity a, String title) {
        // The list must already be on the to-comment tab, where a received order's txt_cancel
        // carries the comment label.
        assertTrue(a.findViewById(R.id.txt_comment).isSelected());
        View button = row(a, title).findViewById(R.id.txt_cancel);
        assertEquals("立即评价", ((TextView) button).getText().toString());
        click(button);
        GoodsCommentActivity c = launch(GoodsCommentActivity.class, nextStarted(a));
        assertTrue(texts(c.getWindow().getDecorView()).containsAll(Arrays.asList("鲜果坊", title)));
        return c;
    }

    @Test
    public void commentsOnAReceivedOrderWithAPhoto() throws Exception {
        receivedOrder("2");
        // A 20 KiB file in the cache directory is the only photo; its bytes are compared with the
        // uploaded copy at the end.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0001.png");
        byte[] bytes = new byte[20 * 1024];
        Files.write(photo.toPath(), bytes);
        Gallery.photos = new String[]{photo.getAbsolutePath()};
        // Registered under the "media" authority, which is MediaStore's, so the picker's gallery
        // query reaches Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");

        MyOrderActivity orders = openOrders(R.id.ll_comment);
        GoodsCommentActivity c = openComment(orders, "海南金煌芒果");
        ((RatingBar) c.findViewById(R.id.rating_star)).setRating(4);
        ((EditText) c.findViewById(R.id.edit_comment)).setText("很甜，发货快");
        // The counter shows the typed length over the 300 limit: six characters give "6/300".
        assertEquals("6/300", ((TextView) c.findViewById(R.id.txt_count)).getText().toString());
        click(c.findViewById(R.id.anony_checkBox));
        assertTrue(c.findViewById(R.id.anony_checkBox).isSelected());
        // as on a device, only a declared activity starts (but the system's permission screen is not here)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(c.findViewById(R.id.select_pic));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // camera and storage are not granted yet: AndPermission's own screen checks whether to
        // explain, then asks
        launch(PermissionActivity.class, nextStarted(c));
        // Only the second PermissionActivity makes the actual request. Granting, then passing 0,
        // which is PackageManager.PERMISSION_GRANTED, for each requested permission lets the
        // picker start.
        PermissionActivity ask = launch(PermissionActivity.class, nextStarted(c));
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        Intent pick = nextStarted(c);
        SelectImagActivity picker = launch(SelectImagActivity.class, pick);
        ViewGroup grid = picker.findViewById(R.id.gridView);
        // One grid cell per Gallery photo. Tapping it selects it, and the done label then counts
        // 1.
        waitUntil(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0));
        assertTrue(texts(picker.findViewById(R.id.ok)).contains("完成(1)"));
        click(picker.findViewById(R.id.ok));
        // The picker's result is handed back to the comment screen, which then shows one picture.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, ((ViewGroup) c.findViewById(R.id.pic_grid)).getChildCount());

        click(c.findViewById(R.id.btnSettle));
        waitUntil(c::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The newest comment on goods 2 must carry the text, the 4 stars and the photo sent.
        JSONObject mine = goodsComments("2").getJSONObject(0);
        assertEquals("很甜，发货快", mine.getString("des"));
        assertEquals("4", mine.getString("star"));
        assertEquals("0", mine.getString("anonymous"));
        String url = mine.getJSONArray("photos").getString(0);
        // The photo URL names the image host, which is mapped to ShopServer.BIND so the file is
        // fetched from the local server.
        try (InputStream in = new URL(url.replace("img.shop.example", ShopServer.BIND)).openStream()) {
            assertTrue(Arrays.equals(bytes, in.readAllBytes()));
        }
        // back on the list, the to-comment tab reloads without the commented order
        shadowOf(orders).receiveResult(c.getIntent(), Activity.RESULT_CANCELED, null);
        waitUntil(() -> orders.findViewById(R.id.empty_order).isShown());
    }

    @Test
    public void commentTextIsLimitedTo300AndEmptyTakesTheDefaultWithoutAPhoto() {
        receivedOrder("2");
        int before = goodsComments("2").size();
        GoodsCommentActivity c = openComment(openOrders(R.id.ll_comment), "海南金煌芒果");
        EditText text = c.findViewById(R.id.edit_comment);
        // 301 characters, one over the limit. Typing them toasts at once, and submitting toasts a
        // second message and keeps the screen open.
        char[] tooLong = new char[301];
        Arrays.fill(tooLong, '好');
        text.setText(new String(tooLong));
        assertEquals("超出字数限制", ShadowToast.getTextOfLatestToast());
        click(c.findViewById(R.id.btnSettle));
        assertEquals("字数过多", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());

        // Empty text is accepted. The server then stores a default text with 5 stars and no
        // photos, as the checks at the end show.
        text.setText("");
        // an upload the server fails closes the loading dialog with its message; sent again, it goes
        admin("fail?name=comment_msg");
        // The first submit fails on the server. It closes the loading dialog with the 500 message
        // and leaves the screen open, and the second submit succeeds.
        click(c.findViewById(R.id.btnSettle));
        waitUntil(() -> "服务器异常(500)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(c.isFinishing());
        click(c.findViewById(R.id.btnSettle));
        waitUntil(c::isFinishing);
        // The loading dialog is closed after a success too.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONArray comments = goodsComments("2");
        // The failed submit stored nothing, so the successful one adds exactly one comment.
        assertEquals(before + 1, comments.size());
        assertEquals("还不错哦，好评！！！", comments.getJSONObject(0).getString("des"));
        assertEquals("5", comments.getJSONObject(0).getString("star"));
        assertTrue(comments.getJSONObject(0).getJSONArray("photos").isEmpty());
    }
}
