/*
 * Presenter that links a NetworkView and a LoadingView to NetworkModel for a file library: listing
 * folders and files, creating folders, copying, moving, deleting, recycling, clearing, downloading
 * and previewing. Most operations pass the current username from UserModel and an anonymous
 * CustomDisposableObserver to the model. The observer shows the loading overlay in onStart, maps
 * the response to a view callback in onNext, and dismisses the overlay in onComplete or onError.
 * Download and preview calls skip the observer and hand the view, or nothing, straight to the
 * model.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.LibraryList;
import com.sylevo.intelligentteach.reslibrary.bean.param.FileParam;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.NetworkModel;
import com.sylevo.intelligentteach.reslibrary.mvp.model.UserModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.NetworkView;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;
import com.sylevo.intelligentteach.utils.LoadingView;
import com.sylevo.intelligentteach.utils.LogUtil;

import java.util.ArrayList;

/**
 * Holds the view and loading view given by the caller and builds its own models, so each presenter
 * instance has its own NetworkModel and UserModel.
 */
public class NetworkPresenter extends BasePresenter {

    private LoadingView loadingView;
    private NetworkModel model;
    private NetworkView view;
    /**
     * The username is read from this model at the start of every request, not stored, so a change
     * of user is picked up by the next call.
     */
    private UserModel userModel;

    /**
     * Both references are stored as given with no null check; every observer below dereferences
     * them, so passing null fails at the first callback.
     */
    public NetworkPresenter(NetworkView view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        model = new NetworkModel();
        userModel = new UserModel();
    }

    /**
     * A null nodeId lists the root through getFileList; any other value is parsed as an int and
     * lists that node's children. A non-numeric id such as "12a" throws NumberFormatException
     * here, before any request starts or the loading overlay appears.
     */
    public void getFileList(String nodeId) {
        if (nodeId == null) {
            model.getFileList(userModel.getUsername(), new CustomDisposableObserver<LibraryList>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The overlay is shown in onStart, before the request emits, and stays up
                    // until onComplete or onError dismisses it.
                    loadingView.showLoadingView(R.string.reslibrary_newwork_loading, null);
                }

                @Override
                public void onNext(LibraryList libraryList) {
                    // Nodes go into the list first and file entries after them; a null list from
                    // the response counts as empty. With 2 nodes and 3 files, the view receives 5
                    // items, and the nodes sit at indices 0 and 1.
                    ArrayList list = new ArrayList<>();

                    list.addAll(libraryList.getZNodes() != null ? libraryList.getZNodes() : new ArrayList());
                    list.addAll(libraryList.getFileData() != null ? libraryList.getFileData() : new ArrayList());

                    // The view is refreshed even when the list is empty, so old entries are
                    // cleared before the no-data placeholder appears.
                    view.onRefresh(list);

                    // onNext only switches the placeholder; the loading overlay is dismissed later
                    // in onComplete.
                    if (list.isEmpty())
                        loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata, null);
                    else loadingView.hiddenNodataView();
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    LogUtil.i("PubRepositoryPresenter", e.getMessage());

                    // The overlay is dismissed first, then the placeholder shows the error's code
                    // and message in the argument slots that the success path fills with a string
                    // resource and null.
                    loadingView.dimissLoadingView();
                    loadingView.showNodataView(R.drawable.no_resource, e.code, e.message);
                }

                @Override
                public void onComplete() {
                    loadingView.dimissLoadingView();
                }
            });
        } else {
            // Child listing uses the same handlers as the root branch, so the view cannot tell the
            // two apart from its callbacks.
            model.getChildFileList(userModel.getUsername(), Integer.parseInt(nodeId), new CustomDisposableObserver<LibraryList>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loadingView.showLoadingView(R.string.reslibrary_newwork_loading, null);
                }

                @Override
                public void onNext(LibraryList libraryList) {
                    ArrayList list = new ArrayList<>();

                    list.addAll(libraryList.getZNodes() != null ? libraryList.getZNodes() : new ArrayList());
                    list.addAll(libraryList.getFileData() != null ? libraryList.getFileData() : new ArrayList());

                    view.onRefresh(list);

                    if (list.isEmpty())
                        loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata, null);
                    else loadingView.hiddenNodataView();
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
     * Result code 1 maps to createFolderSuccess, -1 to createFolderFailure, and any other code to
     * createFolderError.
     */
    public void newFolder(String folderId, String folderName) {
        model.newFolder(userModel.getUsername(), folderId, folderName, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_create, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                // super.onNext runs first, then the result code alone picks the callback; the
                // response body is not read.
                if (response.getResult() == 1)
                    view.createFolderSuccess();
                else if (response.getResult() == -1)
                    view.createFolderFailure();
                else view.createFolderError();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
                // A transport or parsing error lands on the same createFolderError callback as an
                // unknown result code, and the overlay is dismissed afterwards.
                view.createFolderError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * Node ids, the target and resource ids go to the model as strings, unchanged; the 1 / -1 /
     * other result mapping matches newFolder.
     */
    public void copy(String nodeIds, String targetNodeId, String resourceIds) {
        model.copy(userModel.getUsername(), nodeIds, targetNodeId, resourceIds, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_copy, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                if (response.getResult() == 1)
                    view.copySuccess();
                else if (response.getResult() == -1)
                    view.copyFailure();
                else view.copyError();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
                view.copyError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * A move reports through the remove* callbacks of the view, using the same 1 / -1 / other
     * mapping.
     */
    public void move(String nodeIds, String targetNodeId, String resourceIds) {
        model.move(userModel.getUsername(), nodeIds, targetNodeId, resourceIds, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_move, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                // For example, a result of -1 calls removeFailure, while a result of 0 or 2 calls
                // removeError.
                if (response.getResult() == 1)
                    view.removeSuccess();
                else if (response.getResult() == -1)
                    view.removeFailure();
                else view.removeError();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
                view.removeError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * The FileParam list goes to the model unchanged; deleteError covers both unknown result codes
     * and observer errors.
     */
    public void delete(ArrayList<FileParam> list) {
        model.delete(userModel.getUsername(), list, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                if (response.getResult() == 1)
                    view.deleteSuccess();
                else if (response.getResult() == -1)
                    view.deleteFailure();
                else view.deleteError();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
                view.deleteError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * A null url skips the request without any callback to the view. The view goes to the model in
     * place of an observer, so this presenter shows no loading overlay for downloads.
     */
    public void download(int resourceId, String url) {
        if (url != null)
            model.download(userModel.getUsername(), resourceId, url, view);
    }

    /**
     * This overload identifies the item by node id and resource id strings instead of an int id
     * and a url, and does not check for null.
     */
    public void download(String nodeId, String resourceId) {
        model.download(userModel.getUsername(), nodeId, resourceId, view);
    }

    /**
     * Unlike the other operations, no username is passed here; the ids, names and zip name go to
     * the model as given.
     */
    public void downloadMany(String nodeIds, String resourceIds, String nodeNames, String zip_name) {
        model.downloadMany(nodeIds, resourceIds, nodeNames, zip_name, view);
    }

    /**
     * Only the node id is passed, with no username, view or observer, so this presenter gets no
     * result from a preview.
     */
    public void preview(String nodeId) {
        model.preview(nodeId);
    }

    /**
     * Recycle uses the same pattern as delete: the loading text in onStart, then result 1 success,
     * -1 failure, and any other code or error recycleError.
     */
    public void recycle(String nodeIds, String resourceIds) {
        model.recycle(userModel.getUsername(), nodeIds, resourceIds, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_recycle, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                if (response.getResult() == 1)
                    view.recycleSuccess();
                else if (response.getResult() == -1)
                    view.recycleFailure();
                else view.recycleError();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
                view.recycleError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * The type is passed through unchecked; its meaning and valid range are left to the model.
     */
    public void clear(int type) {
        model.clear(userModel.getUsername(), type, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_clear, null);
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                super.onNext(response);
                // As elsewhere, only getResult is inspected, and onComplete is the step that
                // removes the overlay after a successful response.
                if (response.getResult() == 1)
                    view.clearSuccess();
                else if (response.getResult() == -1)
                    view.clearFailure();
                else view.clearError();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable t) {
                view.clearError();
                loadingView.dimissLoadingView();
            }
        });
    }
}
