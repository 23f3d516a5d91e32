/*
 * Deprecated empty view contract with nothing beyond the methods of BaseView.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

@Deprecated
public interface MyView extends BaseView {
}
