/*
 * Builds a GridImageAdapter whose add-picture action opens the PictureSelector gallery, and
 * registers the caller's callback with PicSelectCallbackManager so a selection result can be
 * passed on to it.
 */
package com.sylevo.intelligentteach.utils;

import android.app.Activity;

import com.sylevo.intelligentteach.adapter.GridImageAdapter;
import com.sylevo.intelligentteach.callback.OnPicSelectCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectorUtil {

    /**
     * The callback is registered at once, when the adapter is built, and replaces any callback set
     * before in the shared manager. The picker returns its result to the Activity's
     * onActivityResult under the PictureConfig.CHOOSE_REQUEST code.
     */
    public static GridImageAdapter getPicSelectImageAdapter(final Activity context,
                                                            final List<LocalMedia> selectPicList,
                                                            OnPicSelectCallback callback){

        GridImageAdapter imageAdapter = new GridImageAdapter(context, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                /*
                * PictureConfig.SINGLE 单选
                 PictureConfig.MULTIPLE 多选*/
                PictureSelector.create(context)
                        .openGallery(PictureMimeType.ofImage())//单独图片(PictureMimeType.ofImage()，视频(PictureMimeType.ofVideo()，音频(PictureMimeType.ofAudio())
                        .maxSelectNum(9)// 最大图片选择数量 int
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .compress(true)// 是否压缩 true or false
                        .selectionMedia(selectPicList)// 是否传入已选图片 List<LocalMedia> list
                        .withAspectRatio(1, 1)//裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
        PicSelectCallbackManager.getInstance().setCallback(callback);
        return imageAdapter;
    }

}
