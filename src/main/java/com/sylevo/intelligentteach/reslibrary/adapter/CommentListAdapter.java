/*
 * Adds nothing to MoreRowAdapter beyond fixing its item type to ReslibraryBaseEntity and passing
 * the list through.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

/**
 * Comment rows of the resource details.
 */
public class CommentListAdapter extends MoreRowAdapter<ReslibraryBaseEntity> {
    public CommentListAdapter(ArrayList<ReslibraryBaseEntity> data) {
        super(data);
    }
}
