/*
 * PopupWindow that builds its content in the constructor. The subclass's title, content and button
 * layouts go into a vertical LinearLayout with bottom gravity, and the button part becomes the
 * cancel area. The window is set to full width and wrapped height, is focusable, and closes on an
 * outside touch. The abstract getters and initView run before subclass fields are initialised, so
 * they may use only constants and the view passed in.
 */
package com.sylevo.intelligentteach.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Popup built from three layouts stacked at the bottom of root: title, content and button (0
 * leaves a part out). Tapping the button layout is the cancel action: it tells the cancel listener,
 * or dismisses the popup when none is set. initView(root) runs at the end of the constructor.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected LinearLayout root;
    private OnCancelClickListener onCancelClickListener;

    public BasePopupWindow(@NonNull Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity packs the parts at the bottom whenever root is taller than they are.
        root.setGravity(Gravity.BOTTOM);
        LayoutInflater inflater = LayoutInflater.from(context);
        int[] layouts = {getSelfTitleView(), getSelfContentView(), getSelfButtonView()};
        for (int i = 0; i < layouts.length; i++) {
            if (layouts[i] == 0) {
                continue;
            }
            View part = inflater.inflate(layouts[i], root, false);
            root.addView(part);
            // Index 2 always holds the button layout even when an earlier part is 0, for example
            // {title, 0, button}; a button layout of 0 leaves no cancel area.
            if (i == 2) {
                part.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCancelClickListener != null) {
                            // A set listener replaces dismissal, so it must call dismiss itself to
                            // close the popup.
                            onCancelClickListener.onCancel(v);
                        } else {
                            dismiss();
                        }
                    }
                });
            }
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent background; a PopupWindow needs a background drawable for outside-touch
        // dismissal on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView(root);
    }

    public abstract int getSelfTitleView();

    public abstract int getSelfContentView();

    public abstract int getSelfButtonView();

    public abstract void initView(View view);

    public void setRootViewBackground(int resId) {
        root.setBackgroundResource(resId);
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public interface OnCancelClickListener {
        void onCancel(View v);
    }
}
