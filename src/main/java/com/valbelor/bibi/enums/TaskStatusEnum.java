/*
 * Task status codes 0, 1 and 2 from getValue equal each constant's ordinal; no code-to-constant
 * lookup exists here.
 */
package com.valbelor.bibi.enums;

/**
 * 任务状态 数据类型
 */
public enum TaskStatusEnum {

    // 进行中
    TaskStatusProgress(0),
    // 完成任务
    TaskStatusComplete(1),
    // 已领取
    TaskStatusAwarded(2);

    private int value;

    TaskStatusEnum(int code){
        this.value = code;
    }

    public int getValue(){
        return value;
    }

}
