/*
 * Banner placement set holding one constant, find, with no payload.
 */
package com.valbelor.bibi.enums;

public enum BannerEnum {
    find
}
