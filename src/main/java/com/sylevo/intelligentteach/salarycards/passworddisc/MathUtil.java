/*
 * Geometry helpers for a circular password dial: distance, angle from an offset, and an
 * inside-circle test.
 */
package com.sylevo.intelligentteach.salarycards.passworddisc;

public class MathUtil {

    /**
     * 计算两个点的间距
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt((Math.abs(x1 - x2) * Math.abs(x1 - x2) + (Math.abs(y1 - y2) * Math.abs(y1 - y2))));
    }

    /**
     * 根据两个点的value 算出角度
     */
    public static double pointTotoDegrees(double px2, double py2) {
        // atan2 receives (x, y), so angles run from the positive y axis toward x, within
        // -180..180: (1, 0) gives 90, (0, 1) gives 0.
        return Math.toDegrees(Math.atan2(px2, py2));
    }

    /**
     * 点坐标(X,y)是否在以圆心(centerX,centerY)半径为radius的范围内
     */
    public static boolean checkInRound(float x, float y, float radius, float centerX,
                                       float centerY) {
        return Math.sqrt((x - centerX) * (x - centerX) + (y - centerY)
                * (y - centerY)) < radius;
    }

}
