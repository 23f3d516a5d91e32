/*
 * Listens on TCP port 8889 on a background thread. For each accepted connection it starts a
 * FileTcpReadThread wired to the listeners and receive queue set earlier. Only the latest
 * connection's stream and reader are kept in fields, so stopServer interrupts and closes just that
 * one and then closes the server socket. Listeners and the queue must be set before a client
 * connects, because they are passed in when the reader is created.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

import android.util.Log;

import com.sylevo.intelligentteach.inprojection.socket.OnTcpReadListener;
import com.sylevo.intelligentteach.inprojection.socket.TcpServer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * @content TCP_socket服务端，监听_socket接口
 */
@Deprecated
public class FileTcpServer extends TcpServer {
    private ServerSocket serverSocket;
    private int tcpPort = 8889;
    private BufferedInputStream inputStream;
    private FileTcpReadThread mRead;
    private boolean running = false;
    private boolean isAccept = true;
    private OnFileAcceptListener acceptListener;
    private OnTcpReadListener onTcpReadListener;
    private OnFileAcceptStateListener stateListener;
    private FileReceiveQueue receiveQueue;


    @Override
    public void startServer() {
        // Guards against a second start; running is set to true right after the accept thread is
        // launched.
        if (!running) {
            isAccept = true;
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        serverSocket = new ServerSocket();
                        // Allows binding the port again soon after a previous server socket on it
                        // was closed.
                        serverSocket.setReuseAddress(true);
                        SocketAddress socketAddress = new InetSocketAddress(tcpPort);
                        serverSocket.bind(socketAddress);
                        while (isAccept) {
                            // accept blocks. Each new connection replaces inputStream and mRead,
                            // while earlier readers keep running on their own.
                            final Socket socket = serverSocket.accept();
                            inputStream = new BufferedInputStream(socket.getInputStream());
                            mRead = new FileTcpReadThread(inputStream, acceptListener, stateListener);
                            mRead.setReceiveQueue(receiveQueue);
                            mRead.start();
                        }
                    } catch (Exception e) {
                        // When stopServer closes the server socket, the blocked accept throws and
                        // lands here, which also reports socketDisconnect.
                        Log.e("ControTcpServer", "" + e.toString());
                        if (onTcpReadListener != null) {
                            onTcpReadListener.socketDisconnect();
                        }
                    }
                }

            }.start();
            running = true ^ running;
        }

    }

    @Override
    public void stopServer() {
        isAccept = false;
        running = false;
        // The server socket is captured on the calling thread so the closing thread closes the
        // socket that existed at stop time.
        final ServerSocket server = serverSocket;
        new Thread() {
            public void run() {
                super.run();
                try {
                    if (mRead != null) {
                        // Interrupting only clears the reader's flag; closing the stream it reads
                        // from next makes a blocked read fail, so the reader exits through its
                        // disconnect path.
                        mRead.interrupt();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (server != null) {
                        server.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 设置文件接收队列
     */
    public void setReceiveQueue(FileReceiveQueue receiveQueue) {
        this.receiveQueue = receiveQueue;
    }

    public void setOnTcpReadListener(OnTcpReadListener onTcpReadListener) {
        this.onTcpReadListener = onTcpReadListener;
    }

    public void setAcceptListener(OnFileAcceptListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    public void setStateListener(OnFileAcceptStateListener stateListener) {
        this.stateListener = stateListener;
    }
}
