/*
 * Orders LocalRec objects by ascending createTime, so a time of 100 sorts before 200, and equal
 * times compare as 0.
 */
package com.valbelor.bibi.entity;

import java.util.Comparator;

public class LocalRecComparator implements Comparator<LocalRec> {
	@Override
	public int compare(LocalRec arg0, LocalRec arg1) {
		// Uses > and < rather than subtraction, because a long difference cast to int could lose
		// its sign.
		return arg0.getCreateTime() > arg1.getCreateTime() ? 1
				: (arg0.getCreateTime() < arg1.getCreateTime() ? -1 : 0);
	}
}
