/*
 * These Robolectric tests drive the app's profile, real-name, password, phone-binding and QR-code
 * screens and check each outcome twice: in the toasts and text the screens show, and in the user
 * record the local server at port 8801 returns afterwards. Each test starts with mine(), which
 * logs in, opens the Mine tab and sets the main controller that reloadMine() later pauses and
 * resumes. Every controller launched through launch() or mine() goes into the static opened list,
 * and the @After method tears them down newest first. Screens reached by a click are not started
 * automatically: open() reads the Intent the click produced, checks its target class and launches
 * that same Intent, so the tests walk the app's own navigation one step at a time.
 */
package com.quarivia.youhuigou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jungly.gridpasswordview.GridPasswordView;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.ui.activity.*;
import com.quarivia.youhuigou.ui.fragment.*;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** Profile and avatar, real name, login and pay passwords, bound phone, QR code and sharing. */
public class ProfileTest extends ShopTestBase {

    /**
     * Controller of the MainActivity made by mine(), kept so reloadMine() can pause and resume
     * that screen.
     */
    private ActivityController<MainActivity> main;
    /** Every screen a test opened, closed after it so that none stays registered with EventBus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** FileProvider keeps its roots in a static cache; each test has its own data dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The cache is private to the support library, so reflection is the only way to reach it;
        // its key set and values are left alone, only emptied.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void closeScreens() {
        // Sets the share outcome back to a cancel so the next test does not inherit a success
        // answer set by showsMyQrCodeAndShares.
        ShareAction.answerShare(false, null);
        // Walks backwards so the newest screen is torn down first, the reverse of the order they
        // were stacked.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // Without the clear, the static list would hand already-destroyed controllers to the next
        // test.
        opened.clear();
    }

    /**
     * setup() takes the screen through create, start and resume, so the returned activity is
     * already showing its layout.
     */
    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** MainActivity on the Mine tab with the user-center data loaded and shown in the header. */
    private MainActivity mine(String account, String pwd, String userId) {
        // loginAs must run before the activity is built, so MainActivity starts with a logged-in
        // session.
        loginAs(account, pwd, userId);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        MainActivity a = main.get();
        a.findViewById(R.id.tab_mine).performClick();
        // The header only shows an account code beginning with "YH" once the user-center request
        // has answered, so this waits for both the data and its display.
        waitUntil(() -> AppData.centerData != null && text(a, R.id.user_name).startsWith("YH"));
        return a;
    }

    /** Leaves and re-enters the Mine tab's screen, which reloads the user-center data. */
    private void reloadMine() {
        // Clearing the field first means the wait below only ends when a fresh answer has arrived,
        // not on the old data.
        AppData.centerData = null;
        main.pause().resume();
        waitUntil(() -> AppData.centerData != null);
    }

    /** Clicks a view of from, checks the screen it starts and launches that same Intent. */
    private static <T extends Activity> T open(Activity from, View clicked, Class<T> screen) {
        // Idling after the click lets posted work run, so the started Intent is recorded before it
        // is read.
        clicked.performClick();
        idle();
        Intent intent = nextStarted(from);
        // Fails fast if the click went to a different screen than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    /**
     * Two hops: the settings icon on the Mine tab opens SettingActivity, then the given row on
     * that screen opens the target.
     */
    private static <T extends Activity> T fromSettings(MainActivity a, int row, Class<T> screen) {
        SettingActivity settings = open(a, a.findViewById(R.id.setting_icon), SettingActivity.class);
        return open(settings, settings.findViewById(row), screen);
    }

    /** The toast an action shows, waiting for the stand-in's answer if it takes one. */
    private static String toast(Runnable action) {
        // Reset first so a toast left by an earlier step cannot be mistaken for this action's
        // answer.
        ShadowToast.reset();
        action.run();
        // Waits instead of reading at once, because some toasts only come after a server reply.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the toast a click on v produces, for one-line assertions on a button's feedback.
     */
    private static String click(View v) {
        return toast(v::performClick);
    }

    /**
     * Reads the text of a TextView on a as a plain String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets text directly, without key events, so the screen's own checks run on it only when its
     * button is pressed.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Loads an app string resource so assertions match the localized message the screen uses.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The view of the pager's page of that class. */
    private static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        // Searches every fragment the activity holds; a pager creates only some pages, so a page
        // not yet made is reported as an error.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        // Thrown as an AssertionError so the test fails with the missing fragment's class name.
        throw new AssertionError(cls.getSimpleName() + " not made");
    }

    /** Types into a page's GridPasswordView. */
    private static void enter(FragmentActivity a, Class<? extends Fragment> cls, String s) {
        // The first child of the grid view is where the text is set; idling afterwards lets the
        // page react to the full entry.
        GridPasswordView grid = page(a, cls).findViewById(R.id.pswView);
        ((TextView) grid.getChildAt(0)).setText(s);
        idle();
    }

    /**
     * Clicks a view on a pager page and lets the resulting work run.
     */
    private static void tap(FragmentActivity a, Class<? extends Fragment> cls, int id) {
        page(a, cls).findViewById(id).performClick();
        idle();
    }

    /** Another code than the one sent. */
    private static String wrong(String code) {
        // Changes only the first digit, so the length stays the same: "123456" becomes "023456"
        // and "012345" becomes "112345".
        return (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
    }

    /**
     * Index of the page the screen's ViewPager is showing, used to check which step of a flow the
     * user is on.
     */
    private static int current(Activity a) {
        return ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /** What the stand-in answers to a GET of that path. */
    private static byte[] get(String pathAndQuery) {
        try {
            // Talks to the local server over plain HTTP, returning the raw bytes, so uploaded
            // files can be compared byte for byte.
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + stubserver.ShopServer.BIND + ":8801/" + pathAndQuery).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (Exception e) {
            // Any network or read failure becomes an AssertionError, failing the test instead of
            // forcing checked exceptions on callers.
            throw new AssertionError(e);
        }
    }

    /**
     * First entry of the userinfo array in the ucenters answer for that user id, the server-side
     * record each test compares against.
     */
    private static JSONObject user(String id) {
        return api("ucenters?user_id=" + id).getJSONObject("data").getJSONArray("userinfo").getJSONObject(0);
    }

    /**
     * Asks the server's admin side for the verification code last sent to that mobile, so the test
     * can type the real code.
     */
    private static String sms(String mobile) {
        return admin("sms?mobile=" + mobile).getString("data");
    }

    /** A noisy photo large enough for Luban to compress. */
    private static File photo(String name) throws Exception {
        // 1600 by 1200 random pixels compress badly as JPEG, which makes the file big enough that
        // a compressed upload is clearly smaller.
        BufferedImage img = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        // Seeded with the name's hash, so the same name always yields the same pixels and the same
        // file; sendsTheRealNameCheck relies on this to recreate the front photo's size.
        Random r = new Random(name.hashCode());
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) {
                img.setRGB(x, y, r.nextInt());
            }
        }
        // Written to the app's cache dir, which each test gets fresh.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        ImageIO.write(img, "jpg", f);
        return f;
    }

    /** Picks a photo in the open bottom menu: from the album, or (camera) written where the camera writes. */
    private static void pick(Activity a, boolean camera, String name) throws Exception {
        // The bottom menu is the dialog the caller's click just opened; pick must follow that
        // click.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(camera ? R.id.pick_photo_camera : R.id.pick_photo_album).performClick();
        idle();
        // Both menu rows start an activity for a result, so the request is read from what the
        // screen started.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = photo(name);
        if (camera) {
            // The camera path writes the photo into the Uri the screen supplied and returns no
            // data, as a camera app does after saving to EXTRA_OUTPUT.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            copy(f, request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        } else {
            // The album path returns the chosen file's Uri in the result Intent's data.
            assertEquals(Intent.ACTION_PICK, request.getAction());
            shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        }
        // Lets the screen handle the result before the test looks at it.
        idle();
    }

    private static void copy(File f, Uri to) throws Exception {
        // Goes through the content resolver so a FileProvider Uri, not just a file path, can be
        // written.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(to)) {
            out.write(Files.readAllBytes(f.toPath()));
        }
    }

    /**
     * Depth-first search returning the first ListView under v, or null when there is none.
     */
    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // The loop condition stops at once for a leaf view, since only a ViewGroup has children to
        // visit.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = firstList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void grant(String... permissions) {
        // Grants the runtime permissions up front so the screens go straight to the picker instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    // ------------------------------------------------------------------ profile

    @Test
    public void editsTheProfile() {
        // Each edit is checked both on the screen and in the server's user record.
        MainActivity a = mine("zhangsan", "123456", "1");
        SettingsInfoActivity info = fromSettings(a, R.id.user_info, SettingsInfoActivity.class);
        assertEquals("zhangsan", text(info, R.id.txt_name));
        assertEquals("男", text(info, R.id.txt_gender));

        info.findViewById(R.id.rl_gender).performClick();
        idle();
        android.support.v7.app.AlertDialog genders = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses position 1 of the gender list; the assertions below expect it to show "女" and
        // store sex "2".
        genders.getListView().performItemClick(null, 1, 1);
        assertEquals("修改成功", click(genders.getButton(DialogInterface.BUTTON_POSITIVE)));
        waitUntil(() -> "女".equals(text(info, R.id.txt_gender)));
        assertEquals("2", user("1").getString("sex"));

        info.findViewById(R.id.birthday_rl).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 is May; the screen shows "1992-5-3"
        // without zero padding.
        date.updateDate(1992, 4, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "1992-5-3".equals(text(info, R.id.birthday_txt)));

        info.findViewById(R.id.address_rl).performClick();
        // The region dialog is new, so this waits until the latest dialog is no longer the date
        // picker.
        waitUntil(() -> ShadowDialog.getLatestDialog() != date);
        AlertDialog region = (AlertDialog) ShadowDialog.getLatestDialog();
        // The region chooser's lists sit inside the dialog's custom view; the first list found
        // holds the provinces.
        ListView provinces = firstList(region.findViewById(android.R.id.custom));
        provinces.performItemClick(null, 1, 1);
        region.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(info, R.id.address_txt).startsWith("上海市上海市"));
        // The address the screen shows is exactly what was saved as contact_addr.
        assertEquals(text(info, R.id.address_txt), user("1").getString("contact_addr"));

        info.findViewById(R.id.rl_wx).performClick();
        // The WeChat row opens the editor for a result, so its Intent is taken and launched by
        // hand.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeUserInfoActivity wx = launch(ChangeUserInfoActivity.class, edit);
        assertEquals("zhangsan_wx", text(wx, R.id.edit_input));
        type(wx, R.id.edit_input, "zs_new");
        assertEquals("修改成功", click(wx.findViewById(R.id.btn_conserve)));
        assertTrue(wx.isFinishing());
        // The result is passed back by hand so the info screen reloads, as it would when the
        // editor finishes.
        shadowOf(info).receiveResult(edit, shadowOf(wx).getResultCode(), null);
        waitUntil(() -> "zs_new".equals(text(info, R.id.txt_wx)));
        assertEquals("zs_new", user("1").getString("weixin"));
    }

    @Test
    public void anInvalidEmailIsRefused() {
        // Only a well-formed address closes the editor and reaches the server.
        MainActivity a = mine("zhangsan", "123456", "1");
        SettingsInfoActivity info = fromSettings(a, R.id.user_info, SettingsInfoActivity.class);
        info.findViewById(R.id.rl_mail).performClick();
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        ChangeUserInfoActivity mail = launch(ChangeUserInfoActivity.class, edit);
        type(mail, R.id.edit_input, "zs@example");
        assertEquals("邮箱格式有误", click(mail.findViewById(R.id.btn_conserve)));
        // A refused address leaves the editor open so the user can correct it.
        assertFalse(mail.isFinishing());
        type(mail, R.id.edit_input, "zs@mail.example.com");
        assertEquals("修改成功", click(mail.findViewById(R.id.btn_conserve)));
        assertEquals("zs@mail.example.com", user("1").getString("email"));
    }

    @Test
    public void uploadsANewAvatar() throws Exception {
        // lisi has no avatar yet, which makes the QR icon lead to the info screen and its photo
        // menu.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity a = mine("lisi", "abc123", "2");
        // no avatar yet: the QR icon sends the user to pick one first
        SettingsInfoActivity info = open(a, a.findViewById(R.id.txt_qr_code), SettingsInfoActivity.class);
        // The photo menu is already open on arrival, without any further click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Reset here so the success toast waited for below can only come from this upload.
        ShadowToast.reset();
        pick(info, false, "album");
        // After an album pick the screen asks for a crop, and the cropped file, not the picked
        // one, is uploaded.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = photo("cropped");
        copy(cropped, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String head = user("2").getString("head_ico");
        // Uploaded avatars are stored under upload/head/ with the user id and an underscore as the
        // name's start.
        assertTrue(head, head.startsWith("upload/head/2_"));
        // The app's cached user-center data picks up the new path as well.
        waitUntil(() -> head.equals(AppData.centerData.data.userinfo.get(0).head_ico));
        // The server holds exactly the cropped file's bytes, so the avatar path uploads it without
        // recompressing.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), get(head));
    }

    // ------------------------------------------------------------------ real name

    @Test
    public void sendsTheRealNameCheck() throws Exception {
        // The camera path for the hand-held photo needs the camera and storage permissions.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = mine("lisi", "abc123", "2");
        RealNameConfirmActivity1 form = open(a, a.findViewById(R.id.imag_bind_status), RealNameConfirmActivity1.class);
        // With no check sent yet, the form shows the name row and hides the result line.
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_name).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.txt_result).getVisibility());
        type(form, R.id.edit_name, "李四");
        type(form, R.id.edit_id, "11010119900202123X");
        RealNameConfirmActivity2 photos = open(form, form.findViewById(R.id.btn_next_step), RealNameConfirmActivity2.class);

        // Each image view opens the photo menu; front and back come from the album, the hand-held
        // one from the camera.
        photos.findViewById(R.id.imag_front).performClick();
        pick(photos, false, "front");
        photos.findViewById(R.id.imag_back).performClick();
        pick(photos, false, "back");
        photos.findViewById(R.id.imag_hand_hold).performClick();
        pick(photos, true, "hand");
        assertNotNull(((ImageView) photos.findViewById(R.id.imag_three)).getDrawable());
        // an upload the server fails says so and keeps the screen; sent again, it goes
        admin("fail?name=authentication");
        // The failed upload shows the HTTP status in its toast and leaves the screen open for a
        // retry.
        assertEquals("服务器异常(500)", click(photos.findViewById(R.id.btn_submit)));
        assertFalse(photos.isFinishing());
        assertEquals("提交成功，请等待审核", click(photos.findViewById(R.id.btn_submit)));
        assertTrue(photos.isFinishing());

        JSONObject u = user("2");
        // card_status "1" is what the server records after a submitted check.
        assertEquals("1", u.getString("card_status"));
        assertEquals("李四", u.getString("true_name"));
        assertEquals("11010119900202123X", u.getString("idcard"));
        // the three photos reached the stand-in compressed (uploads are numbered from 1 after the reset)
        long original = photo("front").length();
        for (int i = 1; i <= 3; i++) {
            int size = get("upload/card/2_" + i + ".jpg").length;
            // Each upload must be non-empty and under half the original size, showing the photos
            // were compressed before sending.
            assertTrue(size + " < " + original, size > 0 && size < original / 2);
        }

        // pending, then passed or refused as the stand-in's reviewer decides
        String[][] states = {{null, "实名认证审核中"}, {"2", "实名认证成功"}, {"3", "认证失败"}};
        RealNameConfirmActivity1 shown = null;
        for (String[] state : states) {
            if (state[0] != null) {
                admin("realname?user_id=2&status=" + state[0]);
            }
            // The Mine tab only learns the new status after its user-center data is reloaded.
            reloadMine();
            shown = open(a, a.findViewById(R.id.imag_bind_status), RealNameConfirmActivity1.class);
            assertEquals(state[1], text(shown, R.id.txt_result));
            assertEquals("姓名：李四", text(shown, R.id.txt_name));
            // The next-step button is shown only for status "3", the refusal, so the user can send
            // the check again.
            assertEquals("3".equals(state[0]), shown.findViewById(R.id.btn_next_step).getVisibility() == View.VISIBLE);
        }
        // after a refusal, "re-confirm" opens the form again
        shown.findViewById(R.id.btn_next_step).performClick();
        idle();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_name).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.txt_result).getVisibility());
    }

    @Test
    public void realNameFormChecks() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity a = mine("lisi", "abc123", "2");
        RealNameConfirmActivity1 form = open(a, a.findViewById(R.id.imag_bind_status), RealNameConfirmActivity1.class);
        type(form, R.id.edit_name, "李四");
        // A name without an id number is refused with please_check.
        assertEquals(str(R.string.please_check), click(form.findViewById(R.id.btn_next_step)));
        type(form, R.id.edit_id, "1101011990020212");
        // A 16-digit id is refused as malformed, and no next screen is started.
        assertEquals(str(R.string.id_num_error), click(form.findViewById(R.id.btn_next_step)));
        assertNull(nextStarted(form));
        // An 18-digit id passes the form's check.
        type(form, R.id.edit_id, "110101199002021234");
        RealNameConfirmActivity2 photos = open(form, form.findViewById(R.id.btn_next_step), RealNameConfirmActivity2.class);
        photos.findViewById(R.id.imag_front).performClick();
        pick(photos, false, "front");
        // Submitting with only one of the three photos is refused, and the server record stays at
        // card_status "0".
        assertEquals(str(R.string.please_check1), click(photos.findViewById(R.id.btn_submit)));
        assertFalse(photos.isFinishing());
        assertEquals("0", user("2").getString("card_status"));
    }

    // ------------------------------------------------------------------ login password

    @Test
    public void changesTheLoginPassword() {
        // The change is checked through the server's login endpoint: the new password logs in and
        // the old one is refused.
        MainActivity a = mine("zhangsan", "123456", "1");
        ChangeLoginPwdActivity pwd = fromSettings(a, R.id.txt_change_login_pwd, ChangeLoginPwdActivity.class);
        type(pwd, R.id.edit_pwd, "123456");
        type(pwd, R.id.edit_input, "newpass1");
        type(pwd, R.id.edit_resure, "newpass1");
        assertEquals("密码修改成功", click(pwd.findViewById(R.id.btn_ok)));
        assertTrue(pwd.isFinishing());
        // The login endpoint answers code 200 for a match and 400 otherwise.
        assertEquals(200, api("login?userinfo=zhangsan&pwd=newpass1").getIntValue("code"));
        assertEquals(400, api("login?userinfo=zhangsan&pwd=123456").getIntValue("code"));
    }

    @Test
    public void loginPasswordChecks() {
        MainActivity a = mine("zhangsan", "123456", "1");
        ChangeLoginPwdActivity pwd = fromSettings(a, R.id.txt_change_login_pwd, ChangeLoginPwdActivity.class);
        type(pwd, R.id.edit_pwd, "123456");
        type(pwd, R.id.edit_input, "newpass1");
        // Missing confirmation is refused first, then a confirmation that differs from the new
        // password.
        assertEquals(str(R.string.please_check), click(pwd.findViewById(R.id.btn_ok)));
        type(pwd, R.id.edit_resure, "newpass2");
        assertEquals(str(R.string.resure_pay_pwd1), click(pwd.findViewById(R.id.btn_ok)));
        type(pwd, R.id.edit_pwd, "654321");
        type(pwd, R.id.edit_resure, "newpass1");
        // With both new fields matching, a wrong old password is refused by the server and the
        // password stays unchanged.
        assertEquals("原密码错误", click(pwd.findViewById(R.id.btn_ok)));
        assertFalse(pwd.isFinishing());
        assertEquals(200, api("login?userinfo=zhangsan&pwd=123456").getIntValue("code"));
    }

    // ------------------------------------------------------------------ pay password

    @Test
    public void changesThePayPasswordAndPaysWithIt() {
        MainActivity a = mine("zhangsan", "123456", "1");
        ChangePayPwdActivity pay = fromSettings(a, R.id.txt_change_pay_pwd, ChangePayPwdActivity.class);
        // Pressing next before any entry asks for the pay password.
        assertEquals(str(R.string.input_pay_pwd), click(page(pay, ChangePayPwdFragment1.class).findViewById(R.id.next_step)));
        assertEquals("验证失败", toast(() -> enter(pay, ChangePayPwdFragment1.class, "111111")));
        // After a failed check, next does not leave page 0.
        tap(pay, ChangePayPwdFragment1.class, R.id.next_step);
        assertEquals(0, current(pay));
        assertEquals("验证通过", toast(() -> enter(pay, ChangePayPwdFragment1.class, "654321")));
        // the checked password is kept hashed, as the user center gives it
        assertEquals(cn.xiaoneng.xml.Md5Utils.md5("654321PAY_PASSWORD_SALT"),
                com.quarivia.youhuigou.util.SharedPreferencesUtil.getString2(a, "pay_password"));
        // After a passed check, next skips page 1, the SMS page used when the password is
        // forgotten, and goes to page 2.
        tap(pay, ChangePayPwdFragment1.class, R.id.next_step);
        assertEquals(2, current(pay));
        enter(pay, ChangePayPwdFragment3.class, "112233");
        tap(pay, ChangePayPwdFragment3.class, R.id.next_step);
        assertEquals(3, current(pay));
        enter(pay, ChangePayPwdFragment4.class, "332211");
        // Page 4 compares its entry with page 3's, so "332211" against "112233" is refused.
        assertEquals(str(R.string.resure_pay_pwd1), click(page(pay, ChangePayPwdFragment4.class).findViewById(R.id.next_step)));
        enter(pay, ChangePayPwdFragment4.class, "112233");
        assertEquals("支付密码设置成功", click(page(pay, ChangePayPwdFragment4.class).findViewById(R.id.next_step)));
        assertTrue(pay.isFinishing());

        // the payment screen takes the new password, and so does the stand-in's payorder
        JSONObject order = api("generate_order?user_id=1&address_id=1&goods_id=3&goods_num=1&direct_type=&message=");
        Intent checkout = new Intent(a, SelectPayTypeActivity.class).putExtra("price", "88.00").putExtra("payType", "")
                .putIntegerArrayListExtra("orderIds", new java.util.ArrayList<>(order.getJSONArray("data").toJavaList(Integer.class)));
        SelectPayTypeActivity select = launch(SelectPayTypeActivity.class, checkout);
        // Waits until the balance payment option has appeared, since pay options arrive from the
        // server.
        waitUntil(() -> text(select, R.id.txt_pay).contains("余额支付"));
        select.findViewById(R.id.txt_pay).performClick();
        idle();
        Dialog keys = ShadowDialog.getLatestDialog();
        // The keypad's digit ids indexed by value, c minus '0'; only 0 to 3 are listed, which
        // covers "112233".
        int[] digit = {R.id.imag_0, R.id.imag_1, R.id.imag_2, R.id.imag_3};
        String paid = toast(() -> {
            for (char c : "112233".toCharArray()) {
                keys.findViewById(digit[c - '0']).performClick();
            }
        });
        assertEquals("支付成功", paid);
        // The server's balance after paying confirms the order was paid from the balance.
        assertEquals("4904.00", user("1").getString("balance"));
    }

    @Test
    public void resetsThePayPasswordBySms() {
        MainActivity a = mine("lisi", "abc123", "2");
        ChangePayPwdActivity pay = fromSettings(a, R.id.txt_change_pay_pwd, ChangePayPwdActivity.class);
        // paused and resumed, as when a dialog comes and goes
        opened.get(opened.size() - 1).pause().resume();
        // The forget link sends an SMS code and moves to page 1, the code entry page.
        assertEquals("验证码已发送", click(page(pay, ChangePayPwdFragment1.class).findViewById(R.id.txt_forget)));
        assertEquals(1, current(pay));
        String code = sms("13800000002");
        // A wrong code keeps the flow on page 1 even when next is tapped.
        assertEquals("验证码错误或已过期", toast(() -> enter(pay, ChangePayPwdFragment2.class, wrong(code))));
        tap(pay, ChangePayPwdFragment2.class, R.id.btn_change_bind);
        assertEquals(1, current(pay));
        assertEquals("验证成功", toast(() -> enter(pay, ChangePayPwdFragment2.class, code)));
        tap(pay, ChangePayPwdFragment2.class, R.id.btn_change_bind);
        assertEquals(2, current(pay));
        enter(pay, ChangePayPwdFragment3.class, "445566");
        tap(pay, ChangePayPwdFragment3.class, R.id.next_step);
        enter(pay, ChangePayPwdFragment4.class, "445566");
        assertEquals("支付密码设置成功", click(page(pay, ChangePayPwdFragment4.class).findViewById(R.id.next_step)));

        // the change screen's own check accepts the password the stand-in now returns
        reloadMine();
        ChangePayPwdActivity again = fromSettings(a, R.id.txt_change_pay_pwd, ChangePayPwdActivity.class);
        assertEquals("验证通过", toast(() -> enter(again, ChangePayPwdFragment1.class, "445566")));
    }

    // ------------------------------------------------------------------ bound phone

    @Test
    public void changesTheBoundPhone() {
        MainActivity a = mine("zhangsan", "123456", "1");
        ChangeBindActivity bind = fromSettings(a, R.id.txt_change_bind, ChangeBindActivity.class);
        View first = page(bind, ChangeBindFragment1.class);
        // The current phone is shown with its middle digits masked.
        assertEquals("138******01", ((TextView) first.findViewById(R.id.txt_phone)).getText().toString());
        assertEquals("验证码已发送", click(first.findViewById(R.id.btn_change_bind)));
        assertEquals(1, current(bind));
        String code = sms("13800000001");
        // The old phone's code is checked the same way as in the pay-password reset: a wrong code
        // keeps page 1.
        assertEquals("验证码错误或已过期", toast(() -> enter(bind, ChangeBindFragment2.class, wrong(code))));
        tap(bind, ChangeBindFragment2.class, R.id.btn_change_bind);
        assertEquals(1, current(bind));
        assertEquals("验证成功", toast(() -> enter(bind, ChangeBindFragment2.class, code)));
        tap(bind, ChangeBindFragment2.class, R.id.btn_change_bind);
        assertEquals(2, current(bind));

        View phone = page(bind, ChangeBindFragment3.class);
        // An empty phone, a 10-digit phone and an 11-digit phone are tried in turn; only the last
        // sends a code and moves to page 3.
        assertEquals(str(R.string.regist_input_phone), click(phone.findViewById(R.id.btn_get_code)));
        ((TextView) phone.findViewById(R.id.edit_phone)).setText("1390000000");
        assertEquals(str(R.string.number_type_error), click(phone.findViewById(R.id.btn_get_code)));
        ((TextView) phone.findViewById(R.id.edit_phone)).setText("13900000009");
        assertEquals("验证码已发送", click(phone.findViewById(R.id.btn_get_code)));
        assertEquals(3, current(bind));
        View last = page(bind, ChangeBindFragment4.class);
        // The last page names the number the code was sent to.
        assertTrue(((TextView) last.findViewById(R.id.txt_send_to)).getText().toString().contains("13900000009"));
        String newCode = sms("13900000009");
        enter(bind, ChangeBindFragment4.class, wrong(newCode));
        // A wrong code for the new phone is refused and the screen stays open.
        assertEquals("验证码错误或已过期", click(last.findViewById(R.id.btn_confirm_bind)));
        assertFalse(bind.isFinishing());
        enter(bind, ChangeBindFragment4.class, newCode);
        assertEquals("手机号更换成功", click(last.findViewById(R.id.btn_confirm_bind)));
        assertTrue(bind.isFinishing());
        // The server now holds the new number.
        assertEquals("13900000009", user("1").getString("mobile"));
        // once the screen is gone, its last page no longer hears the bus
        Fragment lastPage = null;
        // Keeps the last ChangeBindFragment4 in the fragment list, so its bus registration can be
        // checked once the screen is gone.
        for (Fragment f : bind.getSupportFragmentManager().getFragments()) {
            lastPage = f instanceof ChangeBindFragment4 ? f : lastPage;
        }
        // Removed from the list first so the @After teardown does not destroy this controller a
        // second time.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(lastPage));
    }

    // ------------------------------------------------------------------ QR code and sharing

    @Test
    public void showsMyQrCodeAndShares() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity a = mine("zhangsan", "123456", "1");
        buyMembership(main);
        // With membership bought, the QR icon opens the QR screen rather than the avatar picker.
        MyQRCodeActivity qr = open(a, a.findViewById(R.id.txt_qr_code), MyQRCodeActivity.class);
        assertEquals("zhangsan", text(qr, R.id.name));
        assertEquals("YH001", text(qr, R.id.txt_phone));
        ImageView image = qr.findViewById(R.id.my_qr_code);
        waitUntil(() -> image.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the shown bitmap's pixels into ZXing's luminance source so the QR code can be
        // decoded as a scanner would.
        int w = b.getWidth(), h = b.getHeight();
        int[] pixels = new int[w * h];
        b.getPixels(pixels, 0, w, 0, 0, w, h);
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // The decoded text equals the share URL from the user-center data, which ends with the
        // user's account code as tuij_id.
        assertEquals(AppData.centerData.data.code.url, read);
        assertTrue(read, read.endsWith("share?tuij_id=YH001"));

        qr.findViewById(R.id.btn_invite).performClick();
        idle();
        Dialog board = ShadowDialog.getLatestDialog();
        // answerShare(true) makes the next share report success; the toast names the WeChat
        // platform.
        ShareAction.answerShare(true, null);
        assertEquals("WEIXIN 分享成功啦", click(board.findViewById(R.id.ll_wx)));
        // answerShare(false) makes the next share report a cancel, which the QQ row shows as its
        // own toast.
        ShareAction.answerShare(false, null);
        assertEquals("取消了", click(board.findViewById(R.id.ll_qq)));
    }
}
