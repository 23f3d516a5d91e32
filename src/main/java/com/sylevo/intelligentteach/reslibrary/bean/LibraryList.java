package com.sylevo.intelligentteach.reslibrary.bean;

import java.util.List;

/**
 * One part of a folder listing: sub-folders (zNodes) and/or files (fileData).
 */
public class LibraryList {
    private List<FileEntity> fileData;
    private List<FileEntity> zNodes;

    public List<FileEntity> getFileData() {
        return fileData;
    }

    public void setFileData(List<FileEntity> fileData) {
        this.fileData = fileData;
    }

    public List<FileEntity> getZNodes() {
        return zNodes;
    }

    public void setZNodes(List<FileEntity> zNodes) {
        this.zNodes = zNodes;
    }
}
