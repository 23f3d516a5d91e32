/*
 * Adds setList, which takes a single ShareListEntity, to the shared-file outcome callbacks.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;

public interface MyReceivedView extends FileSharedView {
    void setList(ShareListEntity shareListEntity);
}
