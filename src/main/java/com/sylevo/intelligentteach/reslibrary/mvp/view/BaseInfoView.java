/*
 * Empty view contract that only inherits the callbacks of BaseView.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

public interface BaseInfoView extends BaseView {
}
