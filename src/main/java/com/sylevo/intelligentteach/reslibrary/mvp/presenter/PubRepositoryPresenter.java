/*
 * Drives the public repository screen: each request method takes the username from UserModel,
 * passes it with its arguments to PubRepositoryModel, and gets the reply through an anonymous
 * CustomDisposableObserver. That observer shows a loading overlay in onStart and routes the reply
 * to a matching PubRepositoryView callback. It hides the overlay in onComplete or onError. Listing
 * calls also fill the view and switch a no-data placeholder on or off. The download and preview
 * calls hand work to the model without an observer, so no overlay is shown for them here.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.LibraryList;
import com.sylevo.intelligentteach.reslibrary.bean.param.FileParam;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.PubRepositoryModel;
import com.sylevo.intelligentteach.reslibrary.mvp.model.UserModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.PubRepositoryView;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;
import com.sylevo.intelligentteach.utils.LoadingView;
import com.sylevo.intelligentteach.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PubRepositoryPresenter extends BasePresenter {

    private PubRepositoryView view;
    private PubRepositoryModel model;
    /**
     * Supplies the username sent with every request except downloadMany and preview.
     */
    private UserModel userModel;

    /**
     * Overlay shared by every observer in this class: each request shows it in onStart and hides
     * it in onComplete or onError, and listing calls also use its no-data view.
     */
    private LoadingView loadingView;

    /**
     * Takes the view and overlay from the caller but builds both models itself, unlike the other
     * presenters, which also accept an injected model.
     */
    public PubRepositoryPresenter(PubRepositoryView view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        model = new PubRepositoryModel();
        userModel = new UserModel();
        userModel = new UserModel();
    }

    /**
     * 获取文件列表
     *
     * @param fileId
     */
    public void getFileList(String fileId) {
        // A null id calls getFileList with no parent id. Any other id is parsed as a decimal int
        // for getChildFileList, so "42" becomes 42, while a non-numeric id throws
        // NumberFormatException before any request starts.
        if (fileId == null) {
            model.getFileList(userModel.getUsername(), new CustomDisposableObserver<LibraryList>() {

                @Override
                public void onStart() {
                    super.onStart();
                    loadingView.showLoadingView(R.string.reslibrary_newwork_loading, null);
                }

                @Override
                public void onNext(LibraryList libraryList) {
                    // Items from getZNodes come first, then items from getFileData, and a missing
                    // list counts as empty; for example, 2 nodes and 3 files give a 5-item list
                    // with the nodes at indexes 0 and 1.
                    ArrayList dataList = new ArrayList();
                    List znodesBeans = libraryList.getZNodes() != null ? libraryList.getZNodes() : new ArrayList();
                    List fileDataBeans = libraryList.getFileData() != null ? libraryList.getFileData() : new ArrayList();
                    dataList.addAll(znodesBeans);
                    dataList.addAll(fileDataBeans);
                    // The view is refreshed even when the list is empty, before the placeholder is
                    // chosen.
                    view.onRefresh(dataList);

                    // The loading overlay stays up here; only onComplete or onError dismisses it.
                    if (dataList.isEmpty()) {
                        loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata, null);
                    } else {
                        loadingView.hiddenNodataView();
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    LogUtil.i("PubRepositoryPresenter", e.getMessage());
                    loadingView.dimissLoadingView();
                    // On failure the placeholder shows the error's code and message in place of
                    // the no-data text.
                    loadingView.showNodataView(R.drawable.no_resource, e.code, e.message);
                }

                @Override
                public void onComplete() {
                    loadingView.dimissLoadingView();
                }
            });
        } else {
            // Handled the same way as the branch above; only the request differs, since it carries
            // the parsed parent id.
            model.getChildFileList(userModel.getUsername(), Integer.parseInt(fileId), new CustomDisposableObserver<LibraryList>() {

                @Override
                public void onStart() {
                    super.onStart();
                    loadingView.showLoadingView(R.string.reslibrary_newwork_loading, null);
                }

                @Override
                public void onNext(LibraryList libraryList) {
                    ArrayList dataList = new ArrayList();
                    List znodesBeans = libraryList.getZNodes() != null ? libraryList.getZNodes() : new ArrayList();
                    List fileDataBeans = libraryList.getFileData() != null ? libraryList.getFileData() : new ArrayList();
                    dataList.addAll(znodesBeans);
                    dataList.addAll(fileDataBeans);
                    view.onRefresh(dataList);

                    if (dataList.isEmpty()) {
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
     *
     * @param folderName
     */
    public void newFolder(String folderId, String folderName) {
        model.newFolder(userModel.getUsername(), folderId, folderName, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_create, null);
            }

            @Override
            public void onNext(HttpResponse<String> result) {
                super.onNext(result);
                // Result 1 means success, -1 a reported failure, and any other value an error; a
                // request that fails outright also lands in createFolderError through onError.
                if (result.getResult() == 1) {
                    view.createFolderSuccess();
                } else if (result.getResult() == -1) {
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
                view.createFolderError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * 复制
     *
     * @param toBecopyFileId
     * @param targetFolderId
     * @param copyFileName
     */
    public void copy(String toBecopyFileId, String targetFolderId, String copyFileName) {
        model.copy(userModel.getUsername(), toBecopyFileId, targetFolderId, copyFileName, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_copy, null);
            }

            @Override
            public void onNext(HttpResponse<String> result) {
                super.onNext(result);
                // Same three-way mapping as newFolder: 1 gives copySuccess, -1 gives copyFailure,
                // and anything else or a failed request gives copyError.
                if (result.getResult() == 1) {
                    view.copySuccess();
                } else if (result.getResult() == -1) {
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
     *
     * @param toBecutFileId
     * @param targetFolderId
     * @param cutFileName
     */
    public void move(String toBecutFileId, String targetFolderId, String cutFileName) {
        model.move(userModel.getUsername(), toBecutFileId, targetFolderId, cutFileName, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_move, null);
            }

            @Override
            public void onNext(HttpResponse<String> result) {
                super.onNext(result);
                // The move outcome is reported through the view's remove callbacks, using the same
                // 1, -1, other mapping.
                if (result.getResult() == 1) {
                    view.removeSuccess();
                } else if (result.getResult() == -1) {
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
     *
     * @param fileDatas
     */
    public void delete(ArrayList<FileParam> fileDatas) {
        // The whole list of FileParam entries goes in one request, so the view gets a single
        // success, failure or error for the batch.
        model.delete(userModel.getUsername(), fileDatas, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete, null);
            }

            @Override
            public void onNext(HttpResponse<String> result) {
                super.onNext(result);
                if (result.getResult() == 1) {
                    view.deleteSuccess();
                } else if (result.getResult() == -1) {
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
     * 下载
     *
     * @param fileId
     * @param filePath
     */
    public void download(int fileId, String filePath) {
        // A null path returns at once, with no request, no overlay and no view callback.
        if (filePath == null) {
            return;
        }
        // The view itself goes to the model in place of an observer, and this presenter does not
        // touch the overlay for downloads.
        model.download(userModel.getUsername(), fileId, filePath, view);
    }

    /**
     * 下载
     *
     * @param url
     * @param fileName
     */
    public void download(String url, String fileName) {
        // Overload keyed by URL and file name; as above, the view goes straight to the model with
        // no overlay.
        model.download(userModel.getUsername(), url, fileName, view);
    }

    /**
     * 批量下载
     */
    public void downloadMany(String path, String sourceid, String parentid,
                             String ZipName) {
        // No username is passed for batch downloads; the model gets the path, both ids and the zip
        // name exactly as given.
        model.downloadMany(path, sourceid, parentid, ZipName, view);
    }

    /**
     * 在线预览
     *
     * @param fileName
     */
    public void preview(String fileName) {
        // Only the file name goes to the model; nothing is reported back to the view or the
        // overlay from here.
        model.preview(fileName);
    }

    /**
     * 回收
     *
     * @param toBecutFileId
     * @param cutFileName
     */
    public void recycle(String toBecutFileId, String cutFileName) {
        model.recycle(userModel.getUsername(), toBecutFileId, cutFileName, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_recycle, null);
            }

            @Override
            public void onNext(HttpResponse<String> result) {
                super.onNext(result);
                // Same mapping again: 1 gives recycleSuccess, -1 gives recycleFailure, and any
                // other value or a failed request gives recycleError.
                if (result.getResult() == 1) {
                    view.recycleSuccess();
                } else if (result.getResult() == -1) {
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

    /**
     * 清空文件
     *
     * @param type
     */
    public void clear(int type) {
        // type is forwarded unchanged; the presenter gives it no meaning of its own and applies
        // the usual 1, -1, other mapping to the reply.
        model.clear(userModel.getUsername(), type, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_clear, null);
            }

            @Override
            public void onNext(HttpResponse<String> result) {
                super.onNext(result);
                if (result.getResult() == 1) {
                    view.clearSuccess();
                } else if (result.getResult() == -1) {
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
