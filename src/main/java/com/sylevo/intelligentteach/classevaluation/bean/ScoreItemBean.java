package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * A score item (points added or taken) of a sub-indicator.
 */
public class ScoreItemBean {
    private int id;
    private String name;
    private float score;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }
}
