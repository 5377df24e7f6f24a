/*
 * Null-tolerant string helpers for emptiness, trimming, joining, display length, truncation, URL
 * hosts and cache sizes; none throws on null input.
 */
package com.valbelor.bibi.util;

import java.net.URI;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉首尾空白, null 返回 ""
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * 用分隔符连接, 如 join(",", {"1","2"}) 为 "1,2"
     */
    public static String join(String separator, String[] array) {
        StringBuilder sb = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                // A null element is appended as "null".
                sb.append(array[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 字数: ASCII字符(1-126)算半个, 其他算一个, 四舍五入
     */
    public static int calculateLength(String str) {
        if (str == null) {
            return 0;
        }
        double len = 0;
        for (int i = 0; i < str.length(); i++) {
            int c = str.charAt(i);
            // 0 and 127 fall outside the half range and count as one; e.g. "a中" is 0.5 + 1 = 1.5,
            // which Math.round makes 2.
            if (c > 0 && c < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return (int) Math.round(len);
    }

    /**
     * 按长度截取(中文等非ASCII字符算2, 其他算1), 超出时截断并加 "..."
     */
    public static String subStringCN(String str, int maxLength) {
        if (str == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Cuts at the first char that pushes the count past maxLength, with "..." added beyond
            // it: "ab中文" with maxLength 4 counts 1, 2, 4, 6 and returns "ab中...".
            length += str.charAt(i) < 128 ? 1 : 2;
            if (length > maxLength) {
                return str.substring(0, i) + "...";
            }
        }
        return str;
    }

    /**
     * 网址的主机名, 如 https://img.app.example/a.png 为 img.app.example; 无法解析时为 ""
     */
    public static String getHostName(String url) {
        if (isEmpty(url)) {
            return "";
        }
        try {
            // A relative URL has no host and yields ""; a URISyntaxException is caught below.
            String host = new URI(url.trim()).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 缓存大小(单位MB)的显示文字, 如 0.5 为 "512.00K", 12.3 为 "12.30M", 2048 为 "2.00G"
     */
    public static String getCacheUnit(double size) {
        // Boundaries: exactly 1 gives "1.00M", exactly 1024 gives "1.00G"; 0 and negative sizes
        // give "0K".
        if (size <= 0) {
            return "0K";
        }
        if (size >= 1024) {
            return String.format(Locale.US, "%.2fG", size / 1024);
        }
        if (size >= 1) {
            return String.format(Locale.US, "%.2fM", size);
        }
        return String.format(Locale.US, "%.2fK", size * 1024);
    }
}
