/*
 * Swaps a content view with a NoDataView placeholder inside the content view's parent and back
 * again, and manages one reusable progress Dialog. The first View given to showNodataView or
 * hiddenNodataView is kept as contentView, and every later call uses that stored view. Showing the
 * placeholder takes the content view's child index and layout params; hiding it puts the content
 * view back at the placeholder's index. Tapping the placeholder calls the AgainRequestListener, if
 * one is set, so the screen can retry.
 */
package com.sylevo.intelligentteach.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.R;
import com.sylevo.intelligentteach.widget.NoDataView;

public class LoadViewHelper {

    /**
     * Set on the first show or hide call; View arguments passed later are ignored.
     */
    protected View contentView;

    /**
     * Created on first use and then reused; its own show flag stops it from being inserted twice.
     */
    protected NoDataView noDataView;

    private Dialog mProgressDialog;

    private TextView loadView;

    private AgainRequestListener againRequestListener;

    public void showNodataView(View contentView) {
        showNodataView(contentView,R.drawable.no_resource,"无数据");
    }

    /** 初始化多状态View布局 */
    public void showNodataView(View contentView, int resId, String text) {

        if (this.contentView == null) {
            this.contentView = contentView;
        }

        if (noDataView == null) {
            noDataView = new NoDataView(this.contentView.getContext());
            noDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (againRequestListener != null) {
                        againRequestListener.request();
                    }
                }
            });
        }

        noDataView.setNoDataImageResource(resId);
        noDataView.setNoDataText(text);
        // If the placeholder is already showing, its image and text are updated but no second swap
        // is made.
        if (noDataView.isNoDataViewShow()) return;

        // The content view must be attached to a ViewGroup at this point, or the cast or the
        // parent lookup fails.
        ViewGroup parent = (ViewGroup) this.contentView.getParent();
        int index = parent.indexOfChild(this.contentView);
        parent.removeView(this.contentView);
        parent.addView(noDataView, index, this.contentView.getLayoutParams());
        noDataView.setNoDataViewShow(true);
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context,"加载中...");
    }

    /**
     * 显示进度条
     * @param context
     * @param msg
     */
    public void showProgressDialog(Context context, String msg) {
        showProgressDialog(context, msg, R.layout.layout_dialog_progress);
    }

    /**
     * 显示进度条
     * @param context
     * @param msg
     * @param layoutId
     */
    public void showProgressDialog(Context context, String msg, int layoutId) {
        // The dialog is built once and reused until it is dismissed; after that the next call
        // builds a new one. An existing hidden dialog is shown again and layoutId has no effect.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(context, R.style.progress_dialog);
            View dialogView = View.inflate(context, layoutId, null);
            mProgressDialog.setContentView(dialogView);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Clears the field only if it still holds this dialog, so the dismissal of an older
            // dialog cannot drop a newer one.
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mProgressDialog == dialog) {
                        mProgressDialog = null;
                    }
                }
            });
            mProgressDialog.show();
        }else{
            if (!mProgressDialog.isShowing()) {
                if (msg != null && loadView != null) {
                    loadView.setText(msg);
                }
                mProgressDialog.show();
            }
        }
    }

    /**
     * 关闭进度条弹框
     */
    public void dismissProgressDialog() {
        // Dropping the reference makes the next show build a fresh dialog with the Context passed
        // then.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /** 隐藏多状态View布局 */
    public void hiddenNodataView(View contentView) {
        if (this.contentView == null) {
            this.contentView = contentView;
        }
        // No placeholder created, or none showing, means the content view is already in place.
        if (noDataView == null) return;
        if (!noDataView.isNoDataViewShow()) return;

        ViewGroup parent = (ViewGroup) noDataView.getParent();
        int index = parent.indexOfChild(noDataView);
        parent.removeView(noDataView);
        // The content view goes back at the position the NoDataView held in the parent.
        parent.addView(this.contentView, index);
        noDataView.setNoDataViewShow(false);
    }

    public void setAgainRequestListener(AgainRequestListener listener) {
        this.againRequestListener = listener;
    }

    /**
     * Implemented by the screen to run its load again when the placeholder is tapped.
     */
    public interface AgainRequestListener {

        void request();

    }

}
