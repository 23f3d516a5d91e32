/*
 * Base for outgoing TCP connections: subclasses implement connect and stop and report outcomes
 * through the listener, which must be set before connect.
 */
package com.sylevo.intelligentteach.inprojection.socket;

import java.io.IOException;

public abstract class TcpConnection {
    protected TcpConnectListener listener;


    public void setListener(TcpConnectListener listener) {
        this.listener = listener;
    }

    public abstract void connect(String host, int port) throws IOException;

    public abstract void stop();


    public enum State {
        INIT,
        CONNECTING,
        LIVING;
    }
}
