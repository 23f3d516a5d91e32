package com.sylevo.intelligentteach.reslibrary.bean.param;

/**
 * One checked folder or file, sent as JSON in a delete request's idArr.
 */
public class FileParam {
    private int id;
    private boolean isParent;

    public FileParam(int id, boolean isParent) {
        this.id = id;
        this.isParent = isParent;
    }
}
