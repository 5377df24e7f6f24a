/*
 * Callback that reports download progress as a total size, the amount downloaded and a percent.
 */
package com.valbelor.bibi.download;

public interface DownloadListener{

    void onProgressChanged(int totalSize, int downSize, int percent);

}
