/*
 * Checks the three ways HttpClient's request can end, against the ShopServer that ShopTestBase
 * keeps on port 8801. requestIndex sends an "index" request and its callback stores either the
 * parsed HomeResponse or the error text in one of two fields, which the tests then poll. The
 * business-code case goes through StoreActivity's own request instead. The transport case stops
 * the server and starts it again on the same port in a finally block, so later tests still reach
 * it.
 */
package com.quarivia.youhuigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.quarivia.youhuigou.bean.HomeResponse;
import com.quarivia.youhuigou.ui.activity.StoreActivity;
import com.quarivia.youhuigou.util.HttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.ShopServer;

/** HttpClient's paths: a parsed answer, a business code other than 200, a transport failure. */
public class HttpClientTest extends ShopTestBase {

    private HomeResponse answer;
    private String failure;

    private void requestIndex() {
        // Both fields are cleared first, so a wait for "either is set" can only end on this
        // request's callback and not on a value left by an earlier call.
        answer = null;
        failure = null;
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).request("index", 2, new HashMap<>(),
                new HttpClient.HttpCallback<HomeResponse>() {
                    @Override
                    public void onSuccess(HomeResponse data) {
                        answer = data;
                    }

                    @Override
                    public void onFailure(String error) {
                        failure = error;
                    }
                });
    }

    @Test
    public void parsesTheAnswerIntoTheCallbacksType() {
        requestIndex();
        // The callback arrives asynchronously, so the test waits for whichever field is set first;
        // a success must leave failure null.
        waitUntil(() -> answer != null || failure != null);
        assertNull(failure);
        assertEquals(200, answer.code);
        assertEquals("home/banner1.png", answer.data.banner.get(0).img);
    }

    @Test
    public void aCodeOtherThan200IsToastedByTheCaller() {
        // Store id 999 gets an answer whose code is not 200, and the test passes only if
        // StoreActivity shows that answer's message as a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("id", "999");
        Robolectric.buildActivity(StoreActivity.class, intent).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTransportFailureGivesAMessage() throws Exception {
        server.stop();
        try {
            requestIndex();
            waitUntil(() -> answer != null || failure != null);
            assertNull(answer);
            assertNotNull(failure);
        } finally {
            // Restarting in finally keeps the shared server field usable even when an assertion
            // above fails.
            server = ShopServer.start(8801);
        }
    }
}
