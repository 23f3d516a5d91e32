/*
 * Hashes text (encoded as UTF-8) or raw bytes with MD5 and writes each of the 16 digest bytes as
 * two hex digits.
 */
package com.sylevo.intelligentteach.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex characters.
 */
public class AppMD5Util {

    public static String getMD5(String text) {
        return encrypt(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encrypt(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as ff, not
                // ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
