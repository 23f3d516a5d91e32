package com.sylevo.intelligentteach.reslibrary.adapter;

import com.sylevo.intelligentteach.reslibrary.bean.RecycleEntity;

import java.util.ArrayList;

/**
 * Recycle-bin rows; a row's view carries its RecycleEntity as tag.
 */
public class MyRecycleAdapter extends MoreRowAdapter<RecycleEntity> {
    public MyRecycleAdapter(ArrayList<RecycleEntity> data) {
        super(data);
    }
}
