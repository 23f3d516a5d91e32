/*
 * Start and stop contract that concrete TCP servers implement.
 */
package com.sylevo.intelligentteach.inprojection.socket;

public abstract class TcpServer {
    public abstract void startServer();

    public abstract void stopServer();
}
