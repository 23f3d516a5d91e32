/*
 * Callback contract a socket reader uses to report disconnection or successful connection.
 */
package com.sylevo.intelligentteach.inprojection.socket;

public interface OnTcpReadListener {
    void socketDisconnect();
    void connectSuccess();
}
