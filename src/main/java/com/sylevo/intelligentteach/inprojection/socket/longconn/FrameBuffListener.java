/*
 * Callbacks from AcceptHeartThread: each control frame read, a retry after an empty read, and a
 * read error while the socket is still open.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import com.sylevo.intelligentteach.inprojection.socket.control.ControlFrame;

public interface FrameBuffListener {
    /**
     * 收到的buff
     */
    void acceptBuff(ControlFrame frame);

    /**
     * 连接正常，未读到数据时重试
     */
    void acceptRetry();

    /**
     * 连接正常，读取出错
     */
    void acceptError();


}
