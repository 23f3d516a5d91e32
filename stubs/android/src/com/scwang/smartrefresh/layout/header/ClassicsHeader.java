// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh): only the members this app calls,
// written from its callers.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A text header: the pull state on one line, the last refresh time below it. */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_LASTTIME = "上次更新 M-d HH:mm";

    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private Date mLastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        setText(REFRESH_HEADER_PULLDOWN);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        String state = newState == RefreshState.ReleaseToRefresh ? REFRESH_HEADER_RELEASE
                : newState == RefreshState.Refreshing ? REFRESH_HEADER_REFRESHING : REFRESH_HEADER_PULLDOWN;
        // The time is taken on leaving Refreshing, whatever the outcome, and kept only in this
        // view; the library's header stores it in SharedPreferences as well.
        if (oldState == RefreshState.Refreshing) {
            mLastTime = new Date();
        }
        setText(mLastTime == null ? state
                : state + "\n" + new SimpleDateFormat(REFRESH_HEADER_LASTTIME, Locale.getDefault()).format(mLastTime));
    }
}
