/*
 * Callback a socket writer uses to report that its socket disconnected.
 */
package com.sylevo.intelligentteach.inprojection.socket;

public interface OnTcpWriteListener {
    void socketDisconnect();
}
