/*
 * Encodes a bitmap as PNG bytes in memory; PNG is lossless, so the quality argument 100 has no
 * effect.
 */
package com.valbelor.bibi.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 位图压缩为 PNG 的字节
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }
}
