// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no registry serves.
// No platform app is reachable here, so sign-in answers "cancelled" (onStart, then onCancel) unless
// a test sets the answer with answerAuth / answerPlatformInfo. Callbacks run on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTH = 0;
    private static final int ACTION_INFO = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static Map<String, String> authData, infoData;
    private static Throwable authError, infoError;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test hook: doOauthVerify completes with data, else fails with error, else (both null) is cancelled. */
    public static void answerAuth(Map<String, String> data, Throwable error) {
        authData = data;
        authError = error;
    }

    /** Test hook: as answerAuth, for getPlatformInfo. */
    public static void answerPlatformInfo(Map<String, String> data, Throwable error) {
        infoData = data;
        infoError = error;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTH, authData, authError, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_INFO, infoData, infoError, listener);
    }

    private static void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                               final Throwable error, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data != null) {
                    listener.onComplete(platform, action, data);
                } else if (error != null) {
                    listener.onError(platform, action, error);
                } else {
                    listener.onCancel(platform, action);
                }
            }
        });
    }
}
