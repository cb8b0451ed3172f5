/*
 * Computes MD5 digests and renders them as lowercase hexadecimal text, two characters per byte, so
 * a digest becomes 32 characters. md5Hex works on raw bytes. md5 hashes a String and formats it
 * through bytesToHex and byteToHex.
 */
package com.quarivia.youhuigou.util;

import java.security.MessageDigest;

public class Md5Util {
    /**
     * Lookup table indexed by a nibble value from 0 to 15, used by byteToHex.
     */
    private final static String[] strDigits = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private Md5Util() {

    }

    /**
     * md5加密
     */
    public final static String md5Hex(byte[] data) {
        final char hexDigits[] =
                {
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                        'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // MD5 Hash
            mdInst.update(data);
            byte[] b = mdInst.digest();
            char str[] = new char[b.length * 2];
            int k = 0;

            for (byte byte0 : b)
            {
                // The byte is widened to a sign-extended int before the shift, and the mask keeps
                // only the high nibble. For example, 0xFF becomes 0xFFFFFFFF, which shifts and
                // masks to 15, giving 'f'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (Exception ex) {
            // The caller gets null when the digest cannot be created.
            return null;
        }
    }

    /**
     * Returns the hex digest. If hashing throws, it returns the unhashed input instead, so callers
     * cannot tell failure from success by the result.
     */
    public static String md5(String password) {
        String encrypt = null;
        try {
            encrypt = new String(password);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that encoding.
            return bytesToHex(md5.digest(encrypt.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    /**
     * 将指定byte数组转换成16进制字符串
     *
     * @param b byte[]
     * @return String
     */
    public static String bytesToHex(byte[] b) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            result.append(byteToHex(b[i]));
        }
        return result.toString();
    }

    /**
     * 将指定byte转换成两位16进制字符串
     *
     * @param b byte
     * @return String
     */
    private static String byteToHex(byte b) {
        int nResult1 = 0;
        int nResult2 = 0;
        // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, -1 becomes
        // 255, which splits into 15 and 15, giving "ff".
        if (b < 0) {
            nResult1 = (b + 256) / 16;
            nResult2 = (b + 256) % 16;
        } else {
            nResult1 = b / 16;
            nResult2 = b % 16;
        }
        return strDigits[nResult1] + strDigits[nResult2];
    }

}
