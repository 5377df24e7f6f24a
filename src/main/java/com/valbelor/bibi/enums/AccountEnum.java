/*
 * Account flows for registration and password recovery, each tied to a fixed integer type read
 * through getType.
 */
package com.valbelor.bibi.enums;

public enum AccountEnum {
    register(2800),
    findPwd(2801);

    private int type;

    AccountEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
