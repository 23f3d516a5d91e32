/*
 * Callback that receives the Ring chosen by the user through Selected.
 */
package com.sylevo.intelligentteach.classname.callback;

import com.sylevo.intelligentteach.classname.entity.Ring;

public interface OnSelectRing {
    void Selected(Ring rings);
}
