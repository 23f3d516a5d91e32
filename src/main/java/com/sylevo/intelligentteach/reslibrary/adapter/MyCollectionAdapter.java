/*
 * Collection rows: MoreRowAdapter fixed to ReslibraryBaseEntity, with nothing added; names show
 * only for FileEntity elements.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

/**
 * My collection rows.
 */
public class MyCollectionAdapter extends MoreRowAdapter<ReslibraryBaseEntity> {
    public MyCollectionAdapter(ArrayList<ReslibraryBaseEntity> data) {
        super(data);
    }
}
