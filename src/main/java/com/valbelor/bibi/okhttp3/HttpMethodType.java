package com.valbelor.bibi.okhttp3;

/**
 * Http请求方法类型
 */

public enum HttpMethodType {

	// Get请求，post请求，下载文件
	GET, POST, DOWNLOAD
}
