package com.sylevo.intelligentteach.widget;

import android.app.Dialog;
import android.content.Context;

import com.sylevo.intelligentteach.R;

/**
 * One app-wide "loading" dialog (the same look as LoadViewHelper's): showLoading opens it over a
 * screen, dismissLoading closes it.
 */
public class CustomProgressDialog {

    private static Dialog dialog;

    public static void showLoading(Context context) {
        dismissLoading();
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(R.layout.layout_dialog_progress);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
