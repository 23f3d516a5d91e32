/*
 * Outcome callbacks for the file menu actions (create folder, copy, delete, clear, remove and
 * recycle), each split into error, failure and success. Download progress callbacks come from
 * DownloadListener.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.http.download.DownloadListener;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

public interface FileMenuView extends BaseView,DownloadListener{
    void createFolderError();
    void createFolderFailure();
    void createFolderSuccess();
    void copyError();
    void copyFailure();
    void copySuccess();
    void deleteError();
    void deleteFailure();
    void deleteSuccess();
    void clearError();
    void clearFailure();
    void clearSuccess();
    void removeError();
    void removeFailure();
    void removeSuccess();
    void recycleError();
    void recycleFailure();
    void recycleSuccess();
}
