package com.quarivia.youhuigou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.ui.activity.SelectPayTypeActivity;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;

/**
 * Base of the app's tests: the backend stand-in runs in-process on port 8801 (the app's hosts
 * resolve to it through stubs/hosts), and is reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    /**
     * Static, so only the first test class to run starts the server; later classes reuse it.
     */
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws java.io.IOException {
        if (server == null) {
            server = ShopServer.start(8801);
        }
    }

    @Before
    public void resetState() {
        // Each test starts from the server's seed data, whatever earlier tests bought or changed.
        server.reset();
        // AppData is static, so data loaded in one test would otherwise be shown in the next one
        // instead of this test's server answers.
        AppData.homeData = null;
        AppData.centerData = null;
        AppData.goodsDetail = null;
        AppData.commentData = null;
        AppData.hasLoad = false;
        AppData.NET_AVAILABLE = true;
        // screens a previous test left running must not receive this test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // a click a previous test ended with must not hold back this test's first click
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the posted callbacks before checking, so answers already delivered to the main
            // looper count.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // Gives the network threads time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As a pull does: the spinner shows and the listener is told; returns once the spinner stops. */
    protected static void pulledToRefresh(SwipeRefreshLayout refresh) {
        // setRefreshing alone never calls the listener, so the listener is read from the private
        // field and called directly.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Returns only once the listener's work turns the spinner off; if it never does, this
        // fails after the time limit.
        waitUntil(() -> !refresh.isRefreshing());
    }

    /** Logs in as the app's login screen does: the prefs it writes. */
    protected static void loginAs(String account, String password, String userId) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Writes only these three keys; user_status is left as it was.
        SharedPreferencesUtil.putString2(c, "user_account", account);
        SharedPreferencesUtil.putString2(c, "user_pwd", password);
        SharedPreferencesUtil.putString2(c, "user_id", userId);
    }

    /**
     * The logged-in user buys the membership as in the app: Mine, 充值, Alipay pays the 999 fee. The Alipay SDK
     * answers unpaid here, so the test completes the payment as the payment service's notice would; back on
     * the Mine tab, the user is a member.
     */
    protected static MainActivity buyMembership(ActivityController<MainActivity> main) {
        MainActivity a = main.get();
        a.findViewById(R.id.tab_mine).performClick();
        RecyclerView mine = a.findViewById(R.id.mine_recy);
        // Waits for both the center data and its first row, because the 充值 button sits in that
        // row.
        waitUntil(() -> AppData.centerData != null && mine.getChildCount() > 0);
        mine.getChildAt(0).findViewById(R.id.txt_input).performClick();
        // The click only records the intent; the pay screen is built from it here. If nothing was
        // started, the intent is null.
        SelectPayTypeActivity pay = Robolectric.buildActivity(SelectPayTypeActivity.class, nextStarted(a)).setup().get();
        TextView button = pay.findViewById(R.id.txt_pay);
        waitUntil(() -> button.getText().toString().equals("确认支付（支付宝）"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // past the Alipay SDK's start-up window
        button.performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // the first recharge after the reset is 20001
        assertEquals("会员已开通", admin("recharge?orderid=20001").getString("msg"));
        pay.findViewById(R.id.back).performClick();
        // Pausing and resuming the main screen acts as the return from the pay screen.
        main.pause().resume();
        waitUntil(() -> SharedPreferencesUtil.getString2(a, "user_status").equals("1"));
        return a;
    }

    /** Calls a stand-in endpoint by GET, as the app would (values may hold any text); its JSON answer. */
    protected static JSONObject api(String pathAndQuery) {
        // Splits at the first "?" only, so any later "?" stays in the query.
        String[] pq = pathAndQuery.split("\\?", 2);
        // The multi-argument URI constructor quotes characters that are illegal in a URI, and
        // toASCIIString percent-encodes non-ASCII text. For example, "q=苹果" becomes
        // "q=%E8%8B%B9%E6%9E%9C". "&" and "=" are left as they are, so they still separate
        // parameters.
        try (InputStream in = new URL(new URI("http", null, ShopServer.BIND, 8801, "/" + pq[0],
                pq.length > 1 ? pq[1] : null, null).toASCIIString()).openStream()) {
            // Any failure, including an answer that is not JSON, fails the test.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the stand-in's /admin/... hooks (things the app itself never does). */
    protected static JSONObject admin(String pathAndQuery) {
        return api("admin/" + pathAndQuery);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is INVISIBLE or GONE hides its whole subtree, even children that are
        // themselves visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Text is trimmed, and text that is blank after trimming is left out.
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
