// Stand-in for CalendarView (com.haibin.calendarview): only the members this app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Holds a CalendarView (and the content under it); shrink shows only the selected week, expand the whole month. */
public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean expand() {
        return setWeekMode(false);
    }

    public boolean shrink() {
        return setWeekMode(true);
    }

    private boolean setWeekMode(boolean weekMode) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).setWeekMode(weekMode);
                return true;
            }
        }
        return false;
    }
}
