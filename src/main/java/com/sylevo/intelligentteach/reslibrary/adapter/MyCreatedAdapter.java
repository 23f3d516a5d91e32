package com.sylevo.intelligentteach.reslibrary.adapter;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

/**
 * Rows of the files I created or received.
 */
public class MyCreatedAdapter extends MoreRowAdapter<ReslibraryBaseEntity> {
    public MyCreatedAdapter(ArrayList<ReslibraryBaseEntity> data) {
        super(data);
    }
}
