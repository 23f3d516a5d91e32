/*
 * Singleton wrapper that issues the personal-library requests declared in NetLibraryHttpService
 * and hands each result to a caller-supplied CustomDisposableObserver. Every public method builds
 * the same chain: the Retrofit call, subscribeOn(Schedulers.io()), an optional map that reshapes a
 * raw JsonArray, and observeOn the Android main thread. Network work and parsing therefore stay
 * off the UI thread, while observer callbacks run on it. The three folder-listing methods fold an
 * array of partial objects into one LibraryList, and toCopy and getDepartmentTree turn the array
 * into a bean list. The Retrofit proxy is created lazily and cached in the inherited mHttpService
 * field.
 */
package com.sylevo.intelligentteach.reslibrary.api;

import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.reslibrary.bean.InboxEntity;
import com.sylevo.intelligentteach.reslibrary.bean.LibraryList;
import com.sylevo.intelligentteach.reslibrary.bean.MenuEntity;
import com.sylevo.intelligentteach.reslibrary.bean.NetLibSpaceEntity;
import com.sylevo.intelligentteach.reslibrary.bean.OrgEntity;
import com.sylevo.intelligentteach.reslibrary.bean.PathEntity;
import com.sylevo.intelligentteach.reslibrary.bean.ShareEntity;
import com.sylevo.intelligentteach.reslibrary.bean.UserEntity;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class NetLibraryApi extends Api {

    /**
     * volatile makes the instance written inside the lock visible, fully constructed, to threads
     * that read it in the unlocked first check of getInstance.
     */
    private static volatile NetLibraryApi mInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each constructing one.
     */
    public static NetLibraryApi getInstance() {
        if (mInstance == null) {
            synchronized (NetLibraryApi.class) {
                if (mInstance == null) {
                    mInstance = new NetLibraryApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds the NetLibraryHttpService proxy through ResLibraryHttpUtils on the first call and
     * returns the cached one afterwards; every request method goes through here.
     */
    @Override
    public NetLibraryHttpService getApiService() {
        if (null == mHttpService) {
            mHttpService = ResLibraryHttpUtils.getInstance().create(NetLibraryHttpService.class);
        }
        return (NetLibraryHttpService) mHttpService;
    }

    /**
     * Turns a parameter into query text: null gives "", a String is returned unchanged, and
     * anything else is serialized by Gson, so reqParams(5) gives "5" and a list of two beans gives
     * JSON array text holding two objects.
     */
    private static String reqParams(Object param) {
        String parameters = "";
        if (param != null) {
            if (param instanceof String) {
                parameters = (String) param;
            } else {
                Gson gson = new Gson();
                parameters = gson.toJson(param);
            }
        }
        return parameters;
    }

    /**
     * @param userNickname 个人
     * @param observer     观察者 consumer
     */
    public void selfRootFolder(String userNickname, CustomDisposableObserver<LibraryList> observer) {
        // Only this method passes the nickname through reqParams, so a null nickname is sent as an
        // empty userName value instead of null.
        getApiService().selfRootFolder(reqParams(userNickname)).subscribeOn(Schedulers.io())
                .map(new Function<JsonArray, LibraryList>() {
                    // Each array element is parsed as a LibraryList, and its non-null fileData and
                    // zNodes are copied onto one accumulator. An element with fileData A followed
                    // by one with zNodes B yields fileData A and zNodes B. When two elements carry
                    // the same field the later one wins, and an empty array returns a LibraryList
                    // with only its defaults.
                    @Override
                    public LibraryList apply(JsonArray jsonArray) throws Exception {
                        Gson gson = new Gson();
                        LibraryList libraryList = new LibraryList();
                        for (JsonElement jsonElement : jsonArray) {
                            LibraryList l = gson.fromJson(jsonElement, LibraryList.class);
                            if (l.getFileData() != null) {
                                libraryList.setFileData(l.getFileData());
                            }
                            if (l.getZNodes() != null) {
                                libraryList.setZNodes(l.getZNodes());
                            }
                        }
                        // The list is returned before observeOn, so this parsing runs off the main
                        // thread and only the finished LibraryList reaches the observer there.
                        return libraryList;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * @param userNickname 个人
     * @param folderId     文件夹ID
     * @param observer     观察者 consumer
     */
    public void selfExpandFolder(String userNickname, int folderId, CustomDisposableObserver<LibraryList> observer) {
        // Same merge as selfRootFolder, but the nickname is sent unchanged and folderId goes out
        // as the id query value.
        getApiService().selfExpandFolder(userNickname, folderId).subscribeOn(Schedulers.io())
                .map(new Function<JsonArray, LibraryList>() {
                    @Override
                    public LibraryList apply(JsonArray jsonArray) throws Exception {
                        Gson gson = new Gson();
                        LibraryList libraryList = new LibraryList();
                        for (JsonElement jsonElement : jsonArray) {
                            LibraryList l = gson.fromJson(jsonElement, LibraryList.class);
                            if (l.getFileData() != null) {
                                libraryList.setFileData(l.getFileData());
                            }
                            if (l.getZNodes() != null) {
                                libraryList.setZNodes(l.getZNodes());
                            }
                        }
                        return libraryList;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * @param userNickname 个人
     * @param folderId     文件夹ID
     * @param observer     观察者 consumer
     */
    public void subfolders(String userNickname, int folderId, CustomDisposableObserver<LibraryList> observer) {
        // Same merge again; here folderId is sent as the parentId query value, which besides the
        // path is the only difference from selfExpandFolder's request.
        getApiService().subfolders(userNickname, folderId).subscribeOn(Schedulers.io())
                .map(new Function<JsonArray, LibraryList>() {
                    @Override
                    public LibraryList apply(JsonArray jsonArray) throws Exception {
                        Gson gson = new Gson();
                        LibraryList libraryList = new LibraryList();
                        for (JsonElement jsonElement : jsonArray) {
                            LibraryList l = gson.fromJson(jsonElement, LibraryList.class);
                            if (l.getFileData() != null) {
                                libraryList.setFileData(l.getFileData());
                            }
                            if (l.getZNodes() != null) {
                                libraryList.setZNodes(l.getZNodes());
                            }
                        }
                        return libraryList;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * @param userNickname 个人
     * @param observer     观察者 consumer
     */
    public void menu(String userNickname, CustomDisposableObserver<MenuEntity> observer) {
        // No map step: the Retrofit converter produces the MenuEntity, and the four methods below
        // follow the same pass-through pattern for their own result types.
        getApiService().menu(userNickname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void currUser(String userNickname, CustomDisposableObserver<UserEntity> observer) {
        getApiService().currUser(userNickname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void isAdmin(String userNickname, CustomDisposableObserver<Boolean> observer) {
        getApiService().isAdmin(userNickname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void viewSpace(String userNickname, CustomDisposableObserver<NetLibSpaceEntity> observer) {
        getApiService().viewSpace(userNickname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void fileSize(String userNickname, CustomDisposableObserver<String> observer) {
        getApiService().fileSize(userNickname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void toCopy(String userNickname, String folderIds, String fileIds, CustomDisposableObserver<ArrayList<PathEntity>> observer) {
        // Each element becomes a PathEntity in array order; an element that Gson maps to null,
        // such as a JSON null, is skipped rather than added.
        getApiService().toCopy(userNickname, folderIds, fileIds).subscribeOn(Schedulers.io())
                .map(new Function<JsonArray, ArrayList<PathEntity>>() {
                    @Override
                    public ArrayList<PathEntity> apply(JsonArray jsonArray) throws Exception {
                        Gson gson = new Gson();
                        ArrayList<PathEntity> pathEntities = new ArrayList<>();
                        for (JsonElement jsonElement : jsonArray) {
                            PathEntity bean =
                                    gson.fromJson(jsonElement, PathEntity.class);
                            if (bean != null) {
                                pathEntities.add(bean);
                            }
                        }
                        return pathEntities;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void share(String userNickname, String folderIds, String fileIds, CustomDisposableObserver<ShareEntity>
            observer) {
        // folderIds and fileIds are forwarded as separate query values, and the ShareEntity comes
        // straight from the converter.
        getApiService().share(userNickname, folderIds, fileIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void getDepartmentTree(String userNickname, String folderIds, CustomDisposableObserver<ArrayList<OrgEntity>>
            observer) {
        // The folderIds argument is sent as the folderId query value, and the array is mapped to
        // OrgEntity beans with the same null-skipping loop as toCopy.
        getApiService().getDepartmentTree(userNickname, folderIds).subscribeOn(Schedulers.io())
                .map(new Function<JsonArray, ArrayList<OrgEntity>>() {
                    @Override
                    public ArrayList<OrgEntity> apply(JsonArray jsonArray) throws Exception {
                        Gson gson = new Gson();
                        ArrayList<OrgEntity> orgEntities = new ArrayList<>();
                        for (JsonElement jsonElement : jsonArray) {
                            OrgEntity bean =
                                    gson.fromJson(jsonElement, OrgEntity.class);
                            if (bean != null) {
                                orgEntities.add(bean);
                            }
                        }
                        return orgEntities;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void shareToUsers(String userNickname, int userIds, int shareId, CustomDisposableObserver<HttpResponse<String>>
            observer) {
        // userIds is a single int, so one call targets one user id for the given shareId.
        getApiService().shareToUsers(userNickname, userIds, shareId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void inbox(String userNickname, int orgId, CustomDisposableObserver<InboxEntity> observer) {
        // orgId is sent under the folderId query key.
        getApiService().inbox(userNickname, orgId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread
                ()).subscribe(observer);
    }

    public void reviceToUsers(String userNickname, String shareIds, int inboxId, CustomDisposableObserver<HttpResponse<String>>
            observer) {
        // shareIds goes out under the userIds query key, together with inboxId.
        getApiService().reviceToUsers(userNickname, shareIds, inboxId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void renameFolder(String userNickname, int folderId, String newName, CustomDisposableObserver<Integer>
            observer) {
        // The server's reply is read as a bare Integer; folderId is sent as id and newName as
        // name.
        getApiService().renameFolder(userNickname, folderId, newName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
