/*
 * Message kinds (received, posted, gift), each with a fixed integer value from getValue.
 */
package com.valbelor.bibi.enums;

public enum MsgEnum {
    receive(3200),
    post(3201),
    gift(3202);

    private int value;

    MsgEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
