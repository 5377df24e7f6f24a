/*
 * Album recommendation kinds (single, multi, article), each mapped to a fixed integer code through
 * getType.
 */
package com.valbelor.bibi.enums;

public enum AlbumRecommendEnum {
    single(5000),
    multi(5010),
    article(5020);

    private int type;

    AlbumRecommendEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
