package com.sylevo.intelligentteach.stumanager.activity;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.stumanager.R;

/**
 * The group editor CreatGroupActivity opens after asking for a new group.
 */
public class GroupEditActivity extends TitlebarActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_groupe;
    }
}
