package com.valbelor.bibi.enums;

/**
 * Has no code field, so ordinal() changes if entries are reordered.
 */
public enum MsgFromPageEnum {
    PageMessage, // 消息页
    PageHome, // 主页
}
