/*
 * Runs the resource-library listing and file operations for a paste or move screen. Most public
 * methods pass the current username from a UserModel, plus their own arguments, to a
 * PasteOrMoveModel call, along with an anonymous CustomDisposableObserver that drives the
 * LoadingView and reports back to the PasteOrMoveView. List loads merge folder nodes and file
 * entries into one list for the view, then show or hide a no-data overlay depending on whether
 * that list is empty. Write operations map result code 1 to the view's success callback, -1 to its
 * failure callback, and any other code or an error to its error callback. The loading indicator
 * appears in onStart and is dismissed in onComplete or onError. The download and preview methods
 * call the model directly without an observer.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.LibraryList;
import com.sylevo.intelligentteach.reslibrary.bean.param.FileParam;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.PasteOrMoveModel;
import com.sylevo.intelligentteach.reslibrary.mvp.model.UserModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.PasteOrMoveView;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;
import com.sylevo.intelligentteach.utils.LoadingView;
import com.sylevo.intelligentteach.utils.LogUtil;

import java.util.ArrayList;

public class PasteOrMovePresenter extends BasePresenter {
    /**
     * The model issues the requests, the view receives their outcomes, and loadingView owns the
     * loading and no-data overlays that every observer below toggles.
     */
    private PasteOrMoveModel model;
    private PasteOrMoveView view;
    private LoadingView loadingView;
    /**
     * Supplies the username that is sent as the first argument of most model calls.
     */
    private UserModel userModel;

    public PasteOrMovePresenter(PasteOrMoveView view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        model = new PasteOrMoveModel();
        userModel = new UserModel();
        userModel = new UserModel();
    }

    /**
     * 获取公共资源库文件列表
     * @param id
     */
    public void getFileList(String id){
        // A null id lists the top level of the public library. Any other id must be a decimal
        // integer string, because Integer.parseInt throws NumberFormatException otherwise: "12"
        // lists the children of folder 12, while "abc" throws before any request is made.
        if (id == null){
            model.getFileList(userModel.getUsername(), new CustomDisposableObserver<LibraryList>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The loading overlay is shown before the request runs and stays up until
                    // onComplete or onError dismisses it.
                    loadingView.showLoadingView(R.string.reslibrary_newwork_loading, null);
                }

                @Override
                public void onNext(LibraryList libraryList) {
                    // Folder nodes go in first and file entries after them, so a reply with 2
                    // nodes and 3 files gives the view 5 items with the folders at indices 0 and
                    // 1. A null part adds nothing instead of throwing, and the raw ArrayList lets
                    // both element types share one list.
                    ArrayList list = new ArrayList<>();
                    list.addAll(libraryList.getZNodes() != null ? libraryList.getZNodes() : new ArrayList());
                    list.addAll(libraryList.getFileData() != null? libraryList.getFileData() : new ArrayList());
                    // The view is refreshed even with an empty list, so an earlier listing is
                    // replaced rather than left on screen.
                    view.onRefresh(list);
                    if (list.isEmpty()){
                        loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata, null);
                    } else {
                        loadingView.hiddenNodataView();
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    LogUtil.i("PubRepositoryPresenter", e.getMessage());
                    // The error path dismisses the loading overlay itself, so the overlay is
                    // hidden whether the request ends in onComplete or onError.
                    loadingView.dimissLoadingView();
                    // On error the no-data overlay shows the error's code and message where the
                    // list would be.
                    loadingView.showNodataView(R.drawable.no_resource, e.code, e.message);
                }

                @Override
                public void onComplete() {
                    loadingView.dimissLoadingView();
                }
            });
        } else {
            // Lists the children of the folder whose numeric id was given, using the same merging
            // and overlay handling as the top-level branch.
            model.getChildFileList(userModel.getUsername(), Integer.parseInt(id), new CustomDisposableObserver<LibraryList>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loadingView.showLoadingView(R.string.reslibrary_newwork_loading, null);
                }

                @Override
                public void onNext(LibraryList libraryList) {
                    ArrayList list = new ArrayList<>();
                    list.addAll(libraryList.getZNodes() != null ? libraryList.getZNodes() : new ArrayList());
                    list.addAll(libraryList.getFileData() != null? libraryList.getFileData() : new ArrayList());
                    view.onRefresh(list);
                    if (list.isEmpty()){
                        loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata, null);
                    } else {
                        loadingView.hiddenNodataView();
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    LogUtil.i("PubRepositoryPresenter", e.getMessage());
                    loadingView.dimissLoadingView();
                    loadingView.showNodataView(R.drawable.no_resource, e.code, e.message);
                }

                @Override
                public void onComplete() {
                    loadingView.dimissLoadingView();
                }
            });
        }
    }

    /**
     * 获取个人资源库文件列表
     * @param id
     */
    public void getSelfFileList(String id){
        // Mirrors getFileList for the personal library: a null id lists its top level, and any
        // other id must parse as an integer.
        if (id == null){
            model.getSelfFileList(userModel.getUsername(), new CustomDisposableObserver<LibraryList>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loadingView.showLoadingView(R.string.reslibrary_newwork_loading, null);
                }

                @Override
                public void onNext(LibraryList libraryList) {
                    ArrayList list = new ArrayList<>();
                    list.addAll(libraryList.getZNodes() != null ? libraryList.getZNodes() : new ArrayList());
                    list.addAll(libraryList.getFileData() != null? libraryList.getFileData() : new ArrayList());
                    view.onRefresh(list);
                    if (list.isEmpty()){
                        loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata, null);
                    } else {
                        loadingView.hiddenNodataView();
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    LogUtil.i("PubRepositoryPresenter", e.getMessage());
                    loadingView.dimissLoadingView();
                    loadingView.showNodataView(R.drawable.no_resource, e.code, e.message);
                }

                @Override
                public void onComplete() {
                    loadingView.dimissLoadingView();
                }
            });
        } else {
            // Personal-library child listing; a non-numeric id throws here before the observer's
            // onStart runs.
            model.getSelfChildFileList(userModel.getUsername(), Integer.parseInt(id), new CustomDisposableObserver<LibraryList>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loadingView.showLoadingView(R.string.reslibrary_newwork_loading, null);
                }

                @Override
                public void onNext(LibraryList libraryList) {
                    ArrayList list = new ArrayList<>();
                    list.addAll(libraryList.getZNodes() != null ? libraryList.getZNodes() : new ArrayList());
                    list.addAll(libraryList.getFileData() != null? libraryList.getFileData() : new ArrayList());
                    view.onRefresh(list);
                    if (list.isEmpty()){
                        loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata, null);
                    } else {
                        loadingView.hiddenNodataView();
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    LogUtil.i("PubRepositoryPresenter", e.getMessage());
                    loadingView.dimissLoadingView();
                    loadingView.showNodataView(R.drawable.no_resource, e.code, e.message);
                }

                @Override
                public void onComplete() {
                    loadingView.dimissLoadingView();
                }
            });
        }
    }

    /**
     * 新建文件夹
     * @param name
     */
    public void newFolder(String folderId, String name){
        // The new folder is named by the name argument and made in the folder folderId names.
        model.newFolder(userModel.getUsername(), folderId, name, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_create, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                // Result 1 reports success and -1 reports failure; any other code, such as 0,
                // falls through to createFolderError.
                if (response.getResult() == 1){
                    view.createFolderSuccess();
                } else if (response.getResult() == -1){
                    view.createFolderFailure();
                } else {
                    view.createFolderError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                // A failed request reports the same error callback as an unexpected result code,
                // then hides the loading overlay.
                view.createFolderError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * 复制
     * @param fileIds
     * @param sourceFolderId
     * @param targetFolderId
     */
    public void copy(String fileIds, String sourceFolderId, String targetFolderId){
        // fileIds is a single string passed to the model unchanged, together with the folder the
        // files come from and the folder they go to.
        model.copy(userModel.getUsername(), fileIds, sourceFolderId, targetFolderId, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_copy, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                // Same three-way mapping as newFolder: 1 goes to copySuccess, -1 to copyFailure,
                // and anything else to copyError.
                if (response.getResult() == 1){
                    view.copySuccess();
                } else if (response.getResult() == -1){
                    view.copyFailure();
                } else {
                    view.copyError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                view.copyError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * 移动
     * @param fileIds
     * @param sourceFolderId
     * @param targetFolderId
     */
    public void move(String fileIds, String sourceFolderId, String targetFolderId){
        // Shows the move-specific loading text, but reports its outcome through the view's remove
        // callbacks.
        model.move(userModel.getUsername(), fileIds, sourceFolderId, targetFolderId, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_move, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                // Result 1 calls removeSuccess and -1 calls removeFailure; every other code and
                // any error call removeError.
                if (response.getResult() == 1){
                    view.removeSuccess();
                } else if (response.getResult() == -1){
                    view.removeFailure();
                } else {
                    view.removeError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                view.removeError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * 删除
     * @param list
     */
    public void delete(ArrayList<FileParam> list){
        // The whole FileParam list goes to the model in one call, so the view gets a single
        // success, failure or error callback for the batch rather than one per file.
        model.delete(userModel.getUsername(), list, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                // Result 1 calls deleteSuccess, -1 calls deleteFailure, and other codes call
                // deleteError.
                if (response.getResult() == 1){
                    view.deleteSuccess();
                } else if (response.getResult() == -1){
                    view.deleteFailure();
                } else {
                    view.deleteError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                view.deleteError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * 文件的下载
     * @param id
     */
    public void download(int id, String name){
        // A null name skips the download entirely, with no request, no overlay and no view
        // callback.
        if (name != null){
            // The view itself is passed to the model instead of an observer, so no loading overlay
            // is shown here.
            model.download(userModel.getUsername(), id, name, view);
        }
    }

    /**
     * Downloads by url under the given file name; unlike the id-based overload it applies no null
     * check before calling the model.
     */
    public void download(String url, String fileName){
        model.download(userModel.getUsername(), url, fileName, view);
    }

    /**
     * 多文件下载
     */
    public void downloadMany(String urls,  String fileIds, String filePaths, String fileNames){
        // No username is sent. The four strings go to the model as given, so any pairing of urls
        // with ids, paths and names is left to the model.
        model.downloadMany(urls, fileIds, filePaths, fileNames, view);
    }

    /**
     * 文件预览
     * @param link
     */
    public void preview(String link){
        // Only the link reaches the model; nothing is shown on the loading view and no view
        // callback is made here.
        model.preview(link);
    }

    //删除文件到回收站
    public void recycle(String dirId, String fileIds){
        // Sends the files named by fileIds in folder dirId to the recycle bin, with the recycle
        // loading text shown meanwhile.
        model.recycle(userModel.getUsername(), dirId, fileIds, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_recycle, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                // Result 1 calls recycleSuccess and -1 calls recycleFailure; other codes and
                // errors call recycleError.
                if (response.getResult() == 1){
                    view.recycleSuccess();
                } else if (response.getResult() == -1){
                    view.recycleFailure();
                } else {
                    view.recycleError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                view.recycleError();
                loadingView.dimissLoadingView();
            }
        });
    }

    //从回收站彻底删除
    public void clear(int id){
        // Permanently removes the recycle-bin entry with this numeric id.
        model.clear(userModel.getUsername(), id, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_clear, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                // Result 1 calls clearSuccess and -1 calls clearFailure; any other code, or an
                // error in onError, calls clearError.
                if (response.getResult() == 1){
                    view.clearSuccess();
                } else if (response.getResult() == -1){
                    view.clearFailure();
                } else {
                    view.clearError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                view.clearError();
                loadingView.dimissLoadingView();
            }
        });
    }
}
