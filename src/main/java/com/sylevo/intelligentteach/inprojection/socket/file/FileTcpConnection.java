/*
 * Client side of the file channel. It opens a socket to a host and port, then starts a
 * FileTcpWriteThread that pulls frames from the queue given to setSendQueue and writes them to the
 * socket. Connect results and disconnects go to the inherited listener. Progress listeners are
 * kept in a list, so listeners added before connect are attached once the write thread exists, and
 * listeners added later go to both. setSendQueue must come before connect, because the write
 * thread receives the queue when it is built.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

import com.sylevo.intelligentteach.inprojection.constant.Constant;
import com.sylevo.intelligentteach.inprojection.socket.OnTcpReadListener;
import com.sylevo.intelligentteach.inprojection.socket.OnTcpWriteListener;
import com.sylevo.intelligentteach.inprojection.socket.TcpConnection;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Summary: 发送通道入口(发送队列增加，接口监听，连接和参数设置)
 * </p>
 */
public class FileTcpConnection extends TcpConnection implements OnTcpReadListener, OnTcpWriteListener {
    private BufferedOutputStream bufferedOutputStream;
    private FileSendQueue sendQueue;
    private FileTcpWriteThread mWrite;
    /**
     * Kept across connects so every new write thread gets all registered listeners.
     */
    private List<OnSendProgressListener> onSendProgressListener = new ArrayList<>();
    private Socket mSocket;

    /**
     * Runs the blocking connect on a new thread, using Constant.ip and Constant.picturePort; I/O
     * errors are only printed.
     */
    public void connectUI() {
        new Thread() {
            public void run() {
                super.run();
                try {
                    FileTcpConnection.this.connect(Constant.ip, Constant.picturePort);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    @Override
    public void connect(final String ip, final int port) throws IOException {
        mSocket = new Socket();
        final SocketAddress remoteAddr = new InetSocketAddress(ip, port);
        try {
            // Connecting waits up to 20 s; afterwards, blocking reads on the socket time out after
            // 60 s.
            mSocket.connect(remoteAddr, 20 * 1000);
            mSocket.setSoTimeout(60 * 1000);//设置其阻塞时间
        } catch (IOException e) {
            e.printStackTrace();
            // With a listener, a failed connect is reported and the method returns. Without one,
            // execution continues and getOutputStream on the unconnected socket throws IOException
            // to the caller.
            if (listener != null) {
                listener.onSocketConnectFail();
                return;
            }
        }
        if (listener != null) {
            if (mSocket.isConnected()) {
                listener.onSocketConnectSuccess();
            }
        }
        bufferedOutputStream = new BufferedOutputStream(mSocket.getOutputStream());
        mWrite = new FileTcpWriteThread(sendQueue, bufferedOutputStream, this);
        // Attaches progress listeners that were registered before the write thread existed.
        if (!onSendProgressListener.isEmpty()) {
            for (OnSendProgressListener progressListener : onSendProgressListener) {
                mWrite.setOnSendProgressListener(progressListener);
            }
        }
        mWrite.start();
    }

    @Override
    public void stop() {
        // Runs on a new thread. Closing the socket also closes its streams, so a write in progress
        // fails; then the writer is interrupted and the buffered stream is closed.
        new Thread() {
            public void run() {
                super.run();
                try {
                    if (mSocket != null && mSocket.isConnected()) {
                        mSocket.close();
                    }
                    if (mWrite != null && mWrite.isAlive()) {
                        mWrite.interrupt();
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void connectSuccess() {

    }

    @Override
    public void socketDisconnect() {
        // Write-thread failures arrive here and are forwarded as a socket disconnect.
        if (listener != null) listener.onSocketDisconnect();
    }

    public void setSendQueue(FileSendQueue fileSendQueue) {
        this.sendQueue = fileSendQueue;
    }

    public void setOnSendProgressListener(OnSendProgressListener sendProgressListener) {
        onSendProgressListener.add(sendProgressListener);
        // A write thread that is already running gets the new listener directly.
        if (mWrite != null) {
            mWrite.setOnSendProgressListener(sendProgressListener);
        }
    }

    public void removeOnProgressListener(OnSendProgressListener sendProgressListener) {
        // remove takes out only the first matching entry, so a listener added twice stays
        // registered once.
        if (onSendProgressListener.contains(sendProgressListener)) {
            onSendProgressListener.remove(sendProgressListener);
        }
        if (mWrite != null) {
            mWrite.removeOnProgressListener(sendProgressListener);
        }
    }
}
