/*
 * Links the reading side and the sending side through one FileSendQueue. readFile starts
 * FileReadRunnable tasks that fill the queue, and startUploadServer hands the same queue to a
 * FileTcpConnection so it can send from it. Progress listeners and stop calls are passed on to
 * that connection, and putFile and takeFile give direct access to the queue.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *生产文件帧和发送文件帧的工具类
 */

public class FileUploadProxy{

    private FileSendQueue queue;
    private FileTcpConnection fileTcpConnection;


    public FileUploadProxy() {
        queue = new FileSendQueue();
        fileTcpConnection = new FileTcpConnection();
    }

    /**
     * 读取文件返回文件帧
     */
    public void readFile(List<String> files, OnReadProgressListener onReadProgressListener) {
        // Each call builds its own pool of nine threads, so up to nine files are read at once and
        // the rest wait in the unbounded task queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(9, 9, 3, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
        for (String path : files) {
            FileReadRunnable runnable = new FileReadRunnable(path, queue,onReadProgressListener);

            executor.execute(runnable);
        }
        // Lets the reads already submitted finish while refusing new tasks, and returns at once
        // without waiting for them.
        executor.shutdown();
    }

    /**
     * 开放API：建立TCP连接，该方法启动TCP连接监听，初始化发送文件帧和接收文件帧对象
     */
    public void startUploadServer() {
        if (fileTcpConnection==null){
            fileTcpConnection = new FileTcpConnection();
        }
        // The queue is handed over before connectUI, so the connection starts with the same queue
        // that readFile fills.
        fileTcpConnection.setSendQueue(queue);
        fileTcpConnection.connectUI();
    }

    /**
     * 开放API:取消TCP网路连接
     */
    public void stopUploadServer() {
        if (fileTcpConnection!=null){
            fileTcpConnection.stop();
        }
    }

    /**
     * 设置发送图片进度监听
     * @param listener
     */
    public void setProgerssListener(OnSendProgressListener listener){
        if (fileTcpConnection!=null){
            fileTcpConnection.setOnSendProgressListener(listener);
        }
    }
    /**
     * 取消发送文件的进度监听
     * @param listener
     */
    public void removeOnProgressListener(OnSendProgressListener listener){
        if (fileTcpConnection!=null){
            fileTcpConnection.removeOnProgressListener(listener);
        }
    }

    /**
     * 压缩后的文件放入队列
     * @param frame
     */
    public void putFile(FileFrame frame){
        queue.putFile(frame);
    }
    /*
     * 从队列读取文件
     */
    public FileFrame takeFile(){
        return queue.takeFile();
    }

    /**
     * 获取文件队列
     */
    public FileSendQueue getQueue() {
        return this.queue;
    }



}
