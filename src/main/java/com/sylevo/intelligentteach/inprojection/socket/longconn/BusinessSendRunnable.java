/*
 * Writes one ControlFrame's bytes to a socket output stream and flushes it, as a task for the
 * business-message pool. An IOException is only printed, so the caller of sendMsg, which has
 * already returned, never learns that a write failed.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import com.sylevo.intelligentteach.inprojection.socket.control.ControlFrame;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BusinessSendRunnable implements Runnable {

    private OutputStream outputStream;
    private ControlFrame controlFrame;

    public BusinessSendRunnable(OutputStream outputStream, ControlFrame controlFrame) {
        this.outputStream = outputStream;
        this.controlFrame = controlFrame;

    }

    @Override
    public void run() {
        try {
            // The buffered wrapper is flushed but not closed, which leaves the shared socket
            // stream open.
            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
            bos.write(controlFrame.toByteFrame());
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
