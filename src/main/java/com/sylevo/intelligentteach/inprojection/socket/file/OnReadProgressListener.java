/*
 * Callback reporting how much of one file path has been read so far.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

/**
 * 文件读取进度监听
 */

public interface OnReadProgressListener {

     void onProgress(String filePath, long completeCount, long TotalCount);

}
