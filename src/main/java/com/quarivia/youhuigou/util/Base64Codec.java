package com.quarivia.youhuigou.util;

import android.util.Base64;

/**
 * Base64 without line breaks, for RsaSigner's keys and signatures.
 */
public class Base64Codec {

    public static byte[] decode(String data) {
        // NO_WRAP means no line breaks. Invalid input throws IllegalArgumentException.
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
