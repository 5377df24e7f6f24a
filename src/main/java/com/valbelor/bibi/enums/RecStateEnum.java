package com.valbelor.bibi.enums;

/**
 * 录制音频开关情况
 */
public enum RecStateEnum {
	init, // 初始化
	being, // 录制中
	pause, // 暂停录制
	reset, // 录音结束 重置
	saved, // 保存
    audition, // 试听录音
    auditionPause, // 试听暂停
}
