/*
 * Drains a ControlSendQueue on its own thread, writing each frame's bytes to the output stream and
 * flushing after every frame. A failed write stops the loop and reports socketDisconnect to the
 * write listener. The overridden interrupt also closes the output stream and calls stop on the
 * queue.
 */
package com.sylevo.intelligentteach.inprojection.socket.control;

import com.sylevo.intelligentteach.inprojection.socket.OnTcpWriteListener;

import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * @content tcp_socket发送异步线程,用来发送控制命令
 */
public class ControlTcpWriteThread extends Thread {

    private BufferedOutputStream outputStream;
    private ControlSendQueue sendQueue;
    private OnTcpWriteListener onTcpWriteListener;
    /**
     * Cleared only inside sendData after a failed write; interrupt does not change it.
     */
    private boolean startFlag = true;


    public ControlTcpWriteThread(ControlSendQueue sendQueue, BufferedOutputStream outputStream, OnTcpWriteListener onTcpWriteListener) {
        this.onTcpWriteListener = onTcpWriteListener;
        this.outputStream = outputStream;
        this.sendQueue = sendQueue;
    }

    @Override
    public void run() {
        super.run();
        while (startFlag) {
            ControlFrame data = sendQueue.takeByte();
            // A null result from takeByte is skipped and the loop asks the queue again.
            if (null == data) {
                continue;
            }
            sendData(data);
        }

    }

    public void sendData(ControlFrame data) {
        try {
            outputStream.write(data.toByteFrame());
            // Flushing each frame makes the command leave the buffered stream right away instead
            // of waiting for the buffer to fill.
            outputStream.flush();
        } catch (IOException | RuntimeException e) {
            startFlag = false;
            onTcpWriteListener.socketDisconnect();
        }
    }

    @Override
    public void interrupt() {
        super.interrupt();
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (sendQueue != null) {
                sendQueue.stop();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
