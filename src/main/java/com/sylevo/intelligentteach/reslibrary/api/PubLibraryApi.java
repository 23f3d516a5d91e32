/*
 * Singleton wrapper that issues the library requests declared in PubLibraryHttpService: listing
 * folders, downloading, deleting, recycling, creating, copying, moving and uploading. Most methods
 * subscribe on Schedulers.io() and deliver to a caller's CustomDisposableObserver on the Android
 * main thread; rootFolder and expandFolder first merge a raw JsonArray into one LibraryList.
 * downloadOne and the downloadMany overload that take a DownloadListener work differently. They
 * report start on the caller's thread, hand the listener to ResLibraryHttpUtils, and copy the
 * streamed body to savePath through writeFile on a computation thread. Errors from the request and
 * from writeFile both reach the listener.
 */
package com.sylevo.intelligentteach.reslibrary.api;

import com.sylevo.intelligentteach.http.Api;
import com.sylevo.intelligentteach.http.HttpResponse;
import com.sylevo.intelligentteach.http.download.DownloadListener;
import com.sylevo.intelligentteach.reslibrary.bean.DownloadEntity;
import com.sylevo.intelligentteach.reslibrary.bean.LibraryList;
import com.sylevo.intelligentteach.reslibrary.bean.param.FileParam;
import com.sylevo.intelligentteach.utils.CustomDisposableObserver;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class PubLibraryApi extends Api {
    /**
     * volatile lets threads that pass the unlocked check in getInstance see a fully constructed
     * instance.
     */
    private static volatile PubLibraryApi mInstance;

    /**
     * Double-checked locking: after creation no lock is taken, and the inner check keeps two
     * racing first callers from building two instances.
     */
    public static PubLibraryApi getInstance() {
        if (mInstance == null) {
            synchronized (PubLibraryApi.class) {
                if (mInstance == null) {
                    mInstance = new PubLibraryApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * The PubLibraryHttpService proxy is built on the first call, and the one cached in the
     * inherited mHttpService is reused afterwards.
     */
    @Override
    public PubLibraryHttpService getApiService() {
        if (null == mHttpService) {
            mHttpService = ResLibraryHttpUtils.getInstance().create(PubLibraryHttpService.class);
        }
        return (PubLibraryHttpService) mHttpService;
    }

    /**
     * null gives "", a String passes unchanged and any other value becomes Gson JSON. delFolder
     * relies on the last case to send its FileParam list as JSON array text; two params give a
     * two-object array.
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
     * @param observer 观察者
     */
    public void rootFolder(String deptCode, CustomDisposableObserver<LibraryList> observer) {
        // deptCode, after reqParams, is sent as the userName query value.
        getApiService().rootFolder(reqParams(deptCode)).subscribeOn(Schedulers.io())
                .map(new Function<JsonArray, LibraryList>() {
                    @Override
                    public LibraryList apply(JsonArray jsonArray) throws Exception {
                        // Parsed elements are folded into one LibraryList: each element's non-null
                        // fileData and zNodes overwrite the accumulator's. The last element
                        // carrying a field therefore decides it, and an empty array yields a
                        // LibraryList with only its defaults.
                        Gson gson = new Gson();
                        LibraryList libraryList = new LibraryList();
                        for (JsonElement jsonElement : jsonArray) {
                            if (!jsonElement.equals("{}")) {
                                LibraryList l = gson.fromJson(jsonElement, LibraryList.class);
                                if (l.getFileData() != null) {
                                    libraryList.setFileData(l.getFileData());
                                }
                                if (l.getZNodes() != null) {
                                    libraryList.setZNodes(l.getZNodes());
                                }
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
    public void expandFolder(String userNickname, int folderId, CustomDisposableObserver<LibraryList> observer) {
        // Same merge as in rootFolder; userNickname and folderId are sent as userName and id.
        getApiService().expandFolder(userNickname, folderId).subscribeOn(Schedulers.io())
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
     * 下载单个文件
     *
     * @param userName 用户名
     * @param id       文件ID
     * @param savePath 保存路径
     */
    public void downloadOne(String userName, int id, final String savePath, final DownloadListener listener) {
        // onStartDownload fires synchronously on the calling thread before the request is
        // subscribed, and the listener is handed to ResLibraryHttpUtils before the call is made.
        listener.onStartDownload();
        ResLibraryHttpUtils.setDownloadListener(listener);
        // unsubscribeOn(Schedulers.io()) makes disposing the streaming subscription run its
        // cleanup on an IO thread rather than on the disposing thread.
        getApiService().downloadOne(userName, id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        // Only the stream is passed on, not the bytes; the body is read later
                        // inside writeFile, which closes it.
                        return responseBody.byteStream();
                    }
                }).observeOn(Schedulers.computation())//计算线程
                .subscribe(new DisposableObserver<InputStream>() {
            // observeOn(computation) decides the thread, so onNext and the file write run on a
            // computation thread, off the main thread.
            @Override
            public void onNext(InputStream responseBody) {
                writeFile(responseBody, savePath, listener);
            }

            @Override
            public void onError(Throwable e) {
                // Request failures report only the exception's simple class name, in the same form
                // as the strings writeFile sends.
                listener.onFail(e.getClass().getSimpleName());
            }

            // Nothing is reported here; success is signalled by writeFile's onFinishDownload once
            // the file is written.
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 批量下载文件
     *
     * @param userName 用户名
     * @param zipName  zip名称
     * @param savePath 保存路径
     */
    public void downloadMany(String userName, String zipName, final String savePath, final DownloadListener listener) {
        // Same flow as downloadOne, but the server is asked for the archive named zipName rather
        // than a single file id.
        listener.onStartDownload();
        ResLibraryHttpUtils.setDownloadListener(listener);
        getApiService().downloadMany(userName, zipName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                }).observeOn(Schedulers.computation())//计算线程
                .subscribe(new DisposableObserver<InputStream>() {
            @Override
            public void onNext(InputStream responseBody) {
                // Runs on a computation thread, like downloadOne's onNext.
                writeFile(responseBody, savePath, listener);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFail(e.getClass().getSimpleName());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void downloadMany(String userName, String folderIds, String fileIds, CustomDisposableObserver<DownloadEntity>
            observer) {
        // This overload takes no listener and writes no file; it requests the preDownloadMany
        // endpoint and delivers its DownloadEntity to the observer on the main thread.
        getApiService().downloadMany(userName, folderIds, fileIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void clearNoPathFile(String userName, int id, CustomDisposableObserver<HttpResponse<String>> observer) {
        getApiService().clearNoPathFile(userName, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void delFolder(String userName, ArrayList<FileParam> idArr, CustomDisposableObserver<HttpResponse<String>>
            observer) {
        // reqParams turns idArr into JSON text, which is sent as the single idArr query value.
        getApiService().delFolder(userName, reqParams(idArr)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void recycle(String userNickname, String folderIds, String fileIds, CustomDisposableObserver<HttpResponse<String>> observer) {
        getApiService().recycle(userNickname, folderIds, fileIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 新建文件夹
     *
     * @param name     用户名
     * @param deptCode 作为 id 参数发送
     * @param observer 观察者 consumer
     */
    public void createFolder(String name, String deptCode, String folderName, CustomDisposableObserver<HttpResponse<String>> observer) {
        getApiService().createFolder(name, deptCode, folderName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread
                        ()).subscribe(observer);
    }

    public void copy(String userNickname, String folderId, String folderIds, String fileIds, CustomDisposableObserver<HttpResponse<String>> observer) {
        getApiService().copy(userNickname, folderId, folderIds, fileIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void move(String userNickname, String folderIds, CustomDisposableObserver<HttpResponse<String>> observer) {
        // The two move overloads differ by argument count: this one calls zyk/move.htm with
        // folderIds only, and the four-argument one calls zyk/move/to.htm.
        getApiService().move(userNickname, folderIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void move(String userNickname, String folderId, String folderIds, String fileIds, CustomDisposableObserver<HttpResponse<String>> observer) {
        getApiService().move(userNickname, folderId, folderIds, fileIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void upload(String userNickname, String folderId, CustomDisposableObserver<HttpResponse<String>> observer) {
        // Only userName and folderId are sent; no file content is part of this request.
        getApiService().upload(userNickname, folderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * writeFile
     *
     * @param in       in
     * @param savePath savePath
     */
    private void writeFile(InputStream in, String savePath, DownloadListener listener) {
        // An existing file at savePath is deleted first without checking the result; opening the
        // stream below fails with FileNotFoundException if the path cannot be opened for writing.
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        // The body is copied in 1024-byte chunks, writing only the ch bytes each read returned, so
        // a 2500-byte body is written as 1024, 1024 and 452 bytes before read returns -1.
        byte[] buf = new byte[1024];
        int ch = -1;
        try {
            fos = new FileOutputStream(file);
            while ((ch = in.read(buf)) != -1) {
                fos.write(buf, 0, ch);
            }
            in.close();
            fos.close();
            // onFinishDownload is reached only after both streams closed without error; an
            // IOException from either close reports onFail instead.
            listener.onFinishDownload();
        } catch (FileNotFoundException e) {
            // Failures reach the listener as the exception's class name; a complete write reports
            // onFinishDownload.
            listener.onFail("FileNotFoundException");
        } catch (IOException e) {
            // This clause must follow the FileNotFoundException one: that class extends
            // IOException, so a clause for it placed after this one would be unreachable and
            // rejected by the compiler.
            listener.onFail("IOException");
        } finally {
            // The finally block closes both streams again so they are released when an exception
            // skipped the explicit closes. On the success path these are repeat closes, which the
            // Closeable contract lets have no effect.
            closeQuietly(in);
            closeQuietly(fos);
        }
    }

    /**
     * Closes a possibly null resource and swallows its IOException, so cleanup in finally cannot
     * replace the outcome already reported to the listener.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
