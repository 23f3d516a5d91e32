/*
 * Plain holder that RingProgress reads when drawing. progress sets the arc length, and the two
 * colours feed a linear gradient across the ring's box. RingProgress does not read value.
 */
package com.sylevo.intelligentteach.classname.entity;

/**
 * One ring of a RingProgress: progress in percent, a value text and its gradient colours.
 */
public class Ring {

    /**
     * A percent of a full turn: 25 draws a quarter turn.
     */
    private int progress;
    private String value;
    private int startColor;
    private int endColor;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
}
