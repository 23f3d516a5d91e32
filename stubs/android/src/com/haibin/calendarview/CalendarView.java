// Stand-in for CalendarView (com.haibin.calendarview): only the members this app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A month grid (week-day header, six rows of seven days from Sunday) around the selected day,
 * which starts at today. In week mode (CalendarLayout.shrink) only the selected day's row shows
 * and scrollToPre/Next move by a week instead of a month.
 */
public class CalendarView extends FrameLayout {
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final java.util.Calendar selected = java.util.Calendar.getInstance();
    private final LinearLayout[] rows = new LinearLayout[6];
    private boolean weekMode = false;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = row();
        for (String name : WEEK) header.addView(cell(name), cellParams());
        root.addView(header);
        for (int r = 0; r < 6; r++) {
            rows[r] = row();
            for (int c = 0; c < 7; c++) rows[r].addView(cell(""), cellParams());
            root.addView(rows[r]);
        }
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showMonth();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    /**
     * Cells get no click listener, so unlike the library a tap selects no day; the selection moves
     * only through scrollToPre and scrollToNext.
     */
    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    private static LinearLayout.LayoutParams cellParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    }

    private void showMonth() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar day = (java.util.Calendar) selected.clone();
        day.set(java.util.Calendar.DAY_OF_MONTH, 1);
        day.add(java.util.Calendar.DAY_OF_MONTH, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        int month = selected.get(java.util.Calendar.MONTH);
        for (int r = 0; r < 6; r++) {
            boolean selectedRow = false;
            for (int c = 0; c < 7; c++) {
                TextView tv = (TextView) rows[r].getChildAt(c);
                tv.setText(String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH)));
                boolean isToday = sameDay(day, today);
                // Colors are fixed here, where the library reads today, current-month and
                // other-month text colors from its style attributes.
                tv.setTextColor(isToday ? Color.parseColor("#007aff") : day.get(java.util.Calendar.MONTH) == month ? Color.BLACK : Color.LTGRAY);
                tv.setTypeface(null, sameDay(day, selected) ? Typeface.BOLD : Typeface.NORMAL);
                selectedRow |= sameDay(day, selected);
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            rows[r].setVisibility(!weekMode || selectedRow ? View.VISIBLE : View.GONE);
        }
    }

    private static boolean sameDay(java.util.Calendar a, java.util.Calendar b) {
        return a.get(java.util.Calendar.YEAR) == b.get(java.util.Calendar.YEAR)
                && a.get(java.util.Calendar.DAY_OF_YEAR) == b.get(java.util.Calendar.DAY_OF_YEAR);
    }

    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        showMonth();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void scrollToPre() {
        move(-1);
    }

    public void scrollToNext() {
        move(1);
    }

    private void move(int step) {
        int oldYear = selected.get(java.util.Calendar.YEAR);
        int oldMonth = selected.get(java.util.Calendar.MONTH);
        if (weekMode) {
            selected.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        } else {
            int dayOfMonth = selected.get(java.util.Calendar.DAY_OF_MONTH);
            selected.set(java.util.Calendar.DAY_OF_MONTH, 1);
            selected.add(java.util.Calendar.MONTH, step);
            selected.set(java.util.Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, selected.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
        }
        showMonth();
        int year = selected.get(java.util.Calendar.YEAR);
        int month = selected.get(java.util.Calendar.MONTH);
        if (monthChangeListener != null && (year != oldYear || month != oldMonth)) {
            monthChangeListener.onMonthChange(year, month + 1);
        }
    }
}
