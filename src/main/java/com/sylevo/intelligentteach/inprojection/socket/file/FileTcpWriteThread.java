/*
 * Takes file frames from a FileSendQueue on its own thread and writes each one to a buffered
 * socket stream in a fixed layout. The layout is a header byte of 2, the frame number and total, a
 * name prefixed by a one-byte length, a body prefixed by a length from ByteUtils, and 16 zero
 * bytes. After each successful write it adds one to a per-name count of sent frames and hands that
 * map to every registered progress listener. Any failure while building or writing a frame stops
 * the loop and reports a disconnect through OnTcpWriteListener.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

import com.sylevo.intelligentteach.inprojection.socket.ByteUtils;
import com.sylevo.intelligentteach.inprojection.socket.OnTcpWriteListener;
import com.sylevo.intelligentteach.utils.AppMD5Util;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 写出数据到服务器   写出线程
 */
public class FileTcpWriteThread extends Thread {

    /**
     * Cleared by sendData when a frame fails; the run loop checks it before each take, so one
     * failed frame ends the thread.
     */
    private boolean startFlag = true;

    /**
     * 通过输出流传送数据
     */
    private BufferedOutputStream outputStream;

    /**
     * Socket 操作回调
     */
    private OnTcpWriteListener onTcpWriteListener;

    /**
     * 提供所需发送出去的数据
     */
    private FileSendQueue sendQueue;


    /**
     * Number of successfully written frames per file name, keyed by the name bytes decoded with
     * the platform charset; listeners receive this live map itself, not a copy.
     */
    private Map<String,Integer> progress;
    private List<OnSendProgressListener> onSendProgressListener;


    public FileTcpWriteThread(FileSendQueue sendQueue, BufferedOutputStream outputStream,OnTcpWriteListener onTcpWriteListener) {
        this.onTcpWriteListener =onTcpWriteListener;
        this.outputStream = outputStream;
        this.sendQueue = sendQueue;
        progress = new HashMap<>();
        onSendProgressListener = new ArrayList<>();
    }

    /**
     * Adds a listener once; a listener already in the list (by equals) is ignored.
     */
    public void setOnSendProgressListener(OnSendProgressListener listener){
        if (onSendProgressListener==null){
            onSendProgressListener = new ArrayList<>();
        }
        if (!onSendProgressListener.contains(listener)){
            onSendProgressListener.add(listener);
        }
    }
    public void removeOnProgressListener(OnSendProgressListener listener){
        if (onSendProgressListener!=null && onSendProgressListener.contains(listener)){
            onSendProgressListener.remove(listener);
        }
    }


    @Override
    public void run() {
        super.run();
        while (startFlag) {
            // Null means nothing was taken, so the loop stops.
            FileFrame frame = sendQueue.takeFile();
            if (frame == null) break; //取不出来数据就结束本次循环
            if (sendData(frame)){
                String fileName = new String(frame.getName());
                // Only successful sends are counted: a name's first frame puts it at 1, and a
                // later frame moves a count of 2 to 3.
                if (progress.containsKey(fileName)){
                    progress.put(fileName,progress.get(fileName)+1);
                }else{
                    progress.put(fileName,1);
                }
            }

            // Listeners are told after every frame, including a failed one, which they see with
            // its count unchanged just before the loop exits.
            if (onSendProgressListener!=null && !onSendProgressListener.isEmpty()){
                for (OnSendProgressListener listener:onSendProgressListener){
                    listener.onProgress(progress);
                }
            }



        }
    }

    /**
     * 根据文件帧-各自的数据结构-发送出去
     */
    public boolean sendData(FileFrame fileFrame) {
        try {
            // The order of these writes is the layout the receiver reads, so moving or resizing a
            // field breaks every frame; nothing reaches the socket until the flush.
            outputStream.write(buildSystem());
            outputStream.write(fileFrame.getFrameNum());
            outputStream.write(fileFrame.getFrameTotal());

            outputStream.write(buildSendName(fileFrame.getName()));
            outputStream.write(buildSendContent(fileFrame.getData()));
            // Every frame ends with sixteen zero bytes.
            outputStream.write(new byte[16]);
            outputStream.flush();
            return true;
        }catch (IOException e) {
            startFlag = false;
            //断开
            onTcpWriteListener.socketDisconnect();
            return false;
        } catch (RuntimeException e) {
            // This covers a name over 255 bytes and a null from either builder, which makes write
            // throw; both end the thread just like an I/O error does.
            startFlag = false;
            //断开
            onTcpWriteListener.socketDisconnect();
            return false;
        }
    }

    /**
     * 构建文件帧-正文-帧的内容
     */
    public byte[] buildSendContent(byte[] data) {
        // Puts the length from ByteUtils.intToBytes in front of the body: 1000 bytes of data
        // become a 1004-byte array, length first.
        if (data!=null) {
            ByteBuffer buffer = ByteBuffer.allocate(data.length + 4);
            buffer.put(ByteUtils.intToBytes(data.length));
            buffer.put(data);
            return buffer.array();
        }
        return null;
    }

    /**
     * 构建文件帧-正文-帧的名称
     */
    public byte[] buildSendName(byte[] data) throws IOException {
        // An empty or null name returns null, which sendData turns into a disconnect.
        if (data != null && data.length != 0) {
            ByteBuffer buffer;
            if (data.length > 255) {
                throw new RuntimeException("文件名过长！");
            }else {
                buffer = ByteBuffer.allocate(data.length + 1);
                // The length goes in one signed byte, so a 10-byte name yields 11 bytes, and a
                // 200-byte name stores 0xC8, which reads back as 200 only if treated as unsigned.
                buffer.put((byte) data.length);
                buffer.put(data);
                return buffer.array();
            }

        }
        return null;
    }

    public byte[] buildMd5(byte[] data) {
        // Returns the bytes of the string from AppMD5Util, encoded with the platform default
        // charset.
        String s = AppMD5Util.encrypt(data);
        return s.getBytes();
    }


    /**
     * 文件帧-正文-帧的系统-头字节
     */
    public byte buildSystem() {
        return (byte) 2;
    }


}
