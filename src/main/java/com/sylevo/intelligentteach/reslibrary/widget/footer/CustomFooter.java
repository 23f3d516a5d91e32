/*
 * Drives the footer shown under a pull-to-load list: a text prompt and a progress bar inflated
 * from a layout into this RelativeLayout. Callers move it through the Footer steps: pullToLoad
 * while dragging, loading while data is fetched, and finish afterwards. Each step only changes the
 * prompt text and the progress bar's visibility.
 */
package com.sylevo.intelligentteach.reslibrary.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.intelligentteach.reslibrary.R;

public class CustomFooter extends RelativeLayout implements Footer {

    private static final String TEXT_PULL_UP = "上拉加载更多";
    private static final String TEXT_LOOSEN = "松开加载更多";
    private static final String TEXT_LOADING = "正在加载";

    private TextView mFooterText;
    private ProgressBar mFooterProgressBar;

    public CustomFooter(Context context) {
        super(context);
        initView();
    }

    public CustomFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so the text and progress bar fields are set before any Footer
     * method can be called.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.self_pull_footer_reslibrary, this, true);
        mFooterText = (TextView) findViewById(R.id.footer_text);
        mFooterProgressBar = (ProgressBar) findViewById(R.id.footer_progressbar);

    }

    @Override
    public void pullToLoad(int diff, int footHeight) {
        // Reaching the threshold switches to the release prompt. With footHeight 100, a diff of
        // 100 or 120 asks the user to let go, while a diff of 80 keeps the pull-up prompt.
        if (diff >= footHeight) {
            mFooterText.setText(TEXT_LOOSEN);
        } else {
            mFooterText.setText(TEXT_PULL_UP);
        }
    }

    @Override
    public void tryLoad() {
        mFooterText.setText(TEXT_PULL_UP);
    }

    @Override
    public void loading() {
        mFooterText.setText(TEXT_LOADING);
        // The progress bar is shown here and hidden again in finish.
        mFooterProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void finish() {
        mFooterText.setText("上拉加载");
        mFooterProgressBar.setVisibility(GONE);
    }

}
