/*
 * Checks the helpers in two tests: one converts sizes, parses JSON into typed targets, hashes with
 * MD5 and compares corner-transform ids; the other only waits for the region picker's task to
 * bring up a dialog.
 */
package com.quarivia.youhuigou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Context;

import com.quarivia.youhuigou.bean.GenericType;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.CityPickerTask;
import com.quarivia.youhuigou.util.JsonParser;
import com.quarivia.youhuigou.util.Md5Util;
import com.quarivia.youhuigou.util.RoundedCornersTransform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The helpers the screens rest on: sizes, JSON targets, MD5 hex, image corners, the region picker's task. */
public class UtilsTest extends ShopTestBase {

    @Test
    @Config(qualifiers = "xhdpi")
    public void convertsParsesHashesAndRoundsCorners() {
        Context c = RuntimeEnvironment.getApplication();
        // Under the xhdpi qualifier the density is 2 and the default font scale is 1, so 12 sp
        // gives 12 × 2 = 24 px.
        assertEquals(24, AppUtils.spToPx(c, 12));

        String[] words = JsonParser.parse(new GenericType(String[].class), "[\"苹果\",\"手机\"]");
        assertArrayEquals(new String[]{"苹果", "手机"}, words);
        Integer count = JsonParser.parse(new GenericType(Integer.class), "12");
        assertEquals(12, (int) count);

        // This is the standard 32-character lowercase hex MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));

        RoundedCornersTransform small = new RoundedCornersTransform(c);
        RoundedCornersTransform large = new RoundedCornersTransform(c, 10);
        // Only the ids are compared, so any cache keyed on the id keeps the two radii's images
        // apart.
        assertNotEquals(small.getId(), large.getId());
    }

    @Test
    public void regionPickerTaskTakesTheNamesAsSeparateArguments() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The three names go in as separate varargs rather than one joined string.
        new CityPickerTask(a).execute("上海市", "上海市", "黄浦区");
        // The task finishes off the main thread, so waitUntil idles the main looper until its
        // dialog appears and fails after 15 s.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }
}
