/*
 * Single entry point for the share and recycle-bin requests. Each public method builds the service
 * call and hands it, with the caller's observer, to run. run subscribes on the io scheduler and
 * delivers to the observer on the Android main thread, so the observer owns success, error and
 * disposal. Recycle-bin listings first pass through recycleLists, which turns the raw JsonArray
 * answer into one RecycleList per array element.
 */
package com.sylevo.intelligentteach.reslibrary.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.bean.RecycleList;
import com.sylevo.intelligentteach.reslibrary.bean.ShareListEntity;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Singleton over MyHttpService (shares and recycle bins), with the threading of the other Api
 * classes: request on io, answer on the main thread.
 */
public class MyApi extends Api {
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile MyApi mInstance;

    public static MyApi getInstance() {
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (MyApi.class) {
                if (mInstance == null) {
                    mInstance = new MyApi();
                }
            }
        }
        return mInstance;
    }

    @Override
    public MyHttpService getApiService() {
        // Created from ResLibraryHttpUtils' Retrofit on first use, then reused by every later
        // request.
        if (null == mHttpService) {
            mHttpService = ResLibraryHttpUtils.getInstance().create(MyHttpService.class);
        }
        return (MyHttpService) mHttpService;
    }

    private static <T> void run(Observable<T> observable, CustomDisposableObserver<T> observer) {
        // subscribeOn sets where the request runs; observeOn moves results to the main thread, so
        // observers may touch views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /** Each element of a recycle-bin answer as a RecycleList ([0] paging, [1] resJo). */
    private static Observable<ArrayList<RecycleList>> recycleLists(Observable<JsonArray> answer) {
        return answer.map(new Function<JsonArray, ArrayList<RecycleList>>() {
            @Override
            public ArrayList<RecycleList> apply(JsonArray jsonArray) {
                ArrayList<RecycleList> lists = new ArrayList<>();
                // An empty array gives an empty list. An element that is not a JSON object makes
                // fromJson throw, and map turns that into the observer's onError.
                for (JsonElement element : jsonArray) {
                    lists.add(new Gson().fromJson(element, RecycleList.class));
                }
                return lists;
            }
        });
    }

    public void search(String userName, String searchStr, CustomDisposableObserver<ShareListEntity> observer) {
        run(getApiService().search(userName, searchStr), observer);
    }

    public void recive(String userName, String searchStr, CustomDisposableObserver<ShareListEntity> observer) {
        run(getApiService().recive(userName, searchStr), observer);
    }

    public void del(String userName, String id, CustomDisposableObserver<HttpResponse<String>> observer) {
        run(getApiService().del(userName, id), observer);
    }

    public void reback(String userName, String ids, CustomDisposableObserver<HttpResponse<String>> observer) {
        run(getApiService().reback(userName, ids), observer);
    }

    public void delRecycle(String userName, String ids, CustomDisposableObserver<HttpResponse<String>> observer) {
        run(getApiService().delRecycle(userName, ids), observer);
    }

    /** The personal disk's recycle bin. */
    public void listRecycle(String userName, int page, CustomDisposableObserver<ArrayList<RecycleList>> observer) {
        // The overload is picked at compile time by page's type: listRecycle(user, 1, o) reaches
        // the personal bin, listRecycle(user, "1", o) the public one.
        run(recycleLists(getApiService().listRecycle(userName, page)), observer);
    }

    /** The public library's recycle bin. */
    public void listRecycle(String userName, String page, CustomDisposableObserver<ArrayList<RecycleList>> observer) {
        run(recycleLists(getApiService().listRecycle(userName, page)), observer);
    }
}
