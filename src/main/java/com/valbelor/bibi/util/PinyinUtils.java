/*
 * Turns a query into lowercase pinyin by splitting it into HanziToPinyin tokens: type-2 tokens
 * contribute their target pinyin, and every other token contributes its source text unchanged. The
 * three methods differ in output: plain joined, joined with a separator, or the separated form
 * plus a string of initials. When no tokens come back they return "%" so the result can serve as a
 * match-everything SQL LIKE pattern.
 */
package com.valbelor.bibi.util;

import java.util.ArrayList;

public class PinyinUtils {

	/**
	 * 获取字符串的拼音
	 * @apiNote 如果查询参数是null或者空串 将返回"%"(方便sql模糊查询)
	 */
	public static String getPinYin(String query) {
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(query);
		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				// 2: 拼音类型的token
				if (2 == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		} else {
			sb.append("%");
		}
		// Lowercasing applies to both the pinyin and the passed-through source text.
		return sb.toString().toLowerCase();
	}

	/**
	 * 获取字符串的拼音，每个token之间以分割符隔开
	 * @param separator 自定义拼音分割符
     */
	public static String getPinYin(String query, char separator) {
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(query);
		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				if (2 == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
				sb.append(separator);
			}
		} else {
			sb.append("%").append(separator);
		}
		// Drops the separator after the last token. On the no-token path this leaves the "%",
		// giving "%".
		return sb.toString().substring(0, sb.length() - 1).toLowerCase();
	}

	/**
	 * 获取字符串的拼音（以分割符隔开）及首字母
	 * @param separator 自定义拼音分割符
	 * @return [0]为拼音，[1]为首字母
	 */
	public static String[] getPinYinAndFirst(String query, char separator) {
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(query);
		StringBuilder sbPinyin = new StringBuilder();
		StringBuilder sbFirst = new StringBuilder();
		String[] pinYinAndFirst = new String[2];
		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				if (2 == token.type) {
					sbPinyin.append(token.target);
					// Only the first letter of a pinyin token goes into the initials, while
					// non-pinyin tokens are copied whole, so pinyin "li" followed by source "ABC"
					// gives initials "labc".
					sbFirst.append(token.target.charAt(0));
				} else {
					sbPinyin.append(token.source);
					sbFirst.append(token.source);
				}
				sbPinyin.append(separator);
			}
			// Strips the trailing separator; with tokens "zhang" and "san" and separator ' ' this
			// gives "zhang san" and initials "zs".
			String pinyinWithNoSplitor = sbPinyin.toString().substring(0, sbPinyin.length() - 1).toLowerCase();
			String firstWithNoSplitor = sbFirst.toString().toLowerCase();
			pinYinAndFirst[0] = pinyinWithNoSplitor;
			pinYinAndFirst[1] = firstWithNoSplitor;
		} else {
			// Both array slots become "%" when there are no tokens.
			sbPinyin.append("%");
			pinYinAndFirst[0] = sbPinyin.toString();
			pinYinAndFirst[1] = sbPinyin.toString();
		}
		return pinYinAndFirst;
	}
}
