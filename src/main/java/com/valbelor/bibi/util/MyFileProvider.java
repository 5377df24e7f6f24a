package com.valbelor.bibi.util;

import android.support.v4.content.FileProvider;

/**
 * 文件适配流程：
 * 1.<provider></provider>标签放置于AndroidManifest中的<application></application>
 */
public class MyFileProvider extends FileProvider {
}
