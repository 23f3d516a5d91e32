/*
 * Shows a confirmation dialog built from a content layout and a button layout handed to
 * BaseDialog; callers set its message text through setContent once initView has bound the views.
 */
package com.sylevo.intelligentteach.reslibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.BaseDialog;
import com.sylevo.intelligentteach.reslibrary.R;

/**
 * 成功弹窗
 */

public class SuccessDialog extends BaseDialog {

    TextView content, confirm;

    public SuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getSelfTitleView() {
        return 0;
    }

    @Override
    public int getSelfContentView() {
        return R.layout.self_success_dialog_content_reslibrary;
    }

    @Override
    public int getSelfButtonView() {
        return R.layout.self_success_dialog_button_reslibrary;
    }

    @Override
    public void initView(View view) {
        content = (TextView) view.findViewById(R.id.self_success_dialog_content);
        confirm = (TextView) view.findViewById(R.id.self_success_dialog_true);
    }

    /**
     * 设置content
     * @param name
     */
    public void setContent(String name) {
        // content is only assigned in initView, so calling this earlier fails with a
        // NullPointerException.
        content.setText(name);
    }
}
