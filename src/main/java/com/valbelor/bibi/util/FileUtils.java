/*
 * File helpers on paths and Files: existence, recursive delete and clear, rename with parent
 * creation, extension, and recursive size in MB. It also reads the audio duration, reads asset
 * text and GZIP text into a string, and extracts a zip. Reading goes through readAll with the
 * shared buffer size, and each stream is closed in a finally block. The read methods return "" or
 * 0 on failure, while unZipFile throws its IOException to the caller.
 */
package com.valbelor.bibi.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件操作工具
 */
public class FileUtils {
    /**
     * Buffer size used both for reading whole streams and for copying zip entries.
     */
    private static final int BUFFER_SIZE = 8192;

    public static boolean isExistFile(String path) {
        // An empty path gives false without touching the file system.
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 删除文件, 是目录时连同其内容一起删除
     */
    public static void deleteFileWithPath(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        deleteFile(new File(path));
    }

    /**
     * 清空目录下的所有内容, 目录本身保留
     */
    public static void clearFileWithPath(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // listFiles gives null when the path is not a directory or can't be read, and then nothing
        // is deleted.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    private static void deleteFile(File file) {
        // Children go first, since File.delete fails on a directory that is not empty. A failed
        // delete is skipped and the walk goes on.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 重命名(移动)文件, 目标的上级目录不存在时先创建
     */
    public static void reNamePath(String oldPath, String newPath) {
        File newFile = new File(newPath);
        File parent = newFile.getParentFile();
        // File.renameTo does not create directories, so the target's parent is made first.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        new File(oldPath).renameTo(newFile);
    }

    /**
     * 扩展名(最后一个点之后, 大小写不变), 没有时为 ""
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        // Only the part after the last dot, e.g. "a.tar.gz" gives "gz" and ".nomedia" gives
        // "nomedia".
        return index == -1 ? "" : name.substring(index + 1);
    }

    /**
     * 文件或目录(含子目录)的大小, 单位MB
     */
    public static float getFileSize(File file) {
        // Bytes to MB, e.g. 5242880 bytes gives 5.0.
        return getLength(file) / (1024f * 1024f);
    }

    public static float getFileSize(String path) {
        return getFileSize(new File(path));
    }

    private static long getLength(File file) {
        // A missing file or directory counts as 0 bytes.
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long length = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                length += getLength(child);
            }
        }
        return length;
    }

    /**
     * 音频时长, 单位毫秒(与 LocalRec.timeLen 一致); 无法读取时为 0
     */
    public static int getFileDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A non-numeric value throws NumberFormatException. Like the IllegalArgumentException
            // from a bad data source, this is a RuntimeException and is caught below, giving 0.
            return StringUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Release has its own catch, so a failure there cannot replace the value already being
            // returned.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取 assets 下的文本文件(UTF-8), 不存在时为 ""
     */
    public static String getJson(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // The whole asset is read into memory before decoding.
            return new String(readAll(is), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * 读取 GZIP 压缩的文件(服务端的文章内容), 返回解压后的 UTF-8 文本; 读取或解压失败时为 ""
     */
    public static String uncompress(File file) {
        InputStream is = null;
        // The GZIP stream wraps the file stream and replaces it in is, so closing is closes both.
        // If the GZIP header is bad, its constructor throws and is still holds the file stream for
        // the finally block.
        try {
            is = new FileInputStream(file);
            is = new GZIPInputStream(is);
            return new String(readAll(is), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * 解压 zip 文件到目录, 保留其中的目录结构
     */
    public static void unZipFile(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        // Opened before the try, so if opening fails there is nothing to close and the IOException
        // goes to the caller.
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File outFile = new File(dest, entry.getName());
                // Each entry's canonical path must stay inside dest. The separator is appended so
                // that "/out-x" is not taken for a child of "/out". An entry such as "../x" throws
                // and stops extraction, and files written before it stay.
                if (!(outFile.getCanonicalPath() + File.separator).startsWith(dest.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                // Entries may come without their directory entries, so the parent is created here
                // as well.
                File parent = outFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(outFile));
                try {
                    int len;
                    // zis.read returns -1 at the end of the current entry, not of the archive, so
                    // this loop copies exactly one entry.
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    // Each entry's output is closed even when a write fails.
                    os.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Reads to the end of the stream but does not close it. Callers close it in their finally
     * blocks.
     */
    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    private static void closeQuietly(InputStream is) {
        // is stays null when opening failed before any stream was assigned.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
