/*
 * Runs the account screens as a user would: typing into fields, clicking views, then following
 * each started intent into a freshly built activity and checking toasts, dialogs, saved
 * preferences and the Mine header. Server replies arrive asynchronously, so results are polled
 * with waitUntil; idle, nextStarted, loginAs, api and admin come from ShopTestBase. A test that
 * opens MainActivity keeps its controller in main so teardown can destroy it. Teardown also clears
 * the WeChat answers set on UMShareAPI, so no test inherits another's.
 */
package com.quarivia.youhuigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.ui.activity.AboutusActivity;
import com.quarivia.youhuigou.ui.activity.LoginActivity;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.ui.activity.RegistActivity1;
import com.quarivia.youhuigou.ui.activity.RegistActivity2;
import com.quarivia.youhuigou.ui.activity.SettingActivity;
import com.quarivia.youhuigou.ui.activity.ThirdLoginSelectActivity;
import com.quarivia.youhuigou.ui.activity.WebViewActivity;
import com.quarivia.youhuigou.ui.fragment.MineFragment;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import cn.xiaoneng.callback.ChatSdk;

/** The account jobs: Mine tab, log in (also by WeChat), register, log out, settings, about and update, chat. */
public class AccountTest extends ShopTestBase {

    /**
     * Set by mineTab; it stays null in tests that never open MainActivity, which teardown checks
     * before destroying.
     */
    private ActivityController<MainActivity> main;

    @After
    public void resetStandIns() {
        // With no answers set, a WeChat login reports cancellation, as the first click in
        // weChatLogInBindsAnExistingAccount shows.
        UMShareAPI.answerAuth(null, null);
        UMShareAPI.answerPlatformInfo(null, null);
        // the Mine tab unsubscribes from the login event when it goes
        if (main != null) {
            // Runs the full teardown so the destroyed tab cannot react to a later test's login.
            main.pause().stop().destroy();
        }
    }

    /** Starts the app and opens the Mine tab. */
    private MainActivity mineTab() {
        // setup creates, starts and resumes the activity before the tab is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        idle();
        return main.get();
    }

    private static View header(MainActivity a) {
        // Child 0 is the header only while the list shows its top row.
        return ((RecyclerView) a.findViewById(R.id.mine_recy)).getChildAt(0);
    }

    /** The Mine menu's row for menu item i (the header is row 0). */
    private static View menuRow(MainActivity a, int i) {
        RecyclerView list = a.findViewById(R.id.mine_recy);
        // Scrolling first lays the row out, because findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        list.scrollToPosition(i + 1);
        idle();
        return list.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.rl_item);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String pref(String key) {
        return SharedPreferencesUtil.getString2(RuntimeEnvironment.getApplication(), key);
    }

    private static void waitForToast(String text) {
        // Polled because server replies, and the toasts they cause, arrive after the click
        // returns.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Launches the activity the given one started last, with that same intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent i = nextStarted(from);
        // Checking the target first fails with a clear message when a different screen was
        // started.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Built from that same intent, so extras such as type=bind reach the new activity.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Waits until the Mine header shows the given member number. */
    private static void waitForHeader(MainActivity a, String operId) {
        waitUntil(() -> operId.equals(text(header(a), R.id.user_name)));
    }

    private MainActivity loggedInMineTab() {
        // Logging in before the tab opens makes its first load show the personal center; YH001 is
        // this user's member number.
        loginAs("zhangsan", "123456", "1");
        MainActivity a = mineTab();
        waitForHeader(a, "YH001");
        return a;
    }

    @Test
    public void mineTabShowsTheGuestThenThePersonalCenter() throws Exception {
        MainActivity a = mineTab();
        View head = header(a);
        // As a guest, the header shows the login prompt and no wallet amount.
        assertEquals(a.getString(R.string.login1), text(head, R.id.user_name));
        assertEquals("--", text(head, R.id.txt_wallet));
        // Both the name and the settings icon send a guest to log in.
        head.findViewById(R.id.user_name).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.setting_icon);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // an unpaid order of the user's shows as the "to pay" badge
        assertEquals(200, api("generate_order?user_id=1&address_id=1&goods_id=4&goods_num=1").getIntValue("code"));
        // The order was created before logging in, so the reload below already counts it.
        loginAs("zhangsan", "123456", "1");
        // Pausing and resuming makes the tab reload with the new login.
        main.pause().resume();
        waitForHeader(a, "YH001");
        // Without this purchase user_status stays 0, as the unpaid-user test shows, and the member
        // menus stay shut.
        buyMembership(main);
        head = header(a);
        assertEquals("YH001", text(head, R.id.user_name));
        // zhangsan's grade 2 shows its badge, hidden for the guest before
        assertEquals(View.VISIBLE, head.findViewById(R.id.imag_grad).getVisibility());
        assertEquals("5000.00", text(head, R.id.txt_wallet));
        assertEquals("1", text(head, R.id.tip_pay));
        assertEquals(View.VISIBLE, head.findViewById(R.id.tip_pay).getVisibility());
        // No order awaits a comment, so that badge is INVISIBLE and keeps its space in the layout.
        assertEquals(View.INVISIBLE, head.findViewById(R.id.tip_comment).getVisibility());
        assertEquals("1", pref("user_status"));
        assertEquals("http://api.shop.example:8801/page/share?tuij_id=YH001", pref("share_url"));

        // the wallet row opens its web page
        menuRow(a, 0).performClick();
        // For a member, menu row 0 opens WebViewActivity with a page URL built from the user id
        // and a type extra.
        Intent web = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.shop.example:8801/page/js_wallet?user_id=1", web.getStringExtra("url"));
        assertEquals("300", web.getStringExtra("type"));
        // Once logged in, the settings icon opens SettingActivity instead of log in.
        click(a, R.id.setting_icon);
        assertEquals(SettingActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void unpaidUsersMemberMenusPagesQrCodeAndShareOpenNothing() {
        MainActivity a = loggedInMineTab();
        // Logging in alone leaves the status unpaid.
        assertEquals("0", pref("user_status"));
        View head = header(a);
        head.findViewById(R.id.count_pay_ll).performClick();
        head.findViewById(R.id.count_get_ll).performClick();
        head.findViewById(R.id.txt_qr_code).performClick();
        // The latest toast after these header clicks is the not-active tip.
        assertEquals(a.getString(R.string.not_active_tip), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 7; i++) {
            menuRow(a, i).performClick(); // wallet, share, offline payment, profit, award, fans, seller
        }
        // None of the header clicks and none of the seven rows started an activity.
        assertNull(nextStarted(a));
    }

    @Test
    public void logInFromTheMineTab() {
        MainActivity a = mineTab();
        header(a).findViewById(R.id.user_name).performClick();
        LoginActivity login = follow(a, LoginActivity.class);

        // Baseline count: an empty form must toast without opening the loading dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.please_check), ShadowToast.getTextOfLatestToast());
        assertEquals("nothing sent", dialogs, ShadowDialog.getShownDialogs().size());

        type(login, R.id.edit_account, "13800000001");
        type(login, R.id.edit_pwd, "wrong");
        click(login, R.id.btn_login);
        // A wrong password keeps the screen open and saves no user id.
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", pref("user_id"));

        type(login, R.id.edit_pwd, "123456");
        // a log-in the server fails closes the loading dialog and says so
        admin("fail?name=login");
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.login_failed));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(login, R.id.btn_login);
        // A successful login finishes the screen and saves the account, id and name.
        waitUntil(login::isFinishing);
        assertEquals("13800000001", pref("user_account"));
        assertEquals("1", pref("user_id"));
        assertEquals("zhangsan", pref("user_name"));
        // the Mine tab hears "login_suceess" and loads the personal center
        waitForHeader(a, "YH001");
    }

    /** Fills both registration screens; returns the second one, its register button not yet tapped. */
    private RegistActivity2 registerSteps(RegistActivity1 r1, String phone) {
        type(r1, R.id.edit_phone, phone);
        type(r1, R.id.edit_recommand_num, "YH002");
        type(r1, R.id.edit_pwd, "pass99");
        // The code must be sent before next step can pass; admin then reads the code issued for
        // this phone.
        click(r1, R.id.get_code);
        waitForToast("验证码已发送");
        String code = admin("sms?mobile=" + phone).getString("data");
        type(r1, R.id.edit_code, code);
        click(r1, R.id.next_step);
        // Step one finishes itself once it starts step two.
        assertTrue(r1.isFinishing());
        return follow(r1, RegistActivity2.class);
    }

    @Test
    public void registerThenLogIn() {
        MainActivity a = mineTab();
        header(a).findViewById(R.id.user_name).performClick();
        LoginActivity login = follow(a, LoginActivity.class);
        click(login, R.id.txt_register);
        RegistActivity1 r1 = follow(login, RegistActivity1.class);

        type(r1, R.id.edit_phone, "1390000");
        // A seven-digit phone is rejected before any code is sent.
        click(r1, R.id.get_code);
        assertEquals(r1.getString(R.string.number_type_error), ShadowToast.getTextOfLatestToast());
        // The toasts show that next step checks the referrer first, then the phone format, then
        // the remaining fields.
        click(r1, R.id.next_step);
        assertEquals(r1.getString(R.string.input_recom_id), ShadowToast.getTextOfLatestToast());
        type(r1, R.id.edit_recommand_num, "YH002");
        click(r1, R.id.next_step);
        assertEquals(r1.getString(R.string.number_type_error), ShadowToast.getTextOfLatestToast());
        type(r1, R.id.edit_phone, "13400000009");
        click(r1, R.id.next_step);
        assertEquals(r1.getString(R.string.please_check), ShadowToast.getTextOfLatestToast());

        RegistActivity2 r2 = registerSteps(r1, "13400000009");
        // the code button counts down and cannot be tapped again meanwhile
        Button getCode = r1.findViewById(R.id.get_code);
        // Step one has finished, yet its button keeps counting down and stays unclickable.
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isClickable());
        // The referrer typed in step one is carried over to step two.
        assertEquals("YH002", text(r2.getWindow().getDecorView(), R.id.recommand_num));

        type(r2, R.id.edit_name, "wangwu");
        type(r2, R.id.edit_pwd, "12345");
        type(r2, R.id.edit_resure, "12345");
        // A five-character password is rejected first, then a mismatched confirmation.
        click(r2, R.id.btn_registe);
        assertEquals(r2.getString(R.string.resure_pay_pwd2), ShadowToast.getTextOfLatestToast());
        type(r2, R.id.edit_pwd, "111111");
        type(r2, R.id.edit_resure, "222222");
        click(r2, R.id.btn_registe);
        assertEquals(r2.getString(R.string.resure_pay_pwd1), ShadowToast.getTextOfLatestToast());
        type(r2, R.id.edit_resure, "111111");
        // a registration the server fails closes the loading dialog with its message; sent again, it goes
        admin("fail?name=reg");
        click(r2, R.id.btn_registe);
        waitForToast("服务器异常(500)");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        long failed = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - failed > 700); // past the register button's debounce
        click(r2, R.id.btn_registe);
        waitUntil(r2::isFinishing);
        assertEquals("wangwu", pref("user_name"));
        // the typed referrer reached the stand-in, which answers it back
        assertEquals("YH002", pref("tuij_id"));

        // the new user logs in on the screen registration opened
        login = follow(r2, LoginActivity.class);
        // The login uses the step-one password; the step-two pair is not the login password.
        type(login, R.id.edit_account, "wangwu");
        type(login, R.id.edit_pwd, "pass99");
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        // The member number is YH followed by the new user id.
        waitForHeader(a, "YH" + pref("user_id"));
    }

    private static Map<String, String> wechatUser(String openid) {
        // uid carries the WeChat open id, which the app saves as weixin_id.
        Map<String, String> m = new HashMap<>();
        m.put("uid", openid);
        m.put("name", "微信用户");
        m.put("gender", "1");
        return m;
    }

    @Test
    public void weChatLogInBindsAnExistingAccount() {
        MainActivity a = mineTab();
        header(a).findViewById(R.id.user_name).performClick();
        LoginActivity login = follow(a, LoginActivity.class);
        click(login, R.id.btn_weixin_login);
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());

        // Both the authorization and the profile request now answer with an open id no account
        // holds.
        UMShareAPI.answerAuth(wechatUser("wx_new"), null);
        UMShareAPI.answerPlatformInfo(wechatUser("wx_new"), null);
        click(login, R.id.btn_weixin_login);
        waitUntil(() -> "wx_new".equals(pref("weixin_id")));
        idle();
        // An unbound open id leads to the screen offering to bind or register.
        ThirdLoginSelectActivity select = follow(login, ThirdLoginSelectActivity.class);
        click(select, R.id.btn_bind_account);
        LoginActivity bind = follow(select, LoginActivity.class);
        // Binding reuses LoginActivity, marked by type=bind.
        assertEquals("bind", bind.getIntent().getStringExtra("type"));
        type(bind, R.id.edit_account, "lisi");
        type(bind, R.id.edit_pwd, "abc123");
        click(bind, R.id.btn_login);
        waitUntil(bind::isFinishing);

        // now bound: the WeChat log in goes straight through as lisi
        SharedPreferencesUtil.putString2(RuntimeEnvironment.getApplication(), "user_id", "");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_weixin_login);
        // User id 2 is the account bound above; its account and password are saved as on a normal
        // login.
        waitUntil(() -> "2".equals(pref("user_id")));
        idle();
        assertTrue(login.isFinishing());
        assertEquals("lisi", pref("user_account"));
        assertEquals("abc123", pref("user_pwd"));
    }

    @Test
    public void weChatUserRegistersANewAccount() {
        UMShareAPI.answerAuth(wechatUser("wx_fresh"), null);
        UMShareAPI.answerPlatformInfo(wechatUser("wx_fresh"), null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_weixin_login);
        waitUntil(() -> "wx_fresh".equals(pref("weixin_id")));
        idle();
        ThirdLoginSelectActivity select = follow(login, ThirdLoginSelectActivity.class);
        click(select, R.id.btn_register_account);
        // Registering here goes through the same two steps as the plain sign-up.
        RegistActivity2 r2 = registerSteps(follow(select, RegistActivity1.class), "13900000010");
        type(r2, R.id.edit_name, "zhaoliu");
        type(r2, R.id.edit_pwd, "123123");
        type(r2, R.id.edit_resure, "123123");
        click(r2, R.id.btn_registe);
        waitUntil(r2::isFinishing);

        // the stand-in bound the WeChat identity to the new account
        click(login, R.id.btn_weixin_login);
        // The first login screen, still open, now logs straight into the new account.
        waitUntil(() -> "zhaoliu".equals(pref("user_account")));
    }

    @Test
    public void settingsClearCacheAboutUpdateAndLogOut() throws Exception {
        MainActivity a = loggedInMineTab();
        File cached = new File(a.getCacheDir(), "pic.tmp");
        // A 2 KB file makes the shown cache size non-zero before clearing.
        Files.write(cached.toPath(), new byte[2048]);
        click(a, R.id.setting_icon);
        SettingActivity settings = follow(a, SettingActivity.class);
        assertFalse(".00B".equals(text(settings.getWindow().getDecorView(), R.id.cache_size)));
        click(settings, R.id.clear_cache);
        // Clearing asks first; the dialog's right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnRight).performClick();
        idle();
        assertFalse(cached.exists());
        // .00B is how an empty cache reads.
        assertEquals(".00B", text(settings.getWindow().getDecorView(), R.id.cache_size));

        click(settings, R.id.about_us);
        AboutusActivity about = follow(settings, AboutusActivity.class);
        assertEquals("版本号：1.0", text(about.getWindow().getDecorView(), R.id.txt_version));
        // a download the server fails installs nothing
        admin("fail?name=app/update.apk");
        // The armed failure makes this first download toast an error and start no install.
        click(about, R.id.update);
        waitForToast("下载失败");
        assertNull(nextStarted(a));
        click(about, R.id.update);
        Intent[] install = new Intent[1];
        // The array lets the lambda hand back the intent it polled.
        waitUntil(() -> (install[0] = nextStarted(a)) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the apk is kept in the app's own folder
        assertEquals("content://com.quarivia.youhuigou.fileprovider/files/update.apk", install[0].getData().toString());
        // This flag gives the installer read access to the content URI.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] apk = Files.readAllBytes(new File(a.getExternalFilesDir(null), "update.apk").toPath());
        assertEquals(4096, apk.length);
        // 4096 bytes beginning with PK, the ZIP signature an APK carries.
        assertEquals('P', apk[0]);
        assertEquals('K', apk[1]);

        // Logging out finishes settings, opens log in and empties the saved account and id.
        click(settings, R.id.logout);
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertEquals("", pref("user_account"));
        assertEquals("", pref("user_id"));
        // Resuming MainActivity reloads the tab, which drops the cached center data and shows the
        // guest header.
        main.pause().resume();
        idle();
        assertNull(AppData.centerData);
        assertEquals(a.getString(R.string.login1), text(header(a), R.id.user_name));
    }

    @Test
    public void onlineServiceStartsTheChatAndUnreadMessagesRing() throws Exception {
        // a phone whose ringer is on and that can play the app's sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        MainActivity a = loggedInMineTab();
        // Menu row 7, the online service, starts no activity through this screen.
        menuRow(a, 7).performClick();
        idle();
        assertNull(nextStarted(a));

        MineFragment mine = (MineFragment) a.getSupportFragmentManager().findFragmentByTag("tab3");
        // Identity check: the Mine fragment itself is registered as the SDK's unread listener.
        assertTrue(ChatSdk.getExtendInstance().getUnreadListener() == mine);
        // ringtone is private, so it is read by reflection to watch it play.
        java.lang.reflect.Field f = MineFragment.class.getDeclaredField("ringtone");
        f.setAccessible(true);
        android.media.Ringtone ringtone = (android.media.Ringtone) f.get(mine);
        // An unread message delivered straight to the listener makes the tab ring.
        ChatSdk.getExtendInstance().getUnreadListener().onUnreadMsg("ws_1000_9999", "kf_1", "你好", 1);
        waitUntil(ringtone::isPlaying);

        // SDK errors are toasted once per code
        ChatSdk.getInstance().getErrorListener().onError(404);
        // The toast is a fixed prefix followed by the error code.
        assertEquals("\u53d1\u751f\u9519\u8bef" + 404, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ChatSdk.getInstance().getErrorListener().onError(404);
        // After the reset, a repeat of the same code shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
