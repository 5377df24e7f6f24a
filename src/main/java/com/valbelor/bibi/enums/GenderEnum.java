package com.valbelor.bibi.enums;

/**
 * 宝宝性别, 值与服务端的 user_baby_sex 一致: 0 女, 1 男, 2 未出生
 */
public enum GenderEnum {
    woman(0),
    man(1),
    none(2);

    private int gender;

    GenderEnum(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
