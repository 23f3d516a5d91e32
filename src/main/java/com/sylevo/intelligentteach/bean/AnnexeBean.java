package com.sylevo.intelligentteach.bean;

/**
 * An attachment of a message: a local file picked on the device, or a file already on the server
 * (then path is a full URL and id the server's file id).
 */
public class AnnexeBean extends BaseEntity {

    private Integer id;
    private String name;
    private String path;
    private int type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
