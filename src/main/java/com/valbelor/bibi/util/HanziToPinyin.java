/*
 * Splits a string into tokens: each non-whitespace char at or above 256 becomes its own token,
 * PINYIN when the ICU transliterator turns it into new text and UNKNOWN otherwise, while runs of
 * chars below 256 are gathered into one LATIN token. get walks the input once and flushes the
 * latin buffer through addLatin at whitespace, before each wide char and at the end, so tokens
 * keep the order of the text. The transliterator is built once in the private constructor and
 * shared through the lazily created singleton.
 */
package com.valbelor.bibi.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 汉字转拼音: 把字符串切分为 Token, 每个汉字一个拼音 Token, 连续的拉丁字符合为一个 Token
 * The pinyin comes from the platform's ICU "Han-Latin" transliteration.
 */
public class HanziToPinyin {
    private static HanziToPinyin sInstance;

    private final Transliterator mTransliterator;

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        // 原文
        public String source;
        // 拼音(大写, 不带声调); 其他类型与原文相同
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        Transliterator transliterator = null;
        try {
            // The compound ID chains Han-Latin, which gives toned pinyin, with Latin-ASCII, which
            // strips the tone marks, so the target comes out without tones.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException | LinkageError e) {
            // Without ICU's Transliterator (public from Android 10) every Hanzi becomes an UNKNOWN token.
            e.printStackTrace();
        }
        mTransliterator = transliterator;
    }

    /**
     * synchronized so two threads calling it first cannot each build a transliterator.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    /**
     * 空白只作分隔, 不产生 Token; null 或空串返回空列表
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (StringUtils.isEmpty(input)) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isWhitespace(c)) {
                addLatin(tokens, latin);
            } else if (c < 256) {
                latin.append(c);
            } else {
                addLatin(tokens, latin);
                String source = String.valueOf(c);
                String pinyin = toPinyin(source);
                if (pinyin != null) {
                    tokens.add(new Token(Token.PINYIN, source, pinyin));
                } else {
                    tokens.add(new Token(Token.UNKNOWN, source, source));
                }
            }
        }
        addLatin(tokens, latin);
        return tokens;
    }

    private void addLatin(ArrayList<Token> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            String text = latin.toString();
            tokens.add(new Token(Token.LATIN, text, text));
            // Emptying the buffer lets the same builder collect the next run.
            latin.setLength(0);
        }
    }

    /**
     * null when c is no Hanzi the rules know.
     */
    private String toPinyin(String c) {
        // Only HAN script chars are passed on, so a wide symbol such as a fullwidth comma ends up
        // UNKNOWN.
        if (mTransliterator == null || Character.UnicodeScript.of(c.charAt(0)) != Character.UnicodeScript.HAN) {
            return null;
        }
        String result = mTransliterator.transliterate(c).trim();
        // A result equal to the input counts as no match, since the transliterator leaves chars it
        // cannot convert unchanged.
        if (result.isEmpty() || result.equals(c)) {
            return null;
        }
        return result.toUpperCase(Locale.US);
    }
}
