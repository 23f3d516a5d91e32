/*
 * Popup window that shows a single content layout with no title or button layout, both returned as
 * 0; initView gives it a dark root background.
 */
package com.sylevo.intelligentteach.reslibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.sylevo.intelligentteach.base.BasePopupWindow;
import com.sylevo.intelligentteach.reslibrary.R;

public class SortPopupWindow extends BasePopupWindow {
    public SortPopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getSelfTitleView() {
        return 0;
    }

    @Override
    public int getSelfContentView() {
        return R.layout.self_sort_popupwindow_content_reslibrary;
    }

    @Override
    public int getSelfButtonView() {
        return 0;
    }

    @Override
    public void initView(View view) {
        setRootViewBackground(R.drawable.reslibrary_self_popupwindow_root_dark_bg);
        // WRAP_CONTENT lets the popup size its width to the content layout.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
