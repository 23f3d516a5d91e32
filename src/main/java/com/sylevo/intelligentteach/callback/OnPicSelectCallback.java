package com.sylevo.intelligentteach.callback;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Pictures chosen in the picture picker.
 */
public interface OnPicSelectCallback {
    void onPicSelect(List<LocalMedia> selectList);
}
