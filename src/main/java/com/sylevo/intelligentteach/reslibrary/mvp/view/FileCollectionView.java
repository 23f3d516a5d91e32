/*
 * Callbacks a presenter uses to report collecting or uncollecting a file, each as an error,
 * failure or success.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.mvp.base.BaseView;

public interface FileCollectionView extends BaseView {
    void collectionError();
    void collectionFailure();
    void collectionSuccess();
    void cancelCollectionError();
    void cancelCollectionFailure();
    void cancelCollectionSuccess();
}
