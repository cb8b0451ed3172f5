// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no registry serves.
// Its log (the scrambled name its caller, MyQRCodeActivity, uses).
package com.umeng.socialize.utils;

import android.util.Log;

public class c_2 {
    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
