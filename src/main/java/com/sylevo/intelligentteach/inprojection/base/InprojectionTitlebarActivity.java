package com.sylevo.intelligentteach.inprojection.base;

import com.sylevo.intelligentteach.base.TitlebarActivity;

/**
 * The projection module's title-bar screen base: the app's TitlebarActivity (layout with a
 * CommonTitleBar titlebar; getLayoutResID, initView, initData).
 */
public abstract class InprojectionTitlebarActivity extends TitlebarActivity {
}
