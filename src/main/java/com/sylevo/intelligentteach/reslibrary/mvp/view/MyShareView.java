/*
 * Shared-file outcome callbacks, plus setList, which receives a single ShareListEntity.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;

public interface MyShareView extends FileSharedView {
    void setList(ShareListEntity shareListEntity);
}
