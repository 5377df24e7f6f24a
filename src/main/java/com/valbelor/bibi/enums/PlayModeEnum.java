/*
 * Each mode's playMode code equals its ordinal in the present order, so reordering the constants
 * would make the two differ.
 */
package com.valbelor.bibi.enums;

/**
 * 顺序播放 // 0
 * 随机播放 // 1
 * 单曲循环 // 2
 */
public enum PlayModeEnum {
	List(0), Random(1), Single(2);

	private int playMode;

	private PlayModeEnum(int mode){
		playMode = mode;
	}

	public int getPlayMode(){
		return playMode;
	}
}
