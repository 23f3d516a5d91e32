/*
 * Callbacks for a file-receiving socket connecting, or disconnecting with its cause.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

/**
 * 接受文件的 Socket 状态
 */
@Deprecated
public interface OnFileAcceptStateListener {

    void acceptTcpConnect();
    void acceptTcpDisConnect(Exception e);
}
