/*
 * A student who can be picked. The id and name are fixed at construction, while the pick flag can
 * be changed afterwards through setSelect.
 */
package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A student who may be evaluated, and whether they are picked.
 */
public class MemberBean {
    private String id;
    private String name;
    private boolean select;

    public MemberBean(String id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
