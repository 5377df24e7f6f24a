/*
 * Local request failure kinds, each with a fixed code, and a lookup from code back to constant.
 */
package com.valbelor.bibi.enums;

/**
 * 本地请求用到的失败类型
 */
public enum FailureEnum {
	NoKnown(-1),
	NoCache(-10001),
	NoNet(-10002),
	NoCacheAndNet(-10003);
    private int value;
    
    FailureEnum(int code){
        this.value = code;
    }
 
    public int getValue(){
    	return value;
    }

    /**
	 * 根据值查找对应的失败类型，找不到时返回 null
	 */
	public static FailureEnum valueOf(int type) {
		FailureEnum[] its = FailureEnum.values();
		for (FailureEnum it : its) {
			if (type == it.getValue()) {
				return it;
			}
		}
		return null;
	}
}
