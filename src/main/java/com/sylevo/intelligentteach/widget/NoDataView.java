package com.sylevo.intelligentteach.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.intelligentteach.R;

/**
 * Picture and text shown in place of a list that has nothing to show (see LoadViewHelper).
 */
public class NoDataView extends LinearLayout {

    private final ImageView ivNoData;
    private final TextView tvNoData;
    private boolean noDataViewShow;

    public NoDataView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View.inflate(context, R.layout.layout_no_data, this);
        ivNoData = findViewById(R.id.iv_no_data);
        tvNoData = findViewById(R.id.tv_no_data);
    }

    public void setNoDataImageResource(int resId) {
        ivNoData.setImageResource(resId);
    }

    public void setNoDataText(String text) {
        tvNoData.setText(text);
    }

    /** Whether the view currently stands in for the content (kept by LoadViewHelper). */
    public boolean isNoDataViewShow() {
        return noDataViewShow;
    }

    public void setNoDataViewShow(boolean show) {
        this.noDataViewShow = show;
    }
}
