package com.zalnolor.baseproject.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密
 */
public class EncryptUtil {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex characters, e.g. "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e".
     */
    public static String md5Encrypt(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // UTF-8 is explicit so the hash does not depend on the platform default charset.
            byte[] bytes = md5.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff turns the signed byte into 0..255, and %02x pads values below 16 to two
                // digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform ships MD5.
            throw new IllegalStateException(e);
        }
    }
}
