/*
 * Reads fixed 10-byte control frames from a buffered input stream on its own thread, wraps each in
 * a ControlFrame and passes it to the accept listener. When a read fails or the stream ends, the
 * loop stops and socketDisconnect is reported to the read listener. shutDown clears the running
 * flag and interrupts the thread, but the loop only sees the flag after the current sleep and read
 * return.
 */
package com.sylevo.intelligentteach.inprojection.socket.control;

import android.os.SystemClock;

import com.sylevo.intelligentteach.inprojection.socket.OnTcpReadListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @content tcp_socket接收异步线程,用来读取控制命令
 */
@Deprecated
public class ControlTcpReadThread extends Thread {
    private static final String TAG = "ControlTcpReadThread";
    private BufferedInputStream bis;
    private OnTcpReadListener onTcpReadListener;
    private OnControlAcceptListener onControlAcceptListener;
    /**
     * Volatile because shutDown writes it from another thread while run reads it.
     */
    private volatile boolean startFlag;

    public ControlTcpReadThread(BufferedInputStream inputStream, OnTcpReadListener onTcpReadListener,
                                OnControlAcceptListener onControlAcceptListener) {
        bis = inputStream;
        this.onTcpReadListener = onTcpReadListener;
        this.onControlAcceptListener = onControlAcceptListener;
        startFlag = true;
    }

    public void shutDown() {
        startFlag = false;
        interrupt();
    }

    @Override
    public void run() {
        super.run();
        while (startFlag) {
            // A fixed 50 ms pause comes before each frame read.
            SystemClock.sleep(50);
            try {
                // Every control frame is exactly 10 bytes, and readByte blocks until all 10 have
                // arrived or the stream fails.
                byte[] byteMessage = readByte(bis, 10);
                ControlFrame frame = new ControlFrame();
                frame.setByteFrame(byteMessage);
                if (onControlAcceptListener != null) {
                    onControlAcceptListener.onControFrame(frame);
                }
            } catch (IOException e) {
                // The flag is cleared here so that the loop ends after this single disconnect
                // notice.
                startFlag = false;
                onTcpReadListener.socketDisconnect();
            }
        }
    }

    /**
     * Collects exactly readSize bytes across as many reads as needed. Each later read uses a
     * buffer sized to the bytes still missing. For example, with readSize 10 and a first read of 4
     * bytes, the next buffer is 6 bytes long. End of stream (-1) becomes an IOException.
     */
    private static byte[] readByte(BufferedInputStream inputStream, int readSize) throws IOException {
        byte[] readByte = new byte[readSize];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int readTotal = 0;
        while (readTotal < readSize) {
            int readSingle = inputStream.read(readByte);
            if (readSingle == -1) {
                byteArrayOutputStream.close();
                throw new IOException("PictureTcpReadThread   :tcp have disconnect...");
            }
            readTotal += readSingle;
            byteArrayOutputStream.write(readByte, 0, readSingle);
            if (readTotal < readSize) {
                // Shrinking the buffer keeps read(byte[]) from taking bytes that belong to the
                // next frame.
                readByte = new byte[readSize - readTotal];
            }

        }
        byte[] result = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return result;
    }
}
