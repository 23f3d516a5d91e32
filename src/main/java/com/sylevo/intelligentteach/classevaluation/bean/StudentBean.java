package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A student of the course with the score gathered so far; selected is set on the phone.
 */
public class StudentBean {
    private String id;
    private String usersId;
    private String studentId;
    private String name;
    private String score;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getUsersId() {
        return usersId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
