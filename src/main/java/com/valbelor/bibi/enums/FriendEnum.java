/*
 * Friend list kinds (talent show, follows, fans), each keyed by a numeric string from getNameKey.
 */
package com.valbelor.bibi.enums;

public enum FriendEnum {
	
	TalentShow("2700"),
	Follows("3100"),
	Fans("3101");
	
	private String nameKey;
	
	private FriendEnum(String key){
		nameKey = key;
	}
	
	public String getNameKey(){
		return nameKey;
	}

}
