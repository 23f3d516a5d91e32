package com.sylevo.intelligentteach.reslibrary.bean;

/**
 * A folder (isParent) or a file of a library tree, as the server lists it.
 */
public class FileEntity extends ReslibraryBaseEntity {
    private int id;
    private String name;
    private String createTime;
    private int type;
    private boolean isParent;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public boolean getIsParent() {
        return isParent;
    }
}
