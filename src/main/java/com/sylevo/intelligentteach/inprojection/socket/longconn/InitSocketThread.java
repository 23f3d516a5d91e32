/*
 * Opens the long connection on its own thread. Once connected, it starts an AcceptHeartThread to
 * read control frames and a one-thread scheduler that sends a heartbeat every 5 seconds. sendMsg
 * queues business frames on a separate pool that writes to the same socket output stream.
 * interrupt shuts things down in a fixed order: queued business frames get up to 2 seconds to go
 * out, then the reader is stopped, the heartbeat is cancelled and the socket is closed.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import com.sylevo.intelligentteach.inprojection.constant.Constant;
import com.sylevo.intelligentteach.inprojection.socket.control.ControlFrame;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 开启Socket连接，成功后接受数据并发送心跳包
 */
public class InitSocketThread extends Thread {


    private LongConnListener longConnListener; //接受Socket连接状态
    private FrameBuffListener frameBuffListener; //回调接受到的byte buff

    private Socket mSocket; //socket连接
    private AcceptHeartThread acceptHeartThread;
    private ScheduledExecutorService executor; //心跳包发送
    private ThreadPoolExecutor businessExecutor; //业务包发送


    public InitSocketThread(LongConnListener longConnListener, FrameBuffListener frameBuffListener) {
        this.longConnListener = longConnListener;
        this.frameBuffListener = frameBuffListener;
    }


    @Override
    public void run() {
        super.run();
        mSocket = new Socket();
        InetSocketAddress socketAddress = new InetSocketAddress(Constant.ip, Constant.longPort);
        try {
            // Connecting waits up to 20 seconds; after that, the 60-second read timeout applies to
            // the reader, which treats a timeout like any other read error.
            mSocket.connect(socketAddress, 20 * 1000);
            mSocket.setSoTimeout(60 * 1000);
        } catch (IOException e) {
            e.printStackTrace();

            // With a listener, a failed connect ends the thread here; with none, the isConnected
            // check below falls into the else branch and nothing is reported.
            if (longConnListener != null) {
                longConnListener.onSocketConnectFail();
                return;
            }
        }

        // Success is reported only after the reader thread and the heartbeat schedule have both
        // been started.
        if (mSocket != null && mSocket.isConnected()) { //开始接受数据、发送心跳包

            acceptHeartThread = new AcceptHeartThread(mSocket, longConnListener, frameBuffListener);
            acceptHeartThread.start();

            executeFixedRate();
            if (longConnListener != null) {
                longConnListener.onSocketConnectSuccess();
            }

        } else {

            if (longConnListener != null) {

                longConnListener.onSocketConnectFail();
            }
        }


    }


    public void executeFixedRate() {

        // Shutting down any earlier scheduler first keeps one heartbeat schedule per connection.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        executor = Executors.newScheduledThreadPool(1); //发送心跳包
        try {

            // The first heartbeat goes out at once, then one every 5000 ms; if one run of the task
            // throws, the scheduler suppresses all later runs.
            executor.scheduleAtFixedRate(new SendHeartThread(mSocket.getOutputStream()), 0, 5 * 1000, TimeUnit.MILLISECONDS);

        } catch (IOException e) {
            e.printStackTrace();
            if (longConnListener != null) {
                longConnListener.onSocketConnectFail();
            }
        }
    }


    @Override
    public void interrupt() {
        super.interrupt();
        // Frames already queued (the end frame) go out before the reader closes the socket.
        if (businessExecutor != null) {
            businessExecutor.shutdown();
            try {
                businessExecutor.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        //释放所有的资源
        if (acceptHeartThread != null && acceptHeartThread.isAlive()) {
            acceptHeartThread.interrupt();
        }


        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        releaseLastSocket();
    }

    /**
     * 释放Socket
     */
    public void releaseLastSocket() {


        try {

            // These steps repeat those in interrupt so that a direct call also stops the reader
            // and the heartbeat; after interrupt the heartbeat step does nothing, because executor
            // is already null.
            if (acceptHeartThread != null && acceptHeartThread.isAlive()) {
                acceptHeartThread.interrupt();

            }


            if (executor != null) { //发送心跳包
                executor.shutdown();
                executor = null;
            }

            if (mSocket != null) {
                if (!mSocket.isClosed()) {
                    // Closing the socket makes a blocked read in the reader throw, and since the
                    // socket is then closed the reader also reports onSocketDisconnect, so the
                    // listener can hear it twice.
                    mSocket.close();
                }
                mSocket = null;
            }


            // Needs a non-null LongConnListener, and is reached even when no socket was open.
            longConnListener.onSocketDisconnect();


        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    //发送消息
    public boolean sendMsg(ControlFrame controlFrame) {
        Socket socket = mSocket; // releaseLastSocket may clear mSocket meanwhile
        if (socket == null) return false;

        if (businessExecutor == null) {
            // With an unbounded queue the pool never grows past its one core thread, so frames are
            // written one at a time, in the order sendMsg was called.
            businessExecutor = new ThreadPoolExecutor(1, 2, 600, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        }
        try {
            BusinessSendRunnable businessSendRunnable = new BusinessSendRunnable(socket.getOutputStream(), controlFrame);
            businessExecutor.execute(businessSendRunnable);
        } catch (IOException | RejectedExecutionException e) {
            // RejectedExecutionException: interrupt() has shut the executor down; the message is dropped.
            e.printStackTrace();
            return false;
        }
        // True means only that the frame was queued; a later write failure is printed by
        // BusinessSendRunnable and not reported back.
        return true;
    }


}
