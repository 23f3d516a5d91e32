/*
 * Drives the recycle-bin screens for two stores, the public directory and the cloud. Each request
 * goes to MyRecycleModel along with the user name read from UserModel, and the presenter turns the
 * async callbacks into LoadingView and MyRecycleView updates. Every request follows the same
 * sequence: onStart shows a loading message, onNext either hands data to the view or picks an
 * outcome by result code, and onComplete or onError dismisses the loading view. The two stores
 * differ only in which model method is called, and in listing taking a keyword for the public
 * store versus an order value for the cloud.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.RecycleList;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.MyRecycleModel;
import com.sylevo.intelligentteach.reslibrary.mvp.model.UserModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyRecycleView;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;
import com.sylevo.intelligentteach.utils.LoadingView;

import java.util.ArrayList;

/**
 * Holds no list or selection state of its own; each call is independent, results go straight to
 * the view, and overlapping calls all drive the same loadingView.
 */
public class MyRecyclePresenter extends BasePresenter {
    private MyRecycleView view;
    private MyRecycleModel model;
    private UserModel userModel;
    /**
     * Used by every request for the loading, no-data and dismiss states; the caller supplies it,
     * while the model and user model are created in the constructor.
     */
    private LoadingView loadingView;

    public MyRecyclePresenter(MyRecycleView view, LoadingView loadingView) {
        this.view = view;
        this.model = new MyRecycleModel();
        this.userModel = new UserModel();
        this.loadingView = loadingView;
    }

    /**
     * Lists public-directory recycle entries filtered by keyword; the user name is fetched from
     * UserModel on each call rather than stored in the presenter.
     */
    public void getListPub(String keyword) {
        //获取公共目录回收站列表

        model.getListPub(userModel.getUsername(), keyword, new CustomDisposableObserver<ArrayList<RecycleList>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_loading,null);
            }

            @Override
            public void onNext(ArrayList<RecycleList> recycleLists) {
                super.onNext(recycleLists);
                // Null and empty replies are treated alike: both show the no-data placeholder
                // instead of calling setList, so the view never receives an empty list from here.
                if (null !=recycleLists && !recycleLists.isEmpty()){
                    view.setList(recycleLists);
                }else {
                    loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata,null);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after onNext, so the loading indicator is removed both after setList and
                // after the no-data placeholder has been shown.
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Failure reuses the no-data placeholder, but with the error's own code and
                // message in place of the fixed nodata string; the loading indicator is then
                // dismissed here rather than left to onComplete.
                loadingView.showNodataView(R.drawable.no_resource, responeThrowable.code, responeThrowable.message);
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * idList is handed to the model unchanged; the presenter neither splits nor checks it.
     */
    public void deletePub(String idList) {
        //删除公共目录回收站数据
        model.deletePub(userModel.getUsername(), idList, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete,null);
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                super.onNext(httpResponse);
                // Result codes map as 1 to success, -1 to failure and any other value to error, so
                // a reply with result 0 ends in deleteError.
                if (httpResponse.getResult() == 1){
                    view.deleteSuccess();
                }else if (httpResponse.getResult() == -1){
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
                // An error raised before any reply also ends in deleteError, the same callback as
                // an unrecognised result code, so the view sees both cases the same way.
                view.deleteError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * Same flow as deletePub, but with the restore loading text and the restore callbacks on the
     * view.
     */
    public void restorePub(String idList) {
        //撤回公共目录回收站数据

        model.restorePub(userModel.getUsername(), idList, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_restore,null);
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                super.onNext(httpResponse);
                // Same 1 / -1 / other mapping as deletePub; a result of 2, for example, reaches
                // restoreError.
                if (httpResponse.getResult() == 1){
                    view.restoreSuccess();
                }else if (httpResponse.getResult() == -1){
                    view.restoreFailure();
                }else {
                    view.restoreError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                view.restoreError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * The cloud listing takes an int order instead of a keyword; the reply is handled exactly as
     * in getListPub.
     */
    public void getListNetwork(int order) {
        //获取云回收站列表

        model.getListNetwork(userModel.getUsername(), order, new CustomDisposableObserver<ArrayList<RecycleList>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_loading,null);
            }

            @Override
            public void onNext(ArrayList<RecycleList> recycleLists) {
                super.onNext(recycleLists);
                if (recycleLists != null && !recycleLists.isEmpty()){
                    view.setList(recycleLists);
                }else {
                    loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata,null);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Unlike the delete and restore calls, listing errors go to the placeholder with
                // the error's code and message, not to a view callback.
                loadingView.showNodataView(R.drawable.no_resource, responeThrowable.code, responeThrowable.message);
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * Cloud counterpart of deletePub; only the model method differs, so deleteSuccess,
     * deleteFailure and deleteError are shared by both stores and the view is not told which store
     * answered.
     */
    public void deleteNetwork(String idList) {
        //删除云回收站数据

        model.deleteNetwork(userModel.getUsername(), idList, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete,null);
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                super.onNext(httpResponse);
                if (httpResponse.getResult() == 1){
                    view.deleteSuccess();
                }else if (httpResponse.getResult() == -1){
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
                view.deleteError();
                loadingView.dimissLoadingView();
            }
        });
    }
    
    /**
     * Cloud counterpart of restorePub, sharing the same restore callbacks and loading text.
     */
    public void restoreNetwork(String idList) {
        //撤回云回收站数据

        model.restoreNetwork(userModel.getUsername(), idList, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_restore,null);
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                super.onNext(httpResponse);
                if (httpResponse.getResult() == 1){
                    view.restoreSuccess();
                }else if (httpResponse.getResult() == -1){
                    view.restoreFailure();
                }else {
                    view.restoreError();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                view.restoreError();
                loadingView.dimissLoadingView();
            }
        });
    }
}
