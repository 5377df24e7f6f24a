/*
 * Gives a string's MD5 digest by delegating to MD5Utils.md5.
 */
package com.valbelor.bibi.util;

/**
 * 加密工具
 */
public class EncrypUtils {

    /**
     * 同 MD5Utils.md5
     */
    public static String md5(String str) {
        return MD5Utils.md5(str);
    }
}
