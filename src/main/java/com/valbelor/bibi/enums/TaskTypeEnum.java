/*
 * Task types, each with a distinct integer code from getValue; the three gift types use
 * consecutive codes 4500001 to 4500003, and no reverse lookup exists.
 */
package com.valbelor.bibi.enums;

public enum TaskTypeEnum {
    TaskTypeDaily(4100001), // 每日签到
    TaskTypePublishRec(4200001),
    TaskTypeShareRec(4300001),
    TaskTypeListenExposure(4400001),
    TaskTypeGift1(4500001),
    TaskTypeGift2(4500002),
    TaskTypeGift3(4500003),
    TaskTypeStar(4600001);
    private int value;

    TaskTypeEnum(int code){
        this.value = code;
    }

    public int getValue(){
        return value;
    }


}
