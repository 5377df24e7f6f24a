/*
 * Four search types, each tied to an int value; the static valueOf(int) maps a value back to its
 * type.
 */
package com.valbelor.bibi.enums;

/**
 * 搜索类型, 值即搜索页的tab位置, 也是请求里的 search_type
 */
public enum SearchEnum {
    article(0),
    album(1),
    user(2),
    record(3);

    private int value;

    SearchEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 根据值查找对应的搜索类型，找不到时返回 null
     */
    public static SearchEnum valueOf(int value) {
        // Linear scan over values(), so valueOf(3) returns record and valueOf(4) returns null.
        for (SearchEnum it : SearchEnum.values()) {
            if (value == it.getValue()) {
                return it;
            }
        }
        return null;
    }
}
