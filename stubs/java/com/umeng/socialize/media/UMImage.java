// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final int resId;

    /** An image from the app's resources. */
    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
