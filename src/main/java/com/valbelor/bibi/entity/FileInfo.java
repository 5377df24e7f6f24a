/*
 * Carries one download request and its result. The identity fields are fixed by the constructor;
 * only length and finished have setters, and DownloadService fills them as the file is sized and
 * fetched. Both are int, so a file can be at most Integer.MAX_VALUE bytes.
 */
package com.valbelor.bibi.entity;

import com.valbelor.bibi.download.DownLoadTypeEnum;

import java.io.Serializable;

/**
 * 下载文件实体类, 经Intent在页面与DownloadService之间传递
 */
public class FileInfo implements Serializable {
    private static final long serialVersionUID = 5713024418593466341L;

    private int id;
    private String url;//下载地址
    private String filePath;//保存的完整路径(含文件名)
    private String fileName;
    private DownLoadTypeEnum downEnum;
    /**
     * Set from the HTTP content length once it is known; the service then splits it into ranges.
     */
    private int length;//文件总长度
    /**
     * Bytes done so far, summed over all ranges; it equals length on success.
     */
    private int finished;//已下载长度

    public FileInfo(int id, String url, String filePath, String fileName, DownLoadTypeEnum downEnum, int length, int finished) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.downEnum = downEnum;
        this.length = length;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public DownLoadTypeEnum getDownEnum() {
        return downEnum;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    @Override
    public String toString() {
        // Lists every field; DownloadService logs this text on start and on finish.
        return "FileInfo{id=" + id + ", url=" + url + ", filePath=" + filePath + ", fileName=" + fileName
                + ", downEnum=" + downEnum + ", length=" + length + ", finished=" + finished + "}";
    }
}
