/*
 * Outcome callbacks for delete, link sharing and sharing to users, each with separate error,
 * failure and success methods for the presenter to call.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

public interface FileReceivedView extends BaseView {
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
