/*
 * Reads fixed 10-byte frames from the long-connection socket on its own thread, wraps each in a
 * ControlFrame and passes it to a FrameBuffListener. The loop runs until release clears the flag
 * or a read fails. A failure is reported as a disconnect when the socket is already closed, and as
 * acceptError when it is still open. interrupt and release close the input stream, which wakes a
 * blocked read.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import android.os.SystemClock;
import android.util.Log;

import com.sylevo.intelligentteach.inprojection.socket.control.ControlFrame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * 心跳包接受
 */

public class AcceptHeartThread extends Thread {

    private static String TAG = "ReadThread";

    private boolean startFlag = true;

    /**
     * 长连接的Socket及其输入流
     */
    private Socket socket;
    private InputStream inputStream;

    /**
     * 长连接状态回调
     */
    private LongConnListener longConnListener;
    private FrameBuffListener frameBuffListener;


    public AcceptHeartThread(Socket socket, LongConnListener longConnListener, FrameBuffListener frameBuffListener) {
        this.longConnListener = longConnListener;
        this.frameBuffListener = frameBuffListener;
        this.socket = socket;
        try {
            // If this fails the stream stays null, so the first read in run throws and the thread
            // ends through the error path.
            inputStream = socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            if (longConnListener != null) {
                longConnListener.onSocketConnectFail();
            }
        }

    }


    @Override
    public void run() {
        super.run();

        try {
            while (startFlag) {
                //1.初始化获取到控制帧的容器byte数组
                byte[] control = readByte(inputStream, 10);
                if (control.length == 0) {
                    SystemClock.sleep(5000);
                    frameBuffListener.acceptRetry();
                    continue;
                }
                ControlFrame controlFrame = new ControlFrame();
                controlFrame.setByteFrame(control);
                frameBuffListener.acceptBuff(controlFrame);
            }
        }catch (Exception e) {
            Log.i(TAG, "read and write buff exception = "+e.toString());
            // Closing the input stream in release also closes the socket, so a shutdown started on
            // this side is reported as a disconnect.
            if (socket!=null && socket.isClosed()){
                if (longConnListener!=null){
                    longConnListener.onSocketDisconnect();
                }
            }
            // An end of stream from the peer leaves the local socket open, so it is reported as
            // acceptError instead.
            if (socket!=null && !socket.isClosed() && frameBuffListener!=null ){
                frameBuffListener.acceptError();//TCP连接正常，设备端出错
            }
        }finally {
            startFlag = false;
        }



    }


    /**
     * 重写byte读取方法
     * @param lentgh
     */
    private byte[] readByte(InputStream inputStream, int lentgh)
            throws IOException {
        byte[] buff = new byte[lentgh];

        int count = 0, readed = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Reads until the full length is collected: for 10, a first read of 4 shrinks the buffer
        // to 6, so the next read cannot take bytes of the following frame.
        while (count < lentgh) {
            readed = inputStream.read(buff);

            if (readed == -1) {
                bos.close();
                throw new IOException(TAG+"   :tcp have disconnect...");
            }

            count += readed;
            bos.write(buff, 0, readed);
            //从新初始化字节数组的容量，同时读取字节数组的空余空间进行读取
            if (count < lentgh) buff = new byte[lentgh - count];
        }

        byte[] readBuff = bos.toByteArray();
        bos.close();
        return readBuff;
    }

    @Override
    public void interrupt() {
        super.interrupt();
        // Thread.interrupt alone does not wake a blocked socket read, but closing the stream in
        // release does.
        release();
    }

    /**
     * 释放Socket流和线程
     */
    public void release() {
        startFlag = false;
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
