/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex.
 */
package com.valbelor.bibi.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {

    /**
     * UTF-8 字节的 MD5, 32位小写十六进制; null 按 "" 计算
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((str == null ? "" : str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking after the shift drops sign extension: byte -1 (0xff) gives (-1 >> 4) &
                // 0xf = 15 and 15, so "ff"; 16 digest bytes give 32 chars.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java runtime has MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
