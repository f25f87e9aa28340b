package com.sina.sinalivesdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing.
 */
public class Encryptor {

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of data followed by secret; a null secret
     * adds nothing.
     */
    public static String sign(String data, String secret) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(data.getBytes("UTF-8"));
        if (secret != null) {
            digest.update(secret.getBytes("UTF-8"));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
