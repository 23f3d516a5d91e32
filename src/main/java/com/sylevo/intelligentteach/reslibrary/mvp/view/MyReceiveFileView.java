/*
 * Deprecated empty view contract that adds nothing beyond BaseView.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

@Deprecated
public interface MyReceiveFileView extends BaseView {
}
