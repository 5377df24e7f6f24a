/*
 * Two helpers for handing JSON to a page: beanToJson passes straight to JackJsonUtil, and
 * stringToJson escapes text one char at a time so it can sit inside a single-quoted JavaScript
 * literal.
 */
package com.valbelor.bibi.util;

/**
 * JSON 工具
 */
public class JsonUtil {

    /**
     * 同 JackJsonUtil.beanToJson
     */
    public static String beanToJson(Object object) {
        return JackJsonUtil.beanToJson(object);
    }

    /**
     * 把 JSON 文本转义为单引号 JS 字符串的内容, 使页面收到的字符串与原文相同.
     * With escape true the text is also fit for a "javascript:" URL, which the WebView
     * percent-decodes: "%" becomes "%25".
     */
    public static String stringToJson(String str, boolean escape) {
        if (str == null) {
            return "";
        }
        // The extra 16 leaves room for a few escapes before the builder must grow.
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                // Only the single quote needs escaping; double quotes are harmless inside a
                // single-quoted literal.
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                // U+2028 and U+2029 end a line inside older JavaScript string literals, so they
                // are written as escapes too.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                case '%':
                    // E.g. "50%" becomes "50%25", which the URL decoding turns back into "50%".
                    sb.append(escape ? "%25" : "%");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
