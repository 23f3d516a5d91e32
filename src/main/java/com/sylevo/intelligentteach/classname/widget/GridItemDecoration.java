package com.sylevo.intelligentteach.classname.widget;

import com.sylevo.intelligentteach.widget.SpaceItemDecoration;

/**
 * Gap (pixels) between the cells of a grid; the app's SpaceItemDecoration spaces grid cells so.
 */
public class GridItemDecoration extends SpaceItemDecoration {

    public GridItemDecoration(int space) {
        super(space);
    }
}
