package com.sylevo.intelligentteach.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.sylevo.intelligentteach.callback.OnDateSelectCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date pickers that hand back the chosen date and its text in the app's formats.
 */
public class DateTimePickerUtil {

    /** Year, month and day wheels; the text is "yyyy/MM/dd". */
    public static void showDatePicker(Context context, OnDateSelectCallback callback) {
        show(context, new boolean[]{true, true, true, false, false, false}, "yyyy/MM/dd", callback);
    }

    /** Date and time wheels; the text is "yyyy/MM/dd HH:mm". */
    public static void showDateTimePicker(Context context, OnDateSelectCallback callback) {
        show(context, new boolean[]{true, true, true, true, true, false}, "yyyy/MM/dd HH:mm", callback);
    }

    private static void show(Context context, boolean[] type, final String pattern, final OnDateSelectCallback callback) {
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                callback.onDateSelect(date, DateUtil.getTime(date, new SimpleDateFormat(pattern)), v);
            }
        }).setType(type).build().show();
    }
}
