package com.valbelor.bibi.audio;

/**
 * 播放页的进入方式, passed to the player pages as "play_page_enum".
 */
public enum PlayPageEnum {
    item, // 列表条目进入
    toolbar, // 工具条音乐按钮进入
    record, // 录音页进入
    publish, // 发布完成进入
}
