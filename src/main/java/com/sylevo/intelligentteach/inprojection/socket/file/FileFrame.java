package com.sylevo.intelligentteach.inprojection.socket.file;

import com.sylevo.intelligentteach.utils.FileUtils;

import java.io.File;

/**
 * One chunk of a file sent on the upload connection: frame number, frame total, file name, data.
 */
public class FileFrame {
    private byte frameNum;
    private byte frameTotal;
    private byte[] name;
    private byte[] data;

    public byte getFrameNum() {
        return frameNum;
    }

    public void setFrameNum(byte frameNum) {
        this.frameNum = frameNum;
    }

    public byte getFrameTotal() {
        return frameTotal;
    }

    public void setFrameTotal(byte frameTotal) {
        this.frameTotal = frameTotal;
    }

    public byte[] getName() {
        return name;
    }

    public void setName(byte[] name) {
        this.name = name;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Makes this frame the whole picture at path, in one frame (0 of 1), named after the file.
     */
    public void setPictureFile(String path) {
        File file = new File(path);
        frameNum = 0;
        frameTotal = 1;
        name = file.getName().getBytes();
        data = FileUtils.readFile(path, 0, (int) file.length());
    }
}
