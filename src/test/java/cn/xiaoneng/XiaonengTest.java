/*
 * Checks the customer-service and push SDK classes on input each test builds: two preference
 * stores, MD5 hashing, caching of per-site push addresses, quick-reply XML read from streams,
 * files and a loopback HTTP server, flat XML message maps, build.prop reading, push platform
 * detection, expiring user rights and JSON request strings. Tests that change static state, either
 * the XPushConfig fields or the Environment system root, rely on restore to put it back after each
 * test. useSystemRoot swaps in a temporary root so each test picks its own build.prop lines.
 */
package cn.xiaoneng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import cn.xiaoneng.config.ServerPrefs;
import cn.xiaoneng.config.SiteConfigManager;
import cn.xiaoneng.config.SiteIdCallback;
import cn.xiaoneng.model.FastReplyGroupTree;
import cn.xiaoneng.xml.Md5Utils;
import cn.xiaoneng.xml.XmlMapParser;
import cn.xiaoneng.xml.XmlUtil;
import cn.xiaoneng.xpush.XPushConfig;
import cn.xiaoneng.xpush.platform.BuildPropReader;
import cn.xiaoneng.xpush.platform.FlymeDetector;
import cn.xiaoneng.xpush.platform.PushJsonBuilder;
import cn.xiaoneng.xpush.platform.PushPlatform;
import cn.xiaoneng.xpush.platform.PushPlatformDetector;
import cn.xiaoneng.xpush.platform.PushPrefs;
import cn.xiaoneng.xpush.platform.UserRightManager;
import cn.xiaoneng.xpush.protocol.RequestBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each public call of the customer-service SDK slice under cn.xiaoneng, on input the test makes. */
@RunWith(RobolectricTestRunner.class)
public class XiaonengTest {

    /**
     * Three top-level groups, the last one without labels: the list reader is expected to drop
     * that empty group, while the map reader keeps it as an empty list.
     */
    private static final String FLAT = "<fastreply><group id=\"1\" name=\"售前\"><label id=\"11\">您好</label>"
            + "<label id=\"12\">在的</label></group><group id=\"2\" name=\"售后\"><label id=\"21\">请稍等</label></group>"
            + "<group id=\"3\" name=\"空\"></group></fastreply>";
    /**
     * The first group holds one label and three sub-groups, which makes it level 2 and them level
     * 3; the fourth group is its sibling at the top.
     */
    private static final String TREE = "<fastreply><group id=\"1\" name=\"售前\"><label id=\"11\">您好</label>"
            + "<group id=\"2\" name=\"物流\"><label id=\"21\">已发货</label></group>"
            + "<group id=\"3\" name=\"退款\"><label id=\"31\">三天到账</label></group>"
            // an empty sub-group last: the next top-level group is still read
            + "<group id=\"5\" name=\"其他\"></group></group>"
            + "<group id=\"4\" name=\"售后\"><label id=\"41\">请稍等</label></group></fastreply>";
    /**
     * The expiry test shifts stored times by multiples of this, in milliseconds.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Gives each test fresh folders for system roots and XML files, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read when the test object is built, before any test swaps it, so restore can put the real
     * root back.
     */
    private final File systemRoot = Environment.getRootDirectory();
    /**
     * Filled by callback in call order, so a test can check which sites answered and the exact map
     * each one got.
     */
    private final List<String> configIds = new ArrayList<>();
    private final List<Map<String, String>> configs = new ArrayList<>();
    private final SiteIdCallback callback = new SiteIdCallback() {
        @Override
        public void onSiteId(String siteId) {
        }

        @Override
        public void onSiteConfig(String siteid, Map<String, String> mapPushConfig) {
            // Records every answer, a null map included, so a missing config still counts as a
            // call.
            configIds.add(siteid);
            configs.add(mapPushConfig);
        }
    };

    @After
    public void restore() {
        // These statics outlive a test in the same JVM, so each one a test may set is reset here
        // to keep the tests independent.
        XPushConfig.enabled = false;
        XPushConfig.userKey = null;
        XPushConfig.huaweiAppId = null;
        XPushConfig.xiaomiAppPackageName = null;
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", systemRoot);
    }

    private static InputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    private static <T> T field(Object model, String name) {
        // Reads private model fields by reflection, so the models' data can be checked without
        // their getters.
        return ReflectionHelpers.getField(model, name);
    }

    /** A system root holding build.prop with these lines (none: no build.prop). */
    private void useSystemRoot(String... buildProp) throws IOException {
        // A fresh folder per call, so calling with no lines leaves a root without build.prop even
        // after an earlier call wrote one.
        File root = folder.newFolder();
        if (buildProp.length > 0) {
            Files.write(new File(root, "build.prop").toPath(), String.join("\n", buildProp).getBytes(StandardCharsets.UTF_8));
        }
        // Environment.getRootDirectory returns this static, so system reads now see the temporary
        // folder.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_ROOT", root);
    }

    @Test
    public void serverAndPushPrefsKeepTheirOwnFiles() {
        // Both stores are written under the same three keys to show they do not overwrite each
        // other.
        ServerPrefs.saveString(context, "host", "im.example");
        ServerPrefs.saveBoolean(context, "ssl", true);
        ServerPrefs.saveInt(context, "port", 8443);
        PushPrefs.saveString(context, "host", "push.example");
        PushPrefs.saveBoolean(context, "ssl", false);
        PushPrefs.saveInt(context, "port", 5222);

        assertEquals("im.example", ServerPrefs.getString(context, "host", null));
        assertTrue(ServerPrefs.getBoolean(context, "ssl", false));
        assertEquals(8443, ServerPrefs.getInt(context, "port", 0));
        assertEquals("push.example", PushPrefs.getString(context, "host", null));
        assertFalse(PushPrefs.getBoolean(context, "ssl", true));
        assertEquals(5222, PushPrefs.getInt(context, "port", 0));
        // Raw reads show the values live in separate preference files named xnserver and xpush.
        assertEquals(8443, context.getSharedPreferences("xnserver", Context.MODE_PRIVATE).getInt("port", 0));
        assertEquals(5222, context.getSharedPreferences("xpush", Context.MODE_PRIVATE).getInt("port", 0));
        // An absent key returns the caller's default.
        assertEquals("none", ServerPrefs.getString(context, "missing", "none"));
    }

    @Test
    public void md5IsLowerCaseHexAsThePayPasswordIsStored() {
        // The digest is expected as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        assertEquals("1781394994ffaedb3984c5e8ba6ddef8", Md5Utils.md5("654321PAY_PASSWORD_SALT"));
    }

    @Test
    public void savedSiteConfigPersistsItsPushAddressesAndLoadsFromCache() {
        // Push is enabled first; restore turns it off after the test.
        XPushConfig.enabled = true;
        Map<String, String> config = new HashMap<>();
        config.put("siteidOrSellerid", "kf_1001");
        config.put("xpushim", " im.example:8080 ");
        config.put("xpushthirdpush", "push.example");
        SiteConfigManager.saveSiteConfig(context, config);
        // Stored under the site id: the trimmed IM address, then @@, then the vendor push address.
        assertEquals("im.example:8080@@push.example", PushPrefs.getString(context, "kf_1001", null));

        Map<String, String> withoutId = new HashMap<>(config);
        withoutId.remove("siteidOrSellerid");
        // Neither a map without a site id nor one with only the IM address is written; the size
        // check shows one entry in the file.
        SiteConfigManager.saveSiteConfig(context, withoutId);
        Map<String, String> oneAddress = new HashMap<>();
        oneAddress.put("siteidOrSellerid", "kf_1002");
        oneAddress.put("xpushim", "im.example");
        SiteConfigManager.saveSiteConfig(context, oneAddress);
        assertEquals(1, context.getSharedPreferences("xpush", Context.MODE_PRIVATE).getAll().size());

        // Loading returns the very objects saved, so answers come from memory; the second site was
        // kept in memory though never written to the file.
        SiteConfigManager.loadSiteConfig(context, "kf_1001", callback);
        SiteConfigManager.loadSiteConfig(context, "kf_1002", callback);
        assertEquals(Arrays.asList("kf_1001", "kf_1002"), configIds);
        assertSame(config, configs.get(0));
        assertSame(oneAddress, configs.get(1));
    }

    @Test
    public void siteConfigLoadsFromPrefsOnAColdStart() {
        PushPrefs.saveString(context, "kf_2001", "im2.example@@push2.example");
        PushPrefs.saveString(context, "kf_2002", "im2.example");
        // With push disabled, loading makes no callback at all.
        SiteConfigManager.loadSiteConfig(context, "kf_2001", callback);
        assertTrue(configIds.isEmpty());

        XPushConfig.enabled = true;
        // Once enabled, a stored value with both parts is split back into a map, one with a single
        // part gets no callback, and an unknown site gets a callback with a null map.
        SiteConfigManager.loadSiteConfig(context, "kf_2001", callback);
        SiteConfigManager.loadSiteConfig(context, "kf_2002", callback);
        SiteConfigManager.loadSiteConfig(context, "kf_2003", callback);
        assertEquals(Arrays.asList("kf_2001", "kf_2003"), configIds);
        assertEquals("im2.example", configs.get(0).get("xpushim"));
        assertEquals("push2.example", configs.get(0).get("xpushthirdpush"));
        assertNull(configs.get(1));
    }

    @Test
    public void fastRepliesReadFromAStream() {
        // Replies are grouped by group name, and the label-less group maps to an empty list.
        Map<String, ArrayList<String>> byGroup = XmlUtil.getFastReplyToMap(stream(FLAT), "fastreply");
        assertEquals(Arrays.asList("您好", "在的"), byGroup.get("售前"));
        assertEquals(Arrays.asList("请稍等"), byGroup.get("售后"));
        assertTrue(byGroup.get("空").isEmpty());

        List<?> groups = XmlUtil.readFastReplyToList(stream(FLAT), "fastreply");
        // Only the two groups with labels remain; total holds the label count as a string.
        assertEquals(2, groups.size());
        assertEquals("1", field(groups.get(0), "groupID"));
        assertEquals("售前", field(groups.get(0), "groupName"));
        assertEquals("2", field(groups.get(0), "total"));
        List<?> labels = field(groups.get(0), "list");
        assertEquals("12", field(labels.get(1), "labelID"));
        assertEquals("在的", field(labels.get(1), "response"));
        assertEquals("请稍等", field(((List<?>) field(groups.get(1), "list")).get(0), "response"));

        // A null stream, an empty root tag and a null root tag each give null.
        assertNull(XmlUtil.getFastReplyToMap(null, "fastreply"));
        assertNull(XmlUtil.readFastReplyToList(stream(FLAT), ""));
        assertNull(XmlUtil.readFastReplyGroupTree(stream(TREE), null));
    }

    @Test
    public void fastReplyTreeAndItsSplit() {
        // Only top-level groups are returned; sub-groups hang below them through getGroupList.
        ArrayList<FastReplyGroupTree> tree = XmlUtil.readFastReplyGroupTree(stream(TREE), "fastreply");
        assertEquals(2, tree.size());
        FastReplyGroupTree presale = tree.get(0);
        assertEquals("售前", field(presale, "groupName"));
        assertEquals(2, (int) field(presale, "level"));
        // Three sub-groups, the empty last one included; labels in the tree keep their text in
        // consult, not response.
        assertEquals(3, presale.getGroupList().size());
        FastReplyGroupTree refund = presale.getGroupList().get(1);
        assertEquals("退款", field(refund, "groupName"));
        assertEquals(3, (int) field(refund, "level"));
        assertEquals("三天到账", field(refund.getLabelList().get(0), "consult"));
        assertEquals(1, presale.getGroupList().get(0).getLabelList().size());
        assertEquals("您好", field(presale.getLabelList().get(0), "consult"));
        assertEquals("售后", field(tree.get(1), "groupName"));
        assertEquals("41", field(tree.get(1).getLabelList().get(0), "labelID"));

        // One list per top-level group: its sub-groups in order, then its own labels; an empty
        // tree gives null.
        ArrayList<ArrayList<Object>> split = XmlUtil.splitGroupsAndLabels(tree);
        assertEquals(2, split.size());
        assertEquals(Arrays.asList(presale.getGroupList().get(0), refund, presale.getGroupList().get(2),
                presale.getLabelList().get(0)), split.get(0));
        assertEquals(new ArrayList<Object>(tree.get(1).getLabelList()), split.get(1));
        assertNull(XmlUtil.splitGroupsAndLabels(new ArrayList<FastReplyGroupTree>()));
    }

    @Test
    public void fastRepliesReadFromAFileOrAUrl() throws IOException {
        // Bound to loopback on port 0 so the system picks a free port; base uses the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/fastreply.xml", exchange -> {
            byte[] body = FLAT.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
            File local = folder.newFile("fastreply.xml");
            Files.write(local.toPath(), TREE.getBytes(StandardCharsets.UTF_8));
            String missing = new File(folder.getRoot(), "none.xml").getPath();

            // The local path does not exist, so the stream comes from the URL and holds FLAT.
            List<?> fromUrl = XmlUtil.readFastReplyToList(XmlUtil.getXmlToStream(base + "/fastreply.xml", missing), "fastreply");
            assertEquals(2, fromUrl.size());
            assertEquals("售后", field(fromUrl.get(1), "groupName"));
            // When the local file exists it wins over the URL: the result holds TREE, not the
            // served FLAT.
            Map<String, ArrayList<String>> fromFile = XmlUtil.getFastReplyToMap(
                    XmlUtil.getXmlToStream(base + "/fastreply.xml", local.getPath()), "fastreply");
            assertEquals(Arrays.asList("已发货"), fromFile.get("物流"));
            // An unserved path or a null URL, with no local file, gives null.
            assertNull(XmlUtil.getXmlToStream(base + "/other.xml", missing));
            assertNull(XmlUtil.getXmlToStream(null, missing));
        } finally {
            // Runs even when an assertion fails, so the port is released.
            server.stop(0);
        }
    }

    @Test
    public void xmlMessageBecomesAFlatMap() {
        // Element text and attributes share one flat map: the type attribute becomes its own key,
        // and the bare ampersand in content is kept as written.
        Map<String, String> message = XmlMapParser.parseXmlToMap(
                "<xml><siteid>kf_1001</siteid><content type=\"text\">订单 & 发票</content></xml>", null);
        assertEquals("kf_1001", message.get("siteid"));
        assertEquals("text", message.get("type"));
        assertEquals("订单 & 发票", message.get("content"));
        // The xml root itself adds no key.
        assertEquals(3, message.size());

        // With a blank string the stream is parsed instead, and &amp; is decoded to a single
        // ampersand.
        assertEquals("a&b", XmlMapParser.parseXmlToMap(" ", stream("<xml><v>a&amp;b</v></xml>")).get("v"));
        // With neither source the result is null.
        assertNull(XmlMapParser.parseXmlToMap(null, null));
    }

    @Test
    public void buildPropIsReadFromTheSystemRoot() throws IOException {
        useSystemRoot("ro.product.brand=quarivia", "ro.build.version.emui=EmotionUI_9.1");
        BuildPropReader buildProp = BuildPropReader.load();
        assertEquals("quarivia", buildProp.getProperty("ro.product.brand"));
        assertEquals("none", buildProp.getPropertyOrDefault("ro.miui.ui.version.name", "none"));
        // One property per written line.
        assertEquals(2, buildProp.getSize());

        // Without build.prop, load is expected to throw IOException; the AssertionError fails the
        // test if it returns normally.
        useSystemRoot();
        try {
            BuildPropReader.load();
            throw new AssertionError("no build.prop must throw");
        } catch (IOException expected) {
        }
    }

    @Test
    public void pushPlatformFollowsTheSystemAndTheVendorSettings() throws IOException {
        // Checked against the default system root, before any swap.
        assertFalse(FlymeDetector.isFlyme());
        useSystemRoot("ro.build.version.emui=EmotionUI_9.1");
        // An EMUI property alone is not enough; the Huawei switch must be on and the app id must
        // not be blank.
        assertEquals(PushPlatform.ANDROID, PushPlatformDetector.detectPushPlatform(context));
        PushPrefs.saveBoolean(context, "enableHuaweiPush", true);
        PushPrefs.saveString(context, "huaweiappId", " ");
        assertEquals(PushPlatform.ANDROID, PushPlatformDetector.detectPushPlatform(context));
        PushPrefs.saveString(context, "huaweiappId", "10086");
        // Detection also copies the stored app id into XPushConfig, which restore clears.
        assertEquals(PushPlatform.THIRD_HUAWEI, PushPlatformDetector.detectPushPlatform(context));
        assertEquals("10086", XPushConfig.huaweiAppId);

        useSystemRoot("ro.miui.ui.version.name=V12");
        PushPrefs.saveBoolean(context, "enableXiaomiPush", true);
        PushPrefs.saveString(context, "xiaomiappPackageName", "com.quarivia.youhuigou");
        // A MIUI property plus the Xiaomi switch and package name select the platform whose value
        // is xiaomi, and the package name is copied too.
        assertEquals("xiaomi", PushPlatformDetector.detectPushPlatform(context).value());
        assertEquals("com.quarivia.youhuigou", XPushConfig.xiaomiAppPackageName);

        // Without build.prop, detection falls back to ANDROID even though the Huawei settings are
        // still stored.
        useSystemRoot();
        assertEquals(PushPlatform.ANDROID, PushPlatformDetector.detectPushPlatform(context));
    }

    @Test
    public void userRightIsGrantedRevokedAndExpires() {
        XPushConfig.userKey = "u1";
        // With push disabled, granting stores nothing and the expiry reads as "0".
        UserRightManager.setUserRight(context, true);
        assertFalse(UserRightManager.hasUserRight(context));
        assertEquals("0", UserRightManager.getExpirationTime(context));

        XPushConfig.enabled = true;
        assertFalse(UserRightManager.hasUserRight(context));
        // Once enabled, granting records an expiry time; revoking removes the right but leaves
        // that time unchanged.
        UserRightManager.setUserRight(context, true);
        assertTrue(UserRightManager.hasUserRight(context));
        String granted = UserRightManager.getExpirationTime(context);
        UserRightManager.setUserRight(context, false);
        assertFalse(UserRightManager.hasUserRight(context));
        assertEquals(granted, UserRightManager.getExpirationTime(context));

        UserRightManager.setUserRight(context, true);
        // The stored time is keyed by the user key plus _expirationTime; moving it 49 hours back
        // exceeds the default limit, while a 72-hour limit covers it again.
        PushPrefs.saveString(context, "u1_expirationTime", String.valueOf(Long.parseLong(granted) - 49 * HOUR));
        assertFalse(UserRightManager.hasUserRight(context));
        UserRightManager.setExpirationTimeLimit(context, 72 * HOUR);
        assertTrue(UserRightManager.hasUserRight(context));
        // Rights are per user key, and u2 was never granted one.
        XPushConfig.userKey = "u2";
        assertFalse(UserRightManager.hasUserRight(context));
    }

    @Test
    public void pushAndRequestJson() throws Exception {
        // The null second argument leaves its key out, so three values give three keys and no
        // appSecret.
        JSONObject app = PushJsonBuilder.buildAppParams("com.quarivia.youhuigou", null, "优惠购", "youhuigou://chat");
        assertEquals(3, app.length());
        assertFalse(app.has("appSecret"));
        assertEquals("youhuigou://chat", app.getString("intentUri"));
        JSONObject appId = PushJsonBuilder.buildAppIdParams("10086", "key1", null, null);
        // Both null arguments are left out.
        assertEquals("{\"appId\":\"10086\",\"appKey\":\"key1\"}", appId.toString());

        // Each request is a method name and a positional params array; numbers stay unquoted.
        assertEquals("{\"method\":\"roomConnect\",\"params\":[\"app1\",\"c1\",42,7,\"tok\"]}",
                RequestBuilder.buildRoomConnect("app1", "c1", 42, 7, "tok"));
        assertEquals("{\"method\":\"remoteKeepAlive\",\"params\":[\"app1\",\"c1\"]}",
                RequestBuilder.buildKeepAlive("app1", "c1"));
        assertEquals("{\"method\":\"clearSettingUnReadMsgCount\",\"params\":[\"app1\",\"c1\",\"kf_1001\"]}",
                RequestBuilder.buildClearUnreadCount("app1", "c1", "kf_1001"));
    }
}
