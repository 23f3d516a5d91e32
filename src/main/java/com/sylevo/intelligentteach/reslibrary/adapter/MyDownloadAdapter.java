/*
 * Download rows on MoreRowAdapter, with the icon click routed to a delete listener instead of a
 * more listener.
 */
package com.sylevo.intelligentteach.reslibrary.adapter;

import android.view.View;

import com.sylevo.intelligentteach.reslibrary.bean.ReslibraryBaseEntity;

import java.util.ArrayList;

/**
 * My downloads: each row's icon asks the listener to delete it.
 */
public class MyDownloadAdapter extends MoreRowAdapter<ReslibraryBaseEntity> {
    public MyDownloadAdapter(ArrayList<ReslibraryBaseEntity> data) {
        super(data);
    }

    /**
     * Replaces any listener set earlier. The given listener must not be null, because it is called
     * without a check on every click.
     */
    public void setOnDeleteListener(final OnDeleteListener listener) {
        setOnMoreClickListener(new OnMoreClickListener() {
            @Override
            public void onMore(View v) {
                listener.onDelete(v);
            }
        });
    }

    public interface OnDeleteListener {
        void onDelete(View v);
    }
}
