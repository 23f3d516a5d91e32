/*
 * Dictionary entry of id and name with getters and setters, built empty or with both values.
 */
package com.sylevo.intelligentteach.oaoffice.entity;

/**
 * 字典项（oa/dic/listByCode）：新闻分类、车辆类型、驾照类型等
 */
public class CodeEntity {

    private String id;
    private String name;

    public CodeEntity() {
    }

    public CodeEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 选择器显示名称
     */
    @Override
    public String toString() {
        // Returning name lets widgets that call toString show the entry's name; it returns null
        // when name is unset.
        return name;
    }
}
