package com.sylevo.intelligentteach.reslibrary.base;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

/**
 * Resource-library screen with a title bar (id titlebar) whose left button closes it, under a
 * status bar in the library's colour.
 */
public abstract class ReslibraryTitlebarActivity extends TitlebarActivity {
    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.reslibrary_status_color), 0);
    }
}
