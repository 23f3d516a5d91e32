/*
 * Screen of entry rows that each open another activity. initView registers this activity as the
 * click listener on every row id. onClick finds the clicked id in ENTRIES and opens the class at
 * the same index in SCREENS.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.os.Bundle;
import android.view.View;

import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.utils.ActivityHelper;

/**
 * "My resources": opens my shares, my files, my collection, my downloads, the file list and the
 * two recycle bins.
 */
public class MyActivity extends ReslibraryTitlebarActivity implements View.OnClickListener {
    /**
     * ENTRIES and SCREENS are parallel arrays, so position i of one pairs with position i of the
     * other, and reordering or adding an entry means editing both.
     */
    private static final int[] ENTRIES = {R.id.reslibrary_my_activity_share, R.id.reslibrary_my_activity_file,
            R.id.reslibrary_my_activity_collection, R.id.reslibrary_my_activity_download,
            R.id.reslibrary_my_activity_filelist, R.id.reslibrary_my_activity_pubrecycle,
            R.id.reslibrary_my_activity_skydriverecycle};
    /**
     * The last two entries both open MyRecycleActivity; only the bundle extra tells them apart.
     */
    private static final Class<?>[] SCREENS = {MyShareActivity.class, MyReceiveFileActivity.class,
            MyCollectionActivity.class, MyDownloadActivity.class, FileListActivity.class,
            MyRecycleActivity.class, MyRecycleActivity.class};

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ENTRIES.length; i++) {
            if (ENTRIES[i] == v.getId()) {
                Bundle bundle = new Bundle();
                // Only the public recycle row adds the pub extra; every other row, including the
                // other recycle row, sends an empty bundle.
                if (v.getId() == R.id.reslibrary_my_activity_pubrecycle) {
                    bundle.putString("pub", "pub");
                }
                ActivityHelper.jumpToActivityWithBundle(this, SCREENS[i], bundle);
            }
        }
    }
}
