package com.sylevo.intelligentteach.inprojection.socket.longconn;

/**
 * 长连接Socket监听
 */
public interface LongConnListener {


    /**
     * 长连接成功
     */
    void onSocketConnectSuccess();

    /**
     * 长连接失败
     */
    void onSocketConnectFail();

    /**
     * 长连接断开
     */
    void onSocketDisconnect();

}
