package com.valbelor.bibi.enums;

/**
 * Has no code field, so name() and ordinal() change if entries are renamed or reordered.
 */
public enum PlayerEnum {
	publish, // 发布入口进入
	share, // 分享
    local, // 本地
    server, // 网络
    white, // 白名单
}
