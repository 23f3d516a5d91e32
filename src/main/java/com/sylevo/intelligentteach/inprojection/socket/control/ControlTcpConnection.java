/*
 * Opens the control-channel TCP socket on a background thread and, once connected, hands its
 * buffered output stream to a ControlTcpWriteThread along with the ControlSendQueue. Connection
 * results and disconnects are forwarded to the inherited listener. stop may arrive at any time:
 * the volatile stopped flag and a shared monitor make sure a connection that completes after stop
 * is closed instead of started.
 */
package com.sylevo.intelligentteach.inprojection.socket.control;

import android.util.Log;

import com.sylevo.intelligentteach.inprojection.socket.OnTcpReadListener;
import com.sylevo.intelligentteach.inprojection.socket.OnTcpWriteListener;
import com.sylevo.intelligentteach.inprojection.socket.TcpConnectListener;
import com.sylevo.intelligentteach.inprojection.socket.TcpConnection;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ControlTcpConnection extends TcpConnection implements OnTcpReadListener, OnTcpWriteListener {

    public ControlTcpConnection() {

    }
    private static final String TAG = "ControlTcpConnection";

    private BufferedOutputStream out;

    private ControlSendQueue sendQueue;

    private ControlTcpWriteThread writeThread;
    private Socket socket;
    private volatile boolean stopped;

    /**
     * Must be set before connecting, because connect passes this queue to the write thread it
     * creates.
     */
    public void setSendQueue(ControlSendQueue sendQueue) {
        this.sendQueue = sendQueue;
    }

    public void setConnectListener(TcpConnectListener l) {
        this.listener = l;
    }

    /**
     * Resets stopped so the connection can be reopened after stop, then runs the blocking connect
     * off the caller's thread. IOExceptions from it are only printed.
     */
    public void connectT(final String ip, final int port) {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connect(ip, port);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void connect(String ip, int port) throws IOException {
        socket = new Socket();
        InetSocketAddress sa = new InetSocketAddress(ip,port);
        try {
            // Waits up to 20 seconds for the connection. Once connected, blocking reads time out
            // after 60 seconds.
            socket.connect(sa, 20000);
            socket.setSoTimeout(60000);
        } catch (IOException e) {
            e.printStackTrace();
            if(listener != null){
                listener.onSocketConnectFail();
                return;
            }
        }
        // This is the same monitor stop's worker thread locks, so stop cannot slip in between the
        // stopped check and starting the writer. If stop came first, the new socket is closed here
        // instead.
        synchronized (this) {
            if (stopped) {
                clearSocket();
                return;
            }
            out = new BufferedOutputStream(socket.getOutputStream());
            writeThread = new ControlTcpWriteThread(sendQueue,out, this);
            writeThread.start();
        }
        if(listener != null){
            listener.onSocketConnectSuccess();
        }
        if(listener != null && socket != null && socket.isConnected()){
            return;
        }else if(listener != null){
            listener.onSocketConnectFail();
        }
    }

    @Override
    public void socketDisconnect() {
        if (listener != null) {
            listener.onSocketDisconnect();
        }
    }

    @Override
    public void connectSuccess() {
        Log.e(TAG, "connect success");
    }

    /**
     * Closes only a connected socket, and socket becomes null only when close succeeds.
     */
    private void clearSocket() {
        if (socket != null && socket.isConnected()) {
            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        stopped = true;
        // Teardown runs on its own thread so stop does not block the caller. Interrupting the
        // writer, closing the stream and closing the socket all happen together under the lock.
        new Thread() {
            @Override
            public void run() {
                super.run();
                synchronized (ControlTcpConnection.this) {
                    if (writeThread != null) {
                        writeThread.interrupt();
                    }
                    try {
                        if (null != out) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    clearSocket();
                }
            }
        }.start();
    }

}
