package com.sylevo.intelligentteach.classname.widget;

/**
 * The roll-call lists' row gap: the app's {@link com.sylevo.intelligentteach.widget.SpaceItemDecoration}.
 */
public class SpaceItemDecoration extends com.sylevo.intelligentteach.widget.SpaceItemDecoration {

    public SpaceItemDecoration(int space) {
        super(space);
    }
}
