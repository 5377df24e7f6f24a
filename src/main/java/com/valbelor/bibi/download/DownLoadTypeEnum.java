package com.valbelor.bibi.download;

/**
 * ServerRec 服务器推荐文章
 * ArticleTemp 随笔文章
 */
public enum DownLoadTypeEnum {

    /**
     * Renaming a constant changes its name() and valueOf() string.
     */
    ServerRec, ArticleTemp

}
