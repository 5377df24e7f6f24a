/*
 * Content lists, each paired with a string key. Constants run from the highest key down, so
 * ordinal order is the reverse of key order.
 */
package com.valbelor.bibi.enums;

public enum MoreUpdateTimeEnum {
	self_record("1012"),
	self_article("1011"),
	storage_article("1010"),
	storage_record("1009"),
	together_record("1008"),
	baby_record("1007"),
	parent_record("1006"),
	essence_record("1005"),
	hot_record("1004"),
	new_record("1001"),
	hot_anchor("1");

	private String nameKey;

	private MoreUpdateTimeEnum(String nameKey) {
		this.nameKey = nameKey;
	}

	public String getNameKey() {
	    return nameKey;
	}
}
