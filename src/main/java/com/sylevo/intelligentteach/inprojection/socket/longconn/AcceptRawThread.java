/*
 * Reads framed messages from a socket on its own thread: one event-type byte, then a four-byte
 * length decoded by ByteUtils, then that many message bytes. Messages of type
 * INPROJECTION_PC2PHONE go to the LongConnBuffListener as a RawFrame and are also decoded as
 * H.264, so the decoded frames reach the same listener. Other types are read and discarded. Any
 * read error ends the loop and reports onSocketDisconnect, and release stops the loop and closes
 * both streams.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import android.os.SystemClock;
import android.util.Log;

import com.sylevo.intelligentteach.inprojection.socket.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * 服务长连接对应接受框
 */
@Deprecated
public class AcceptRawThread extends Thread {

    private static String TAG = "ReadThread";

    private boolean startFlag = true;


    /**
     * 从服务区读取数据
     */
    private InputStream inputStream;

    /**
     * 发送数据的流
     */
    private OutputStream outputStream;

    /**
     * 长连接回调
     */
    private LongConnListener longConnListener;
    private LongConnService longConnService;
    private LongConnBuffListener longConnBuffListener;

    public AcceptRawThread(Socket socket, LongConnService longConnService, LongConnListener longConnListener, LongConnBuffListener longConnBuffListener) {

        this.longConnListener = longConnListener;
        this.longConnBuffListener = longConnBuffListener;

        try {
            // Success is reported as soon as both streams are obtained; if either call fails,
            // nothing is reported, the streams stay null, and run fails on its first read.
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();

            if (longConnListener != null) {
                longConnListener.onSocketConnectSuccess();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        this.longConnService = longConnService;
    }


    @Override
    public void run() {
        super.run();

        try {
            while (startFlag) {
                //1.初始化获取到控制帧的容器byte数组
                byte[] control = readByte(inputStream, 1);
                if (control.length == 0) {
                    SystemClock.sleep(1);
                    continue;
                }

                int eventType = ByteUtils.byteToInt(control[0]);

                //根据不同的类型，处理不同的buff数据
                RawFrame frame = new RawFrame();
                //byte类型，获取当前消息的事件类型
                frame.setEventType(eventType);
                control = readByte(inputStream, 4);
                if (control.length == 0) {
                    SystemClock.sleep(1);
                    continue;
                }
                int length = ByteUtils.bytesToInt(control);

                // The body is always read, even for types that are ignored, so the next pass
                // starts at the next frame's type byte.
                frame.setMessage(readByte(inputStream, length));

                switch (frame.getEventType()) {
                    case RawFrame.INPROJECTION_PC2PHONE:
                        //接受到视频数据转换成正确的格式并回调
                        longConnBuffListener.acceptBuff(frame);
                        // 解码数据
                        AcceptH264MsgProxy proxy = new AcceptH264MsgProxy(longConnBuffListener);
                        // A new proxy with its own decoder is built for every message.
                        proxy.decodeH264(frame.getMessage());

                        break;

                    default:
                        break;

                }

            }
        } catch (Exception e) {
            Log.i(TAG, "read and write buff exception = " + e.toString());
            if (longConnListener != null) {
                longConnListener.onSocketDisconnect();
            }

        } finally {
            startFlag = false;
        }


    }


    /**
     * 重写byte读取方法
     *
     * @param lentgh
     * @return
     * @throws IOException
     */
    private byte[] readByte(InputStream inputStream, int lentgh)
            throws IOException {
        // A negative decoded length raises IOException, which ends the thread as a disconnect.
        if (lentgh < 0) {
            throw new IOException(TAG + "   :invalid length " + lentgh);
        }
        // Reads go through a buffer of at most 8192 bytes; a length of 0 gives a zero-size buffer,
        // skips the loop and returns an empty array.
        byte[] buff = new byte[Math.min(lentgh, 8192)];

        int count = 0, readed = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        while (count < lentgh) {
            // Each read asks for no more than what is left, so bytes of the next frame stay in the
            // stream: 20000 bytes arrive in reads of up to 8192, 8192 and 3616.
            readed = inputStream.read(buff, 0, Math.min(buff.length, lentgh - count));
            if (readed == -1) {
                bos.close();
                throw new IOException(TAG + "   :tcp have disconnect...");
            }

            count += readed;
            bos.write(buff, 0, readed);
        }

        byte[] readBuff = bos.toByteArray();
        bos.close();
        return readBuff;
    }


    /**
     * 释放Socket流和线程
     */
    public void release() {
        // Closing either socket stream also closes the socket, which makes a blocked read throw so
        // the loop exits.
        startFlag = false;
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
