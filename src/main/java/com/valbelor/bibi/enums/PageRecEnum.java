/*
 * Three entry constants with no payload, told apart only by identity, name or ordinal.
 */
package com.valbelor.bibi.enums;

/**
 * 语音录制页面的不同入口
 */
public enum PageRecEnum {
    recLocalListPage,
    recLocalPlayer,
    recPage,
}
