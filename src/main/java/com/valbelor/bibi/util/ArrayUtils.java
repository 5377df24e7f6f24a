/*
 * Small array helpers: joining generic arrays, the maximum of an Integer array, and an inclusive
 * random int from one shared Random.
 */
package com.valbelor.bibi.util;

import java.util.Arrays;
import java.util.Random;

/**
 * 数组工具
 */
public class ArrayUtils {
    private static final Random sRandom = new Random();

    /**
     * 拼接两个数组, first 在前
     */
    public static <T> T[] concat(T[] first, T[] second) {
        // Arrays.copyOf keeps the runtime component type of first, so elements of second that
        // don't fit that type throw ArrayStoreException.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * 依次拼接多个数组
     */
    @SafeVarargs
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * 最大值, 空数组返回 0
     */
    public static int getMax(Integer[] arr) {
        int max = 0;
        for (int i = 0; i < arr.length; i++) {
            // i == 0 seeds max with the first element, so all-negative input gives its real
            // maximum, e.g. {-5, -2} gives -2. Only an empty array leaves 0.
            if (i == 0 || arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }

    /**
     * [min, max] 之间的随机整数(含两端), max 小于 min 时返回 min
     */
    public static int getRandom(int min, int max) {
        if (max <= min) {
            return min;
        }
        // nextInt's bound is exclusive, so +1 includes max, e.g. min 3, max 5 gives nextInt(3),
        // which is 0..2, so the result is 3..5.
        return min + sRandom.nextInt(max - min + 1);
    }
}
