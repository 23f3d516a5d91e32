/*
 * Writes one heartbeat ControlFrame to a stream supplied by the caller; as a Runnable, run()
 * discards the success result.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import com.sylevo.intelligentteach.inprojection.socket.control.ControlFrame;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SendHeartThread implements Runnable {
    private OutputStream outputStream;

    public SendHeartThread(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    @Override
    public void run() {
        sendMsg();
    }

    public boolean sendMsg() {
        if ((null == outputStream)) {
            return false;
        }
        try {
            ControlFrame socketFrame = new ControlFrame();
            // The buffer is flushed but not closed, because closing it would also close
            // outputStream.
            BufferedOutputStream socketWriter = new BufferedOutputStream(outputStream);
            byte[] frame = socketFrame.getHeartFrame().toByteFrame();
            socketWriter.write(frame);
            socketWriter.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
