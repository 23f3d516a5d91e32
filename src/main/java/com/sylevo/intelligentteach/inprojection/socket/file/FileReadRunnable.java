/*
 * Splits a file on disk into chunks of up to 8 MiB. Each chunk goes into a FileFrame with the file
 * name, chunk index and chunk count, and is put on a FileSendQueue. Progress is reported after
 * each chunk. Because putFile blocks while the queue is full, reading advances only as fast as
 * frames are taken off.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

import com.sylevo.intelligentteach.utils.FileUtils;

import java.io.File;

public class FileReadRunnable implements Runnable {
    private String filePath;
    private FileSendQueue fileSendQueue;
    private OnReadProgressListener onReadProgressListener;

    public FileReadRunnable(String path, FileSendQueue queue, OnReadProgressListener listener) {
        filePath = path;
        fileSendQueue = queue;
        onReadProgressListener = listener;
    }

    @Override
    public void run() {

        File file = new File(filePath);
        if (!file.exists()) {
            // A missing file returns silently, with no frames and no progress callbacks.
            return;
        }

        String fileName = file.getName();
        long fileLength = file.length();
        //分成 8m 几大段？
        long fullFrameCount = fileLength / (1024 * 1024 * 8);
        long modLast = fileLength % (1024 * 1024 * 8);
        long frameTotal = fullFrameCount;
        if (modLast != 0) {
            frameTotal++;
        }

        for (long i = 0; i < frameTotal; i++) {
            FileFrame framePicture = new FileFrame();
            // The total and the index are stored as one byte each, so only their low 8 bits are
            // kept.
            framePicture.setFrameTotal(Long.valueOf(frameTotal).byteValue());
            framePicture.setFrameNum(Long.valueOf(i).byteValue());
            framePicture.setName(fileName.getBytes());
            // This branch is reached only when a remainder exists; when modLast is 0, i never
            // reaches fullFrameCount.
            if (i == fullFrameCount) {
                framePicture.setData(FileUtils.readFile(filePath, 1024 * 1024 * 8 * i, (int) modLast));
            } else {
                framePicture.setData(FileUtils.readFile(filePath, 1024 * 1024 * 8 * i, 1024 * 1024 * 8));
            }
            // A chunk whose read returns null is not queued, but progress is still reported for
            // it.
            if (framePicture.getData() != null) {
                fileSendQueue.putFile(framePicture);
            }
            if (onReadProgressListener != null) {
                onReadProgressListener.onProgress(fileName, (i + 1), frameTotal);
            }
        }
    }

}
