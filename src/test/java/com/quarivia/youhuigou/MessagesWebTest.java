/*
 * Covers the message list and its detail screens, the WebViewActivity pages opened from the Mine
 * tab, and three simple screens. The helpers chain: mainLoggedIn logs in and waits for member
 * data, messages builds MessageActivity and waits for its rows, detail taps a row and builds the
 * MessageDetailActivity that the tap started, and web builds WebViewActivity after checking that
 * the intent targets it. Robolectric's ShadowWebView records loaded URLs, the WebChromeClient and
 * JavaScript interfaces but runs no pages, so the tests feed titles and history entries in by
 * hand.
 */
package com.quarivia.youhuigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.JsBridge;
import com.quarivia.youhuigou.ui.activity.EmptyActivity;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.ui.activity.MessageActivity;
import com.quarivia.youhuigou.ui.activity.MessageDetailActivity;
import com.quarivia.youhuigou.ui.activity.MyWalletActivity;
import com.quarivia.youhuigou.ui.activity.SuperWIFIActivity;
import com.quarivia.youhuigou.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

/**
 * Messages, in-app web pages and the remaining screens. WebViewActivity is
 * never destroyed here: its onDestroy ends its process.
 */
public class MessagesWebTest extends ShopTestBase {

    /**
     * Page names and query strings are appended to this prefix to form every in-app page URL
     * expected below.
     */
    private static final String PAGE = "http://api.shop.example:8801/page/";

    /** Lets ButterKnife's click debouncer re-enable itself before the looper is reset. */
    @After
    public void settle() {
        idle();
    }

    private static MainActivity mainLoggedIn() {
        // Logging in as user 1 makes MainActivity load member data. AppData.centerData being set
        // shows that the load has finished.
        loginAs("zhangsan", "123456", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> AppData.centerData != null);
        return main;
    }

    /** Row i of the Mine tab (0 is the header, 1 the wallet). */
    private static View mineRow(MainActivity main, int i) {
        // The tab must be showing before its list is searched. The scroll lays row i out, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        main.findViewById(R.id.tab_mine).performClick();
        RecyclerView mine = main.findViewById(R.id.mine_recy);
        mine.scrollToPosition(i);
        idle();
        return mine.findViewHolderForAdapterPosition(i).itemView;
    }

    private static MessageActivity messages(Intent intent) {
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.msg_recy);
        // The list has one row per message kind. In the assertions below, row 0 is the sale
        // rewards, row 1 the notices and row 2 the articles.
        waitUntil(() -> list.getChildCount() == 3);
        return a;
    }

    /** Taps message row i and opens the detail screen the tap starts. */
    private static MessageDetailActivity detail(MessageActivity a, int i, int rows) {
        RecyclerView list = a.findViewById(R.id.msg_recy);
        // rows is the number of entries the detail list should end with. With 0, the wait passes
        // once the list has no children.
        list.getChildAt(i).performClick();
        idle();
        Intent intent = nextStarted(a);
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        RecyclerView detailList = d.findViewById(R.id.message_recy);
        waitUntil(() -> detailList.getChildCount() == rows);
        return d;
    }

    private static WebViewActivity web(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void messagesFromHomeAndMineShowTheMembersSaleRecords() {
        MainActivity main = mainLoggedIn();
        // Both the home message icon and the one on the Mine tab must start MessageActivity; only
        // the second one is followed further.
        main.findViewById(R.id.message).performClick();
        idle();
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.tab_mine).performClick();
        idle();
        main.findViewById(R.id.msg_icon).performClick();
        idle();
        MessageActivity a = messages(nextStarted(main));

        // subList(1, 11) drops the first text of the window and keeps ten: the list title, then
        // each row's kind, date and latest entry.
        assertEquals(Arrays.asList("消息", "促销奖励", "2024-06-01 00:00:00", "月度收益", "公告消息", "2024-06-05",
                "端午节发货安排", "优惠促销", "2024-06-10", "夏日水果节 满99包邮"), texts(a.findViewById(R.id.msg_recy)
                .getRootView()).subList(1, 11));

        MessageDetailActivity sales = detail(a, 0, 2);
        // With member data, the rewards detail lists two records, each with its title, time and
        // amount, newest first.
        assertEquals(Arrays.asList("促销奖励", "月度收益", "2024-06-01 00:00:00", "¥120.00",
                "推荐会员奖励", "2024-05-18 12:00:00", "¥50.00"), texts(sales.getWindow().getDecorView()).subList(1, 8));
    }

    @Test
    public void aNewUserSeesNoSalesAndNoticesOpenTheirPage() {
        // No login here, so the message list has no member data for the rewards row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message).performClick();
        idle();
        MessageActivity a = messages(nextStarted(main));
        // no member data: the sale records stay empty
        assertTrue(texts(a.findViewById(R.id.msg_recy)).contains("暂无促销奖励"));
        MessageDetailActivity sales = detail(a, 0, 0);
        assertEquals("促销奖励", ((TextView) sales.findViewById(R.id.tvTitle)).getText().toString());

        MessageDetailActivity notices = detail(a, 1, 2);
        RecyclerView list = notices.findViewById(R.id.message_recy);
        assertEquals(Arrays.asList("端午节发货安排", "端午期间（6月8日至10日）订单将于6月11日起陆续发出。"), texts(list.getChildAt(0)));
        // A notice tap puts PAGE plus the notice's name in the "url" extra, and WebViewActivity
        // loads exactly that URL.
        list.getChildAt(1).performClick();
        Intent page = nextStarted(notices);
        assertEquals(PAGE + "notice2", page.getStringExtra("url"));
        WebViewActivity w = web(page);
        assertEquals(PAGE + "notice2", shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());

        // Runs queued main-looper tasks, as settle does after each test, before the third row is
        // tapped.
        idle();
        MessageDetailActivity articles = detail(a, 2, 2);
        assertEquals(Arrays.asList("优惠促销", "夏日水果节 满99包邮", "2024-06-10", "精选当季水果，满99元包邮。",
                "数码狂欢 耳机直降140元", "2024-06-02", "蓝牙耳机Pro限时159元。"),
                texts(articles.getWindow().getDecorView()).subList(1, 8));
    }

    @Test
    public void anUnknownMessageKindShowsAnEmptyList() {
        // A title that matches none of the known message kinds leaves the detail list without an
        // adapter; only the title bar takes the extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class,
                intent.putExtra("title", "系统消息")).setup().get();
        idle();
        assertEquals("系统消息", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        assertNull(((RecyclerView) d.findViewById(R.id.message_recy)).getAdapter());
    }

    @Test
    public void walletPageFromMineReloadsGoesBackAndCloses() {
        loginAs("zhangsan", "123456", "1");
        // Mine row 1 is the wallet entry, and its intent carries type "300".
        MainActivity main = buyMembership(Robolectric.buildActivity(MainActivity.class).setup());
        mineRow(main, 1).findViewById(R.id.rl_item).performClick();
        Intent intent = nextStarted(main);
        assertEquals("300", intent.getStringExtra("type"));
        WebViewActivity w = web(intent);
        // The wallet URL carries the logged-in user's id, 1.
        String wallet = PAGE + "js_wallet?user_id=1";
        WebView view = w.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        ImageView right = w.findViewById(R.id.right_imag);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(R.drawable.qianbao, shadowOf(right.getDrawable()).getCreatedFromResId());
        // A non-empty URL keeps buiding_iamg hidden; the last test shows the opposite case with an
        // empty URL.
        assertEquals(View.GONE, w.findViewById(R.id.buiding_iamg).getVisibility());
        assertEquals(wallet, shadow.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // no title extra: the page's own title shows
        shadow.getWebChromeClient().onReceivedTitle(view, "我的钱包");
        // With no "title" extra, the title the chrome client receives is copied into tvTitle.
        assertEquals("我的钱包", ((TextView) w.findViewById(R.id.tvTitle)).getText().toString());

        // the page follows a link (the shadow keeps no history itself); back returns to the wallet page
        shadow.pushEntryToHistory(wallet);
        // The history now holds the wallet page and then the recharge page. Back steps the view to
        // the wallet page and leaves the activity open.
        view.loadUrl(PAGE + "recharge_details?user_id=1");
        shadow.pushEntryToHistory(PAGE + "recharge_details?user_id=1");
        w.findViewById(R.id.back).performClick();
        idle();
        assertEquals(wallet, view.getUrl());
        assertFalse(w.isFinishing());
        // the wallet icon reloads the page; back then leaves
        right.performClick();
        idle();
        assertEquals(wallet, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(wallet);
        // The history again allows going back, yet the test expects the next back tap to finish
        // the activity.
        assertTrue(view.canGoBack());
        w.findViewById(R.id.back).performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void detailPagesCloseByHomeIconOrScriptAndEmptyUrlShowsBuildingImage() {
        loginAs("zhangsan", "123456", "1");
        MainActivity main = buyMembership(Robolectric.buildActivity(MainActivity.class).setup());
        // The header row's count_pay_ll opens the consumer-details page, whose right icon is the
        // home drawable; tapping that icon finishes the activity.
        mineRow(main, 0).findViewById(R.id.count_pay_ll).performClick();
        WebViewActivity w = web(nextStarted(main));
        ImageView right = w.findViewById(R.id.right_imag);
        assertEquals(R.drawable.home, shadowOf(right.getDrawable()).getCreatedFromResId());
        assertEquals(PAGE + "consumer_details?user_id=1", shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        right.performClick();
        assertTrue(w.isFinishing());

        // the page closes itself through closeBean; a given title wins over the page's
        Intent intent = new Intent(w, WebViewActivity.class).putExtra("url", PAGE + "share").putExtra("title", "分享");
        // A "title" extra is given here, so the page title fed below must not replace it, and the
        // right icon stays hidden.
        WebViewActivity shared = web(intent);
        ShadowWebView shadow = shadowOf((WebView) shared.findViewById(R.id.webview));
        // The title arrives with a null view, which the chrome client must accept.
        shadow.getWebChromeClient().onReceivedTitle(null, "优惠购");
        assertEquals("分享", ((TextView) shared.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, shared.findViewById(R.id.right_imag).getVisibility());
        ((JsBridge) shadow.getJavascriptInterface("closeBean")).close();
        // close() on the object registered as closeBean, which is the call a page script would
        // make, finishes the activity.
        assertTrue(shared.isFinishing());

        // An empty "url" hides the content container and shows the building image instead.
        WebViewActivity empty = web(new Intent(w, WebViewActivity.class).putExtra("url", ""));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.buiding_iamg).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.ll_container).getVisibility());
    }

    @Test
    public void remainingScreensOpenWithTheirLayouts() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // SuperWIFIActivity and MyWalletActivity need no extras; each test only checks the title
        // bar text that the screen sets.
        SuperWIFIActivity wifi = Robolectric.buildActivity(SuperWIFIActivity.class).setup().get();
        assertEquals("超级WiFi", ((TextView) wifi.findViewById(R.id.tvTitle)).getText().toString());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        assertEquals("我的钱包", ((TextView) wallet.findViewById(R.id.tvTitle)).getText().toString());
        TextView detail = wallet.findViewById(R.id.right_title);
        assertEquals("余额明细", detail.getText().toString());
        detail.performClick();
        // Tapping the balance-detail title starts no activity.
        assertNull(nextStarted(wallet));

        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class,
                new Intent(c, EmptyActivity.class).putExtra("title", "购物车")).setup().get();
        assertEquals("购物车", ((TextView) empty.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(texts(empty.getWindow().getDecorView()).contains("网络不可用，请检查网络设置"));
        empty.findViewById(R.id.btn_setting).performClick();
        // The settings button starts the system wireless-settings action. The idle below lets
        // queued tasks run before the back tap, which must finish the screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(empty).getAction());
        idle();
        empty.findViewById(R.id.back).performClick();
        assertTrue(empty.isFinishing());
    }
}
