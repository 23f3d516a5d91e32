package com.sylevo.intelligentteach.inprojection.socket.control;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Control frames waiting for ControlTcpWriteThread.
 */
public class ControlSendQueue {
    private final LinkedBlockingQueue<ControlFrame> frames = new LinkedBlockingQueue<>();

    /**
     * Blocks until a frame is there; null when the waiting thread is interrupted.
     */
    public ControlFrame takeByte() {
        try {
            return frames.take();
        } catch (InterruptedException e) {
            return null;
        }
    }

    public void stop() {
        frames.clear();
    }
}
