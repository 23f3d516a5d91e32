package com.sylevo.intelligentteach.moralevaluation.viewpager;

/**
 * Even gap (pixels) between the picked photos.
 */
public class SpaceItemDecoration extends com.sylevo.intelligentteach.widget.SpaceItemDecoration {

    public SpaceItemDecoration(int space) {
        super(space);
    }
}
