/*
 * Signs a string by MD5-hashing it with the secret appended; for example, sign("a", "b") hashes
 * "ab".
 */
package com.sina.sinalivesdk.util;

import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;

/**
 * Request signing.
 */
public class Encryptor {
    /**
     * Returns the lowercase hex MD5 of data followed by secret; a null secret adds nothing.
     */
    public static String sign(String data, String secret) {
        return ByteFormatter.md5(secret == null ? data : data + secret);
    }
}
