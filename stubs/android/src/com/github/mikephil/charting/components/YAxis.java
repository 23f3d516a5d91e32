// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    /** Kotlin callers write {@code axis.position = ...}, which needs this getter beside the setter. */
    public YAxisLabelPosition getPosition() {
        return mPosition;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }
}
