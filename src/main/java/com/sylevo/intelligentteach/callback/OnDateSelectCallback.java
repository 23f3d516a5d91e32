package com.sylevo.intelligentteach.callback;

import android.view.View;

import java.util.Date;

/**
 * Date chosen in a picker: the date, its text as the picker formats it, and the view it was
 * opened from.
 */
public interface OnDateSelectCallback {
    void onDateSelect(Date date, String dateStr, View v);
}
