/*
 * Callback receiving the per-file-name map of frames sent so far.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

import java.util.Map;

/**
 * 发送文件进度监听
 */

public interface OnSendProgressListener {

    void onProgress(Map<String,Integer> progress);

}
