/*
 * Three album entry paths with no payload, told apart only by name and ordinal.
 */
package com.valbelor.bibi.enums;

public enum AlbumPathEnum {
    Default,
    TodayRecommend,
    DiscoverRecommend,
}
