/*
 * id, studentId and name have only getters; checked also has a setter, so picking a student
 * changes nothing but that flag.
 */
package com.sylevo.intelligentteach.moralevaluation.bean;

/**
 * A student of a class (basis/pub/listStudent); checked marks the picked ones.
 */
public class StudentBean {
    private String id;
    private String studentId;
    private String name;
    /**
     * Defaults to false, so no student starts picked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
