/*
 * Null-tolerant list helpers: emptiness and size checks, an ascending integer sort, comma joining
 * and in-memory paging.
 */
package com.valbelor.bibi.util;

import com.valbelor.bibi.entity.Comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListUtils {

	private ListUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static boolean isNone(List<Comment> list) {
		// True for null or for zero elements.
		return list == null || list.size() == 0;
	}

	// 判断列表是否为null
	public static boolean isEmpty(List<Object> list) {
		// Only null counts here; a list with no elements gives false.
		if (list == null) {
			return true;
		}
		return false;
	}

	public static <T> int size(List<T> mList) {
		return mList == null ? 0 : mList.size();
	}

	public static <T> int size(ArrayList<T> mList) {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * 对指定的list对象进行正序排序
	 */
	public static void sortIntegerList(List<Integer> list) {
		// 创建一个比较器，比较器中可以决定如何排序
		if (list != null) {
			Comparator comp = new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					int r1 = (Integer) o1;
					int r2 = (Integer) o2;
					// Returns the difference so that smaller values sort first.
					return r1 - r2;
				}
			};
			Collections.sort(list, comp);
		}
	}

	/**
	 * 将整数列表以逗号连接成一个字符串
	 */
	public static String listToString(List<Integer> ids) {
		String result = "";
		if (ids != null && ids.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < ids.size(); i++) {
				// The separator goes before every element but the first, so [3, 7, 9] becomes
				// "3,7,9"; null or empty input gives "".
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(ids.get(i));
			}
			result = sb.toString();
		}
		return result;
	}

	public static <T> List<T> getSubListPage(List<T> list, int skip, int pageSize) {
		List<T> page = null;
		if (list != null && !list.isEmpty()) {
			int startIndex = skip;
			// Example: size 10, skip 8, pageSize 5 gives end 13, clamped to 10, so the page holds
			// items 8 and 9; skip 10 gives an empty page and skip 11 gives null.
			int endIndex = skip + pageSize;
			if (startIndex <= endIndex && startIndex <= list.size()) {
				if (endIndex > list.size()) {
					endIndex = list.size();
				}
				// subList returns a view backed by the source list, so changes to either show in
				// the other.
				page = list.subList(startIndex, endIndex);
			}
		}
		return page;
	}
}
