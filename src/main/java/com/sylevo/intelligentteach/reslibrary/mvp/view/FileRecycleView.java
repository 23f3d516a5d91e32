/*
 * Outcome callbacks for delete and restore actions, each reported as an error, failure or success.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

public interface FileRecycleView extends BaseView {
    void deleteError();
    void deleteFailure();
    void deleteSuccess();
    void restoreError();
    void restoreFailure();
    void restoreSuccess();
}
