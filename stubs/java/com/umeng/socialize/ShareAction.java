// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no registry serves.
// No platform app is reachable here, so a share answers "cancelled" (onStart, then onCancel) unless
// a test sets the answer with answerShare. Callbacks run on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static boolean shareSucceeds;
    private static Throwable shareError;

    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /** Test hook: share() succeeds when succeed, else fails with error, else (false, null) is cancelled. */
    public static void answerShare(boolean succeed, Throwable error) {
        shareSucceeds = succeed;
        shareError = error;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = this.platform;
        final UMShareListener listener = this.listener;
        final boolean succeed = shareSucceeds;
        final Throwable error = shareError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (succeed) {
                    listener.onResult(platform);
                } else if (error != null) {
                    listener.onError(platform, error);
                } else {
                    listener.onCancel(platform);
                }
            }
        });
    }
}
