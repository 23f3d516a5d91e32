/*
 * Same delete, link-share and user-share outcome callbacks as FileReceivedView; MyReceivedView and
 * MyShareView build on this interface.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

public interface FileSharedView extends BaseView {
    void deleteError();
    void deleteFailure();
    void deleteSuccess();
    void shareLinkError();
    void shareLinkFailure();
    void shareLinkSuccess();
    void shareUsersError();
    void shareUsersFailure();
    void shareUsersSuccess();
}
