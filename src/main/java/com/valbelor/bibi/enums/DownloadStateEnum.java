package com.valbelor.bibi.enums;

/**
 * 下载音频缓存情况
 */
public enum DownloadStateEnum {
	skip, // 跳过下载 已经有文件了
	threadExist, // 下载线程存在
	download, // 下载
	local, // 本地
	none, // 单纯缓存 普通用途
	isExist, // 判断有无下完
}
