/*
 * Accepts TCP clients on a background thread and gives each accepted connection's buffered input
 * to a new ControlTcpReadThread, which receives this server as its read listener. Events from the
 * accept loop and from the read threads are passed to the TcpConnectListener. startServer launches
 * the loop only when not already running. stopServer clears the flags and closes the server
 * socket, which makes a blocked accept throw and end the loop.
 */
package com.sylevo.intelligentteach.inprojection.socket.control;

import android.util.Log;

import com.sylevo.intelligentteach.inprojection.socket.OnTcpReadListener;
import com.sylevo.intelligentteach.inprojection.socket.TcpConnectListener;
import com.sylevo.intelligentteach.inprojection.socket.TcpServer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

@Deprecated
public class ControTcpServer extends TcpServer implements OnTcpReadListener {
    /**
     * Assigned on the accept thread and closed from stopServer's thread, so volatile makes the
     * assignment visible there.
     */
    private volatile ServerSocket serverSocket;
    private OnControlAcceptListener acceptListener;
    private TcpConnectListener tcpConnectListener;

    private int tcpPort = 8890;
    /**
     * Read by the accept loop on every pass and cleared by stopServer from another thread.
     */
    private volatile boolean isAccept = true;
    /**
     * Guards startServer against launching a second accept thread.
     */
    private boolean running = false;

    /**
     * Each accept overwrites this and the read thread field, so they refer only to the latest
     * connection.
     */
    private BufferedInputStream inputStream;

    private ControlTcpReadThread controlTcpReadThread;

    public void startServer() {
        if (!running) {
            // Reset so that a restart after stopServer runs the loop again.
            isAccept = true;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        final ServerSocket server = new ServerSocket();
                        serverSocket = server;
                        // Must precede bind; it lets a restart rebind the port while the previous
                        // socket is still closing.
                        serverSocket.setReuseAddress(true);
                        // A port-only address binds all local interfaces.
                        InetSocketAddress address = new InetSocketAddress(tcpPort);
                        serverSocket.bind(address);
                        Socket socket;
                        while (isAccept) {
                            // Blocks until a client connects; closing serverSocket from stopServer
                            // makes this throw.
                            socket = serverSocket.accept();
                            inputStream = new BufferedInputStream(socket.getInputStream());
                            // acceptListener is captured here, so it must be set before this
                            // connection is accepted.
                            controlTcpReadThread = new ControlTcpReadThread(inputStream, ControTcpServer.this, acceptListener);
                            controlTcpReadThread.start();
                            if (tcpConnectListener != null) {
                                tcpConnectListener.onSocketConnectSuccess();
                            }
                        }
                        server.close();
                    } catch (Exception e) {
                        Log.e("ControTcpServer", "" + e.toString());
                        if (tcpConnectListener != null) {
                            tcpConnectListener.onSocketConnectFail();
                        }
                    }
                }
            }.start();
            // Always becomes true, because this branch runs only while running is false.
            running = !running;
        }
    }

    public void stopServer() {
        isAccept = false;
        running = false;
        // The close runs on its own thread and wakes the accept loop by making accept throw.
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    // Null if startServer never ran or its thread has not yet created the socket.
                    if (serverSocket != null) {
                        serverSocket.close();
                    }
                } catch (IOException iOE) {
                    iOE.printStackTrace();
                }
            }
        }.start();
    }

    public void setAcceptListener(OnControlAcceptListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    public void setTcpConnectListener(TcpConnectListener tcpConnectListener) {
        this.tcpConnectListener = tcpConnectListener;
    }

    @Override
    public void socketDisconnect() {
        if (tcpConnectListener != null) {
            tcpConnectListener.onSocketDisconnect();
        }
    }

    @Override
    public void connectSuccess() {
        if (tcpConnectListener != null) {
            tcpConnectListener.onSocketConnectSuccess();
        }
    }
}
