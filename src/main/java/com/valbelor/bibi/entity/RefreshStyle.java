/*
 * Pairs an int display style with a String data key; they read 0 and null until set.
 */
package com.valbelor.bibi.entity;

public class RefreshStyle {
	// 显示的子类型
	private int showStyle;
	private String dataKey;

	public int getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(int showStyle) {
		this.showStyle = showStyle;
	}

	public String getDataKey() {
		return dataKey;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

}
