package com.sylevo.intelligentteach.inprojection.socket.file;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * File frames received by the (deprecated) upload server side.
 */
public class FileReceiveQueue {
    private final LinkedBlockingQueue<FileFrame> frames = new LinkedBlockingQueue<>();

    public void putByte(FileFrame frame) {
        frames.offer(frame);
    }
}
