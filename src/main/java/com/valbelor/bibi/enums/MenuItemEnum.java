/*
 * Menu entries for vip, hot articles and all categories, each tied to a string key returned by
 * getNameKey.
 */
package com.valbelor.bibi.enums;

public enum MenuItemEnum {
	vip("10000"),
	hot_article("10001"),
	all_category("10002");

	private String nameKey;

	private MenuItemEnum(String nameKey) {
		this.nameKey = nameKey;
	}

	public String getNameKey() {
	    return nameKey;
	}
}
