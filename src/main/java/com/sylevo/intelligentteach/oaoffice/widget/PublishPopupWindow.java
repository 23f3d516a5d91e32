/*
 * A full-screen popup menu with notice, news and attachment rows and a cancel row, inflated from
 * publish_popwindow_layout. The constructor sets up the window, dims the host activity and calls
 * initView, which finds the four rows and wires cancel to dismiss. Callers then hand an
 * OnMoreCtrlClickListener to setOnMoreCtrlClickListener, which wires the three action rows. Every
 * close goes through the overridden dismiss, which restores the activity's alpha.
 */
package com.sylevo.intelligentteach.oaoffice.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sylevo.intelligentteach.oaoffice.R;

public class PublishPopupWindow extends PopupWindow {

    private View parantView;
    /**
     * Kept so dismiss can restore the same activity window's alpha.
     */
    private Activity context;
    private OnMoreCtrlClickListener onMoreCtrlClickListener;
    private LinearLayout addNotice, addNews, addAnnexe, addCancel;

    public PublishPopupWindow(Activity context) {
        super(context);
        parantView = LayoutInflater.from(context).inflate(R.layout.publish_popwindow_layout, null);
        this.context = context;
        //设置PopupWindow的View
        setContentView(this.parantView);
        //设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //弹出窗体全屏，无法触发外部元素的onTouch事件
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体可点击
        setFocusable(true);
        /*
         * 为了使点击窗口外的区域关闭窗口，而不是返回上一界面或者结束该进程，
         * 这里的思路是给窗口提供一个透明背景
         */
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffff));

        // Dimming happens at construction, not on show, so a popup that is built but never shown
        // leaves the activity dimmed until dismiss is called.
        backgroundAlpha(context, 0.5f);
        //  设置弹出窗体的动画效果
        setAnimationStyle(com.sylevo.intelligentteach.base.R.style.showAsDropDown);
        //设置输入方法模式，防止弹出输入法时遮挡住popu
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView(parantView);
    }

    @Override
    public void dismiss() {
        // Alpha is restored before the window closes, and row clicks, outside touches and the
        // cancel row all pass through here.
        backgroundAlpha(context, 1f);
        super.dismiss();
    }

    /**
     * Sets the activity window's alpha to value and turns FLAG_DIM_BEHIND on for any value other
     * than 1 and off for exactly 1, so 0.5f gives a half-transparent dimmed window and 1f an
     * opaque, undimmed one.
     */
    public void backgroundAlpha(Activity context, float value) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = value;
        if (value != 1) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed params take effect only once they are written back to the window.
        context.getWindow().setAttributes(params);
    }

    /**
     * 初始化view里面的控件
     */
    public void initView(View view) {
        // This runs after the constructor's own setAnimationStyle call, so showAsDropUp is the
        // style in effect.
        setAnimationStyle(com.sylevo.intelligentteach.oaoffice.R.style.showAsDropUp);
        addNotice = (LinearLayout) view.findViewById(R.id.add_notice_tv);
        addAnnexe = (LinearLayout) view.findViewById(R.id.add_annexe_tv);
        addNews = (LinearLayout) view.findViewById(R.id.add_news_tv);
        addCancel = (LinearLayout) view.findViewById(R.id.add_cancel_tv);

        //设置取消部分监听事件
        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


    public interface OnMoreCtrlClickListener {
        //添加通知公告
        void onAddNotice(View currentView);

        //添加新闻
        void onAddNews(View currentView);

        //添加附件
        void onAddAnnexe(View currentView);
    }


    /**
     * Each click calls the listener passed here, captured as the final parameter, and then
     * dismisses. Passing null stores null but leaves any listeners from an earlier call on the
     * rows.
     */
    public void setOnMoreCtrlClickListener(final OnMoreCtrlClickListener onMoreCtrlClickListener) {
        this.onMoreCtrlClickListener = onMoreCtrlClickListener;

        if (onMoreCtrlClickListener != null) {
            addAnnexe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMoreCtrlClickListener.onAddAnnexe(view);
                    dismiss();
                }
            });
            addNotice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onMoreCtrlClickListener.onAddNotice(view);
                    dismiss();
                }
            });

            addNews.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onMoreCtrlClickListener.onAddNews(view);
                    dismiss();
                }
            });
        }
    }
}
