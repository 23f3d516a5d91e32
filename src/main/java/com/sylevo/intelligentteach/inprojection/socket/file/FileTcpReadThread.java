/*
 * Reads file frames from a connected stream on its own thread and hands each frame to the receive
 * queue, if one is set, and to the accept listener. A frame is read in this order: a header byte
 * (ignored), a frame-number byte, a frame-total byte, a name-length byte, the name bytes, a 4-byte
 * content length, the content, and 16 trailing bytes that are discarded. A read error or end of
 * stream ends the loop and reports acceptTcpDisConnect. interrupt clears the flag, which is
 * checked before each frame.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

import android.os.SystemClock;

import com.sylevo.intelligentteach.inprojection.socket.ByteUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @content tcp_socket接收异步线程,用来接收图片_socket
 */
@Deprecated
public class FileTcpReadThread extends Thread {
    /**
     * Upper bound on the buffer used per read, so a large content length does not allocate a
     * buffer of that full size up front.
     */
    private static final int READ_BUFFER_SIZE = 8192;
    /**
     * Cleared by interrupt and, when run ends, in the finally block.
     */
    private boolean startFlag;
    private BufferedInputStream bufferedInputStream;
    private OnFileAcceptListener acceptListener;
    private OnFileAcceptStateListener stateListener;
    private FileReceiveQueue receiveQueue;

    public FileTcpReadThread(BufferedInputStream bufferedInputStream, OnFileAcceptListener acceptListener, OnFileAcceptStateListener stateListener) {
        startFlag = true;
        this.bufferedInputStream = bufferedInputStream;
        this.acceptListener = acceptListener;
        this.stateListener = stateListener;

    }

    @Override
    public void run() {
        super.run();
        try {
            if (stateListener != null) {
                stateListener.acceptTcpConnect();
            }
            while (startFlag) {
                byte[] readHead = readByte(bufferedInputStream, 1);
                if (readHead.length == 0) {
                    SystemClock.sleep(1);
                    continue;
                }
                FileFrame frame = new FileFrame();
                byte[] frameNum = readByte(bufferedInputStream, 1);
                byte[] frameTotal = readByte(bufferedInputStream, 1);
                byte[] requestName = readByte(bufferedInputStream, 1);
                byte[] requestNameContent = null;
                if (requestName.length > 0) {
                    // Masking with 0xFF turns the signed byte into a length from 0 to 255; for
                    // example, byte 0xC8 is -56 as a byte but 200 as a length.
                    requestNameContent = readByte(bufferedInputStream, requestName[0] & 0xFF);
                }
                byte[] requestLength = readByte(bufferedInputStream, 4);
                if (requestLength.length > 0) {
                    // A negative decoded length makes readByte throw, so the thread takes the
                    // disconnect path.
                    int realLengThre = ByteUtils.bytesToInt(requestLength);
                    //对数据区进行分次读取。
                    byte[] requestContent = readByte(bufferedInputStream, realLengThre);
                    // The 16 bytes that FileTcpWriteThread writes after the content end the frame.
                    readByte(bufferedInputStream, 16);

                    // Fields are filled only after the whole frame, trailer included, has been
                    // read, so a partial frame is never delivered.
                    frame.setFrameNum(frameNum[0]);
                    frame.setFrameTotal(frameTotal[0]);
                    frame.setName(requestNameContent);
                    frame.setData(requestContent);
                    if (null != receiveQueue) {
                        receiveQueue.putByte(frame);
                    }
                    acceptListener.onFile(frame);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (stateListener != null) {
                stateListener.acceptTcpDisConnect(e);
            }
        } finally {
            startFlag = false;
        }
    }

    /**
     * Returns exactly readSize bytes, reading at most 8192 per call and never past readSize, so
     * the next frame's bytes stay in the stream. For example, readSize 20000 reads at most 8192,
     * 8192, then 3608 bytes. readSize 0 returns an empty array without reading.
     */
    private static byte[] readByte(BufferedInputStream inputStream, int readSize) throws IOException {
        // A negative size is turned into an IOException so that it ends the thread like a lost
        // connection.
        if (readSize < 0) {
            throw new IOException("PictureTcpReadThread   :invalid frame length " + readSize);
        }
        byte[] readByte = new byte[Math.min(readSize, READ_BUFFER_SIZE)];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int readTotal = 0;
        while (readTotal < readSize) {
            int readSingle = inputStream.read(readByte, 0, Math.min(readByte.length, readSize - readTotal));
            if (readSingle == -1) {
                byteArrayOutputStream.close();
                throw new IOException("PictureTcpReadThread   :tcp have disconnect...");
            }
            readTotal += readSingle;
            byteArrayOutputStream.write(readByte, 0, readSingle);

        }
        byte[] result = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return result;
    }

    @Override
    public void interrupt() {
        // The flag is checked before each frame, so a blocked read in progress still finishes or
        // fails first.
        super.interrupt();
        startFlag = false;
    }

    private FileFrame toFile(byte[] bytes) {
        FileFrame frame = new FileFrame();
        frame.setData(bytes);
        return frame;
    }

    /**
     * FileTcpServer sets this before start; if it is null, frames go only to the accept listener.
     */
    public void setReceiveQueue(FileReceiveQueue receiveQueue) {
        this.receiveQueue = receiveQueue;
    }
}
