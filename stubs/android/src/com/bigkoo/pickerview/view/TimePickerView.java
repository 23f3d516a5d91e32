// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls, written from its callers.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** Wheels for the fields setType turns on (year 1900-2100, month, day, hours, minutes, seconds), starting at now. */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    private static final String[] SUFFIX = {"年", "月", "日", "时", "分", "秒"};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        for (int i = 0; i < 6; i++) {
            if (!pickerOptions.type[i]) continue;
            final String suffix = SUFFIX[i];
            NumberPicker picker = addWheel();
            picker.setMinValue(RANGES[i][0]);
            picker.setMaxValue(RANGES[i][1]);
            picker.setFormatter(value -> value + suffix);
            picker.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            pickers[i] = picker;
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener == null) return;
        Calendar result = (Calendar) date.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        result.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null && i != 2) result.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
        }
        // The day wheel always offers 1 to 31, whereas the library fits its length to the chosen
        // month; here a 31 picked with February becomes 28 or 29.
        result.set(Calendar.DAY_OF_MONTH, Math.min(day, result.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mPickerOptions.timeSelectListener.onTimeSelect(result.getTime(), null);
    }
}
