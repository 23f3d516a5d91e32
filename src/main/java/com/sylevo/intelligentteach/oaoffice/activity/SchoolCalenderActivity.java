/*
 * Shows the school calendar as an image by chaining two requests from initView. The first fetches
 * the calendar record. If that record has an attachment id, the second fetches the file list for
 * that id. The first file's path, prefixed with the image base URL, is then loaded into the drawee
 * view. If a step returns nothing usable, the chain stops quietly and the view stays empty.
 */
package com.sylevo.intelligentteach.oaoffice.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.config.NetConfig;
import com.sylevo.intelligentteach.http.BaseParam;
import com.sylevo.intelligentteach.oaoffice.R;
import com.sylevo.intelligentteach.oaoffice.api.OAApi;
import com.sylevo.intelligentteach.oaoffice.entity.FileEntity;
import com.sylevo.intelligentteach.oaoffice.entity.SchCalenderEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 校历查询
 */

public class SchoolCalenderActivity extends TitlebarActivity {

    private SimpleDraweeView schoolImg;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_schoolcalender;
    }

    @Override
    public void initView() {
        super.initView();
        // Assigned before the request starts, so the nested callback can load the image into it.
        schoolImg = (SimpleDraweeView) findViewById(R.id.sdvSchoolCalender);
        OAApi.getInstance().getSchCalender(new BaseParam(), new ResponseRetrofitCallBack<SchCalenderEntity>(this, true) {
            @Override
            public void onSuccess(SchCalenderEntity entity) {
                if (entity != null && !TextUtils.isEmpty(entity.getAttachId())) {
                    getSchImage(entity.getAttachId());
                }
            }
        });
    }

    private void getSchImage(String attachId) {
        OAApi.getInstance().getSchCalenderFile(new String[]{attachId}, new ResponseRetrofitCallBack<List<FileEntity>>(this, true) {
            @Override
            public void onSuccess(List<FileEntity> list) {
                // The image is loaded only when the list is non-empty and its first entry has a
                // path. Any later entries are ignored.
                if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0).getPath())) {
                    // The path is appended with no separator added, so a path "cal/2.png" gives
                    // BASE_IMG_URL + "cal/2.png".
                    schoolImg.setImageURI(Uri.parse(NetConfig.BASE_IMG_URL + list.get(0).getPath()));
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }
}
