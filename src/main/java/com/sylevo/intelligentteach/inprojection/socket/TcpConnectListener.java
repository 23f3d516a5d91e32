/*
 * Receives outcome events for connection setup and for the accepted socket's lifecycle.
 */
package com.sylevo.intelligentteach.inprojection.socket;

public interface TcpConnectListener {
    void onTcpConnectSuccess();
    void onTcpConnectFail();
    void onSocketConnectSuccess();
    void onSocketConnectFail();
    void onSocketDisconnect();
}
