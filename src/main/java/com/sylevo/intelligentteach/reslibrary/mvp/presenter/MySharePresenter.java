/*
 * Backs the my-shares screen: it lists the user's shares, deletes one, requests a share link,
 * shares a resource to users and forwards previews, each through MyShareModel with the user name
 * from UserModel. Network calls follow one callback sequence: onStart shows a loading message,
 * onNext chooses a view callback from the reply, and onComplete or onError dismisses the
 * indicator. Search simply reruns the listing with a keyword. Every network call uses the loading
 * view, so the presenter has to be built with the constructor that supplies one before those calls
 * are made.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.presenter;

import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.bean.ShareEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;
import com.sylevo.intelligentteach.reslibrary.mvp.base.BasePresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.model.MyShareModel;
import com.sylevo.intelligentteach.reslibrary.mvp.model.UserModel;
import com.sylevo.intelligentteach.reslibrary.mvp.view.MyShareView;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.sylevo.intelligentteach.utils.ExceptionHandle;
import com.sylevo.intelligentteach.utils.LoadingView;

public class MySharePresenter extends BasePresenter {
    private MyShareView view;
    private MyShareModel model;
    private UserModel userModel;
    /**
     * Set only by the constructor that takes a LoadingView; the other two constructors leave it
     * null.
     */
    private LoadingView loadingView;

    /**
     * Lets the caller supply the model, for example a prepared instance; loadingView stays unset,
     * so among the methods only preview avoids it.
     */
    public MySharePresenter(MyShareView view, MyShareModel model) {
        super();
        this.view = view;
        this.model = model;
        userModel = new UserModel();

    }

    /**
     * Creates its own model, but like the previous constructor it leaves loadingView unset.
     */
    public MySharePresenter(MyShareView view) {
        super();
        this.view = view;
        model = new MyShareModel();
        userModel = new UserModel();
    }

    /**
     * The only constructor that sets loadingView, which getList, delete, share and shareToUsers
     * use in every onStart.
     */
    public MySharePresenter(MyShareView view, LoadingView loadingView) {
        super();
        this.view = view;
        this.loadingView = loadingView;
        model = new MyShareModel();
        userModel = new UserModel();
    }

    public void getList(String keyword) {
        //获取我分享的列表
        model.getList(userModel.getUsername(), keyword, new CustomDisposableObserver<ShareListEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_loading,null);
            }

            @Override
            public void onNext(ShareListEntity listEntity) {
                super.onNext(listEntity);
                // Only the inner list is tested: a null or empty list shows the no-data
                // placeholder, otherwise the whole entity, not just its list, goes to setList.
                if ( null ==listEntity.getList() || listEntity.getList().isEmpty()){
                    loadingView.showNodataView(R.drawable.no_resource, R.string.reslibrary_newwork_nodata,null);
                }else {
                    view.setList(listEntity);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Here the indicator is dismissed before the error placeholder is shown, the
                // reverse order of the recycle-list error handlers.
                loadingView.dimissLoadingView();
                loadingView.showNodataView(R.drawable.no_resource, responeThrowable.code, responeThrowable.message);
            }
        });
    }

    /**
     * Has no request of its own; it reruns getList with the keyword, so the loading, no-data and
     * error behaviour is identical.
     */
    public void search(String keyword) {
        //搜索我分享的列表
        getList(keyword);
    }

    /**
     * resourceId is a String here, whereas shareToUsers takes an int id.
     */
    public void delete(String resourceId) {
        //删除分享列表
        model.delete(userModel.getUsername(), resourceId, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_delete,null);
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                super.onNext(httpResponse);
                // Maps 1 to deleteSuccess, -1 to deleteFailure and anything else, such as 0, to
                // deleteError.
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
                // Errors go to the no-data placeholder with the error's code and message rather
                // than to deleteError, so the view gets no delete callback on this path.
                loadingView.showNodataView(R.drawable.no_resource, responeThrowable.code, responeThrowable.message);
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * A synchronous hand-off to the model with no observer, user name or loading state; whatever
     * previewing involves happens inside the model.
     */
    public void preview(String resourceId) {
        //预览分享资源
        model.preview(resourceId);
    }

    public void share(String resourceId, String type) {
        //获取分享链接

        model.share(userModel.getUsername(), resourceId, type, new CustomDisposableObserver<ShareEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_loading,null);
            }

            @Override
            public void onNext(ShareEntity shareEntity) {
                super.onNext(shareEntity);
                // Success is judged by whether a URL is present rather than by a result code, and
                // the URL is not passed on, so shareLinkSuccess gets nothing from this reply.
                if (null == shareEntity || null == shareEntity.getUrl()){
                    view.shareLinkFailure();
                }else {
                    view.shareLinkSuccess();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loadingView.dimissLoadingView();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                // Errors go to shareLinkError, kept separate from shareLinkFailure, which means a
                // reply arrived without a URL.
                view.shareLinkError();
                loadingView.dimissLoadingView();
            }
        });
    }

    /**
     * The resource id is an int here, and it is sent to the model together with the userType
     * value, both unchanged.
     */
    public void shareToUsers(int resourceId,int userType) {
        //分享资源给用户
        model.shareToUsers(userModel.getUsername(), resourceId, userType, new CustomDisposableObserver<HttpResponse<String>>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingView.showLoadingView(R.string.reslibrary_newwork_loading,null);
            }

            @Override
            public void onNext(HttpResponse<String> httpResponse) {
                super.onNext(httpResponse);
                // Same 1 / -1 / other mapping as delete, applied to the shareUsers callbacks.
                if (httpResponse.getResult() == 1){
                    view.shareUsersSuccess();
                }else if (httpResponse.getResult() == -1){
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
                view.shareUsersError();
                loadingView.dimissLoadingView();
            }
        });
    }
}
