/*
 * Drives the header above a pull-to-refresh list: a text prompt and a progress bar inflated from a
 * layout into this RelativeLayout. Callers step it through pullToRefresh while dragging,
 * refreshing during the fetch, and finish afterwards, while tryRefresh resets the prompt. Each
 * step only changes the prompt text and the progress bar's visibility.
 */
package com.sylevo.intelligentteach.reslibrary.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.intelligentteach.reslibrary.R;

public class CustomHeader extends RelativeLayout implements Header {

    private static final String TEXT_PULL_DOWN = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新";

    private TextView mHeaderText;
    private ProgressBar mHeaderProgressBar;

    public CustomHeader(Context context) {
        super(context);
        initView();
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so the fields are bound before any Header method runs.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.self_pull_header_reslibrary, this, true);
        mHeaderText = (TextView) findViewById(R.id.header_text);
        mHeaderProgressBar = (ProgressBar) findViewById(R.id.header_progressbar);
    }

    @Override
    public void pullToRefresh(int diff, int footHeight) {
        // The drag distance is compared as a negative value, so a downward pull must reach minus
        // the threshold. With footHeight 100, a diff of -100 or -120 shows the release prompt,
        // while a diff of -50 or any positive diff keeps the pull-down prompt.
        if (diff <= -footHeight) {
            mHeaderText.setText(TEXT_RELEASE);
        } else {
            mHeaderText.setText(TEXT_PULL_DOWN);
        }
    }

    @Override
    public void tryRefresh() {
        mHeaderText.setText(TEXT_PULL_DOWN);
    }

    @Override
    public void refreshing() {
        mHeaderProgressBar.setVisibility(VISIBLE);
        mHeaderText.setText(TEXT_REFRESHING);
    }

    @Override
    public void finish() {
        mHeaderText.setText(TEXT_PULL_DOWN);
        mHeaderProgressBar.setVisibility(GONE);
    }

}
