/*
 * Signs a UTF-8 string with an RSA private key, given as Base64 PKCS#8, using SHA-1 or SHA-256 as
 * chosen by a flag. The signature comes back Base64-encoded. Any failure, from key decoding to
 * signing, is printed and turns into a null return.
 */
package com.quarivia.youhuigou.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * rsa1 or rsa2
 */
public class RsaSigner {

    private static final String keyAlgorithm = "RSA";

    private static final String sha1Algorithm = "SHA1WithRSA";

    private static final String sha256Algorithm = "SHA256WithRSA";

    private static final String charset = "UTF-8";

    private static String signatureAlgorithm(boolean isRsa2) {
        // true selects SHA256WithRSA, and false selects SHA1WithRSA.
        return isRsa2 ? sha256Algorithm : sha1Algorithm;
    }

    public static String sign(String content, String privateKey, boolean isRsa2) {
        String charset = "UTF-8";
        try {
            // The key must be Base64 of PKCS#8 DER. Other key formats fail at generatePrivate and
            // end in a null return.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(keyAlgorithm);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            java.security.Signature signature = java.security.Signature
                    .getInstance(signatureAlgorithm(isRsa2));
            signature.initSign(priKey);
            // The content is hashed as UTF-8 bytes, so a verifier must encode the same text the
            // same way.
            signature.update(content.getBytes(charset));
            byte[] signed = signature.sign();
            return Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
