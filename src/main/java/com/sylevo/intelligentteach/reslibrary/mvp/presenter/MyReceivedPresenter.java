/*
 * Drives the received-shares screen through network requests. Each request goes to the model with
 * the current user name and an observer that shows the loading view in onStart, sends the outcome
 * to the view in onNext, and hides the loading view in onComplete or onError. Listing shows a
 * no-data view for empty or failed results; delete and shareToUsers turn the integer result into
 * success, failure or error callbacks, and share checks for a returned URL. Search reuses the list
 * request with the key as its name filter, and preview is forwarded to the model without an
 * observer.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.ShareEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.MyReceivedModel;
import com.sylevo.intelligentteach.reslibrary.mvp.model.UserModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyReceivedView;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;
import com.sylevo.intelligentteach.utils.LoadingView;

public class MyReceivedPresenter extends BasePresenter {
    private MyReceivedModel model;
    private MyReceivedView view;
    /**
     * Read for the user name that every request sends first.
     */
    private UserModel userModel;
    /**
     * Shown and hidden by each observer in this class.
     */
    private LoadingView loadingView;
    /**
     * Builds the model and user model; this constructor takes no LoadingView.
     */
    public MyReceivedPresenter(MyReceivedView view) {
        this.view = view;
        this.model = new MyReceivedModel();
        userModel = new UserModel();
    }

    /**
     * Takes the LoadingView that every observer below shows and hides.
     */
    public MyReceivedPresenter(MyReceivedView view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        this.model = new MyReceivedModel();
        userModel = new UserModel();
    }

    public void getList(String name) {
        // name is passed as the filter, so search can reuse this request with its key.
        model.getList(userModel.getUsername(),name, new CustomDisposableObserver<ShareListEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                // Shows the loading message before results arrive.
                loadingView.showLoadingView(R.string.reslibrary_newwork_loading,null);
            }

            @Override
            public void onNext(ShareListEntity shareListEntity) {
                super.onNext(shareListEntity);
                // A null or empty list, for example one with zero entries, shows the no-data view
                // and returns, so setList is only called with at least one entry.
                if (shareListEntity.getList() == null || shareListEntity.getList().isEmpty()){
                    loadingView.showNodataView(R.drawable.no_resource,R.string.reslibrary_newwork_nodata,null);
                    return;
                }
                view.setList(shareListEntity);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Hides the loading view once the stream completes, including after the no-data
                // path.
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Hides the loading view first, then shows the no-data view with the throwable's
                // code and message instead of the fixed text used for an empty list.
                loadingView.dimissLoadingView();
                loadingView.showNodataView(R.drawable.no_resource,responeThrowable.code,responeThrowable.message);
            }
        });
    }

    public void search(String key){
        // Same request, views and callbacks as getList, with the key as the name filter.
        getList(key);
    }

    public void delete(String id) {
        // Sends the user name and the id of the share to remove.
        model.delete(userModel.getUsername(),id, new CustomDisposableObserver<HttpResponse<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete,null);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                super.onNext(stringHttpResponse);
                // 1 gives deleteSuccess, -1 deleteFailure, any other value such as 0 deleteError.
                if (stringHttpResponse.getResult() == 1) {
                    view.deleteSuccess();
                }else if (stringHttpResponse.getResult() == -1) {
                    view.deleteFailure();
                }else {
                    view.deleteError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // A request error ends in deleteError, the same callback as an unrecognised
                // result.
                view.deleteError();
                loadingView.dimissLoadingView();
            }
        });
    }

    public void preview(String resourceId) {
        // Forwards the resource id only; no outcome comes back through this presenter.
        this.model.preview(resourceId);
    }

    public void share(String shareUserId, String userIds) {
        // Sends the user name, then shareUserId and userIds as given; the observer expects a
        // ShareEntity rather than an HttpResponse.
        model.share(userModel.getUsername(),shareUserId,userIds, new CustomDisposableObserver<ShareEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete,null);
            }

            @Override
            public void onNext(ShareEntity shareEntity) {
                super.onNext(shareEntity);
                // Success needs both a non-null entity and a non-null URL; an entity with a null
                // URL counts as shareLinkFailure.
                if (shareEntity != null && shareEntity.getUrl() != null) {
                    view.shareLinkSuccess();
                }else {
                    view.shareLinkFailure();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Request errors go to shareLinkError, separate from the failure reported for a
                // missing URL.
                view.shareLinkError();
                loadingView.dimissLoadingView();
            }
        });
    }

    public void shareToUsers(int ids,int types) {
        // ids and types are ints here, sent after the user name.
        model.shareToUsers(userModel.getUsername(),ids,types, new CustomDisposableObserver<HttpResponse<String>>() {

            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete,null);
            }

            @Override
            public void onNext(HttpResponse<String> stringHttpResponse) {
                super.onNext(stringHttpResponse);
                // 1 gives shareUsersSuccess, -1 shareUsersFailure, other values shareUsersError.
                if (stringHttpResponse.getResult() == 1) {
                    view.shareUsersSuccess();
                }else if (stringHttpResponse.getResult() == -1) {
                    view.shareUsersFailure();
                }else {
                    view.shareUsersError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // A request error reports shareUsersError and hides the loading view, so it does
                // not stay up when onComplete is not reached.
                view.shareUsersError();
                loadingView.dimissLoadingView();
            }
        });
    }
}
