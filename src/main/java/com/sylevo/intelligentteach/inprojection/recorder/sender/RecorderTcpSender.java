/*
 * connect starts a thread that opens the socket with a 20 s timeout and then writes queued packets
 * in order. onData, called from the recorder thread, only offers packets to the queue and never
 * blocks. stop ends the thread by interrupting a waiting take and closing the socket. Because
 * running is set before the connection is made, packets offered while connecting wait in the
 * queue.
 */
package com.sylevo.intelligentteach.inprojection.recorder.sender;

import com.sylevo.intelligentteach.inprojection.recorder.configuration.VideoConfiguration;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Sends packed video to the device over TCP. Packets wait in a queue of two seconds of frames;
 * when it is full the newest packet is dropped and the net is reported bad.
 */
public class RecorderTcpSender {

    private final String ip;
    private final int port;
    private OnSenderListener listener;
    /**
     * Holds 20 packets until setVideoParams sizes it to twice the frame rate, at least 2; 10 fps
     * gives 20.
     */
    private BlockingQueue<byte[]> queue = new ArrayBlockingQueue<>(20);
    private volatile boolean running;
    private Socket socket;
    private Thread thread;

    public RecorderTcpSender(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void setSenderListener(OnSenderListener listener) {
        this.listener = listener;
    }

    /**
     * This replaces the queue and drops anything pending, so it should be called before connect.
     */
    public void setVideoParams(VideoConfiguration configuration) {
        queue = new ArrayBlockingQueue<>(Math.max(2, configuration.fps * 2));
    }

    public void connect() {
        running = true;
        thread = new Thread("RecorderTcpSender") {
            @Override
            public void run() {
                if (listener != null) listener.onConnecting();
                try {
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(ip, port), 20 * 1000);
                    OutputStream out = new BufferedOutputStream(socket.getOutputStream());
                    if (listener != null) listener.onConnected();
                    while (running) {
                        byte[] packet = queue.take();
                        out.write(packet);
                        // Flushing after each packet sends it at once instead of waiting for the
                        // buffer to fill.
                        out.flush();
                    }
                } catch (IOException e) {
                    // A failed connect or write reports a publish failure, including one broken
                    // off when stop closes the socket.
                    if (listener != null) listener.onPublishFail();
                } catch (InterruptedException e) {
                    // stopped
                }
                close();
                // Every way out of the loop reaches this line, after the socket is closed.
                if (listener != null) listener.onDisConnected();
            }
        };
        thread.start();
    }

    /**
     * Queues one packet from the recorder.
     */
    public void onData(byte[] packet) {
        if (!running) return;
        // offer never waits, so the recorder thread is never held up; onNetGood fires once for
        // each accepted packet.
        if (queue.offer(packet)) {
            if (listener != null) listener.onNetGood();
        } else if (listener != null) {
            listener.onNetBad();
        }
    }

    public void stop() {
        running = false;
        // The interrupt wakes a thread blocked in take, and closing the socket breaks a connect or
        // write in progress.
        if (thread != null) thread.interrupt();
        close();
    }

    private void close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
