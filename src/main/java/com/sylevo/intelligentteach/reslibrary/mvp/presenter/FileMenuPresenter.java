/*
 * Runs file operations for the resource library menu. Folder creation, copy, move, delete, recycle
 * and clear each go to the model with an observer that shows a loading view in onStart, turns the
 * server's integer result into the view's success, failure or error callback, and hides the
 * loading view in onComplete or onError. Downloads and preview are forwarded to the model without
 * an observer; for downloads the model receives the view itself. Every request except downloadMany
 * and preview starts with the user name read from userModel.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.param.FileParam;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.FileMenuModel;
import com.sylevo.intelligentteach.reslibrary.mvp.model.UserModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.FileMenuView;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;
import com.sylevo.intelligentteach.utils.LoadingView;

import java.util.ArrayList;

/**
 * 文件操作菜单
 */

@Deprecated
public class FileMenuPresenter extends BasePresenter {
    /**
     * Protected, so subclasses work with the same model and view instances.
     */
    protected FileMenuModel fileMenuModel;
    /**
     * Supplies the user name that leads most model calls.
     */
    protected UserModel userModel;

    /**
     * Receives every outcome callback below, and is also passed straight to the model for
     * downloads.
     */
    protected FileMenuView fileMenuView;
    /**
     * Shown in each observer's onStart and dismissed in onComplete or onError.
     */
    protected LoadingView loadingView;

    /**
     * 构造函数
     *
     * @param fileMenuView 界面入口
     */
    public FileMenuPresenter(FileMenuView fileMenuView) {
        // Creates its own FileMenuModel; the view is the only thing the caller provides.
        fileMenuModel = new FileMenuModel();
        this.fileMenuView = fileMenuView;
    }

    /**
     * 新建文件夹
     */
    public void newFolder(String foldername) {
        // Passes null in the second position, where copy and move pass a source path, with the
        // folder name last before the observer.
        fileMenuModel.newFolder(userModel.getUsername(), null, foldername, new CustomDisposableObserver<HttpResponse<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                // Shows the create message while the request is running.
                loadingView.showLoadingView(R.string.reslibrary_newwork_create,null);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                super.onNext(stringHttpResponse);
                // A result of 1 goes to createFolderSuccess, -1 to createFolderFailure, and any
                // other value, for example 0 or 2, to createFolderError.
                if (stringHttpResponse.getResult() == 1) {
                    fileMenuView.createFolderSuccess();
                }else if (stringHttpResponse.getResult() == -1) {
                    fileMenuView.createFolderFailure();
                }else {
                    fileMenuView.createFolderError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Hides the loading view after the result has been dispatched to the view.
                loadingView.dimissLoadingView();
            }

            // Does not call super, unlike the other overrides; it reports createFolderError and
            // hides the loading view itself, so the loading view goes away whichever way the
            // request ends.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                fileMenuView.createFolderError();
                loadingView.dimissLoadingView();
            }
        });
    }

    public void copy(String remotePathSrc, String remotePathTarget, String id) {
        // Sends the user name, then source path, target path and id in that order.
        fileMenuModel.copy(userModel.getUsername(), remotePathSrc, remotePathTarget, id, new CustomDisposableObserver<HttpResponse<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_copy,null);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                super.onNext(stringHttpResponse);
                // Same mapping as newFolder: 1 gives copySuccess, -1 copyFailure, any other value
                // copyError.
                if (stringHttpResponse.getResult() == 1) {
                    fileMenuView.copySuccess();
                }else if (stringHttpResponse.getResult() == -1) {
                    fileMenuView.copyFailure();
                }else {
                    fileMenuView.copyError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // A request error is reported as copyError, the same callback as an unrecognised
                // result.
                fileMenuView.copyError();
                loadingView.dimissLoadingView();
            }
        });
    }

    public void move(String remotePathSrc, String remotePathTarget, String id) {
        // Takes the same arguments as copy in the same order.
        fileMenuModel.move(userModel.getUsername(), remotePathSrc, remotePathTarget, id, new CustomDisposableObserver<HttpResponse<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_move,null);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                super.onNext(stringHttpResponse);
                // Reports through the remove callbacks: 1 gives removeSuccess, -1 removeFailure,
                // other values removeError.
                if (stringHttpResponse.getResult() == 1) {
                    fileMenuView.removeSuccess();
                }else if (stringHttpResponse.getResult() == -1) {
                    fileMenuView.removeFailure();
                }else {
                    fileMenuView.removeError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                fileMenuView.removeError();
                loadingView.dimissLoadingView();
            }
        });
    }

    public void delete(ArrayList<FileParam> selectedList) {
        // Sends the whole selection in one request, so one result covers every item; the list is
        // not checked for being empty here.
        fileMenuModel.delete(userModel.getUsername(), selectedList, new CustomDisposableObserver<HttpResponse<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete,null);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                super.onNext(stringHttpResponse);
                // 1 gives deleteSuccess, -1 deleteFailure, any other value deleteError.
                if (stringHttpResponse.getResult() == 1) {
                    fileMenuView.deleteSuccess();
                }else if (stringHttpResponse.getResult() == -1) {
                    fileMenuView.deleteFailure();
                }else {
                    fileMenuView.deleteError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                fileMenuView.deleteError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * Overload keyed by resource id that saves into a directory on the phone.
     */
    public void download(int resid, String phoneDir) {
        // A null phoneDir skips the request entirely, so the view hears nothing back.
        if (phoneDir != null) {
            fileMenuModel.download(userModel.getUsername(), resid, phoneDir,fileMenuView);
        }
    }

    public void download(String remotePath, String phoneFile) {
        // Unlike the id overload, phoneFile is passed on without a null check.
        fileMenuModel.download(userModel.getUsername(), remotePath, phoneFile,fileMenuView);
    }

    /**
     * The caller passes the user name too; the four strings go to the model in the same order.
     */
    public void downloadMany(String userName, String parentId, String ids, String path) {
        // Does not read userModel, so the name used here is whatever the caller passes.
        fileMenuModel.downloadMany(userName, parentId, ids,path,fileMenuView);
    }

    public void preview(String filePath) {
        // Only the path is sent: no user name and no observer, so no outcome is reported from this
        // presenter.
        fileMenuModel.preview(filePath);
    }

    public void recycle(String remotePath, String resid) {
        // Sends the remote path and the resource id together after the user name.
        fileMenuModel.recycle(userModel.getUsername(), remotePath, resid, new CustomDisposableObserver<HttpResponse<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_recycle,null);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                super.onNext(stringHttpResponse);
                // 1 gives recycleSuccess, -1 recycleFailure, anything else recycleError; a request
                // error also ends in recycleError.
                if (stringHttpResponse.getResult() == 1) {
                    fileMenuView.recycleSuccess();
                }else if (stringHttpResponse.getResult() == -1) {
                    fileMenuView.recycleFailure();
                }else {
                    fileMenuView.recycleError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                fileMenuView.recycleError();
                loadingView.dimissLoadingView();
            }
        });
    }

    public void clear(int type) {
        // type is passed through unchecked after the user name.
        fileMenuModel.clear(userModel.getUsername(), type, new CustomDisposableObserver<HttpResponse<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_clear,null);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                super.onNext(stringHttpResponse);
                // Same three-way mapping: 1 gives clearSuccess, -1 clearFailure, other values
                // clearError.
                if (stringHttpResponse.getResult() == 1) {
                    fileMenuView.clearSuccess();
                }else if (stringHttpResponse.getResult() == -1) {
                    fileMenuView.clearFailure();
                }else {
                    fileMenuView.clearError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                fileMenuView.clearError();
                loadingView.dimissLoadingView();
            }
        });
    }
}
