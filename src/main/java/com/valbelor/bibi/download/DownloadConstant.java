/*
 * Shared download constants: action names for start, pause, error, completion and progress events,
 * keys for the URL hash, total and finished lengths and the entity, message codes a task receives,
 * the caps on tasks and threads, and the connect and read timeouts.
 */
package com.valbelor.bibi.download;

public class DownloadConstant{

    public static final String ACTION_DOWNLOAD_START = "action_download_start";//下载开始

    public static final String ACTION_DOWNLOAD_STOP = "action_download_stop";//下载暂停

    public static final String ACTION_DOWNLOAD_ERROR = "action_download_error";//下载错误

    public static final String ACTION_DOWNLOAD_COMPLETE = "action_download_complete";//下载完成

    /**
     * The five action values are distinct strings, so an exact comparison against them matches
     * exactly one event.
     */
    public static final String ACTION_DOWNLOAD_UPDATE = "action_download_update";//下载进度

    //Url的MD5值
    public static final String KEY_DOWNLOAD_URL = "key_download_url";
    //总长度
    public static final String KEY_DOWNLOAD_CONTENT_LENGTH = "key_download_content_length";//总长度
    //已完成下载的长度
    public static final String KEY_DOWNLOAD_FINISHED = "key_download_finished";
    //DownloadEntity
    public static final String KEY_DOWNLOAD_ENTITY = "key_download_entity";

    //最大下载任务数
    public static final int MAX_DOWNLOAD_TASK_SIZE = 1;

    //下载任务接收到消息 初始化
    public static final int MESSAGE_DOWNLOAD_INIT = 0;
    //下载任务接收 下载完成
    public static final int MESSAGE_DOWNLOAD_DONE = 1;
    //下载任务接收 下载文件读取失败
    public static final int MESSAGE_DOWNLOAD_NOTFIND = -1;

    //最大下载线程数
    public static final int MAX_DOWNLOAD_THREAD_SIZE = 3;
    //连接网络超时
    public static final int CONNECT_TIME_OUT = 10000;
    //读取网络超时
    public static final int READ_TIME_OUT = 40000;

}
