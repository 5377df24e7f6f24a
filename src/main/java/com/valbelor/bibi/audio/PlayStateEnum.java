package com.valbelor.bibi.audio;

/**
 * 播放器状态, reported by PlayerService to the player pages.
 */
public enum PlayStateEnum {
    init, // 开始准备音频
    prepared, // 准备完成
    start, // 开始播放
    pause, // 暂停
    resume, // 继续播放
    prev, // 上一首
    next, // 下一首
    playTime, // 刷新播放时间
    error, // 播放器状态错误
    fileNotFind, // 音频文件不存在
}
