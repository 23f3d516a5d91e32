/*
 * Lazily created singleton holding one OnPicSelectCallback; setCallback replaces any earlier
 * callback, and onPicSelect passes the result list to the current one or drops it when none is
 * set.
 */
package com.sylevo.intelligentteach.utils;

import com.sylevo.intelligentteach.callback.OnPicSelectCallback;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 缓存图片选择回调，选择结果返回时转发给它
 */

public class PicSelectCallbackManager {

    private static PicSelectCallbackManager mInstance;
    private OnPicSelectCallback callback;

    public static PicSelectCallbackManager getInstance(){
        if (mInstance ==null){
            mInstance = new PicSelectCallbackManager();
        }
        return mInstance;
    }

    public void onPicSelect(List<LocalMedia> list){
        if (callback != null){
            callback.onPicSelect(list);
        }
    }

    public void setCallback(OnPicSelectCallback callback){
        this.callback = callback;
    }
}
