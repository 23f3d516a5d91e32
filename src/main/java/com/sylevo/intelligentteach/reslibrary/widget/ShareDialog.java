/*
 * Dialog with no title layout, since it returns 0 as the title id, and with content and button
 * areas from two layout resources; initView does no view lookups, so controls in those layouts are
 * not reachable through this class.
 */
package com.sylevo.intelligentteach.reslibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.sylevo.intelligentteach.base.BaseDialog;
import com.sylevo.intelligentteach.reslibrary.R;

public class ShareDialog extends BaseDialog {

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getSelfTitleView() {
        return 0;
    }

    @Override
    public int getSelfContentView() {
        return R.layout.self_share_dialog_content_reslibrary;
    }

    @Override
    public int getSelfButtonView() {
        return R.layout.self_share_dialog_button_reslibrary;
    }

    @Override
    public void initView(View view) {

    }
}
