/*
 * Builds its whole view inside the constructor. It inflates the subclass's title, content and
 * button layouts into a white vertical LinearLayout, makes the window background transparent,
 * wires the tagged cancel and confirm views, and last calls initView. The abstract getters and
 * initView run from this superclass constructor, before any subclass field initialisers, so they
 * must return constants and work only from the view they are given. The listeners are read at
 * click time, so setting them after construction still takes effect.
 */
package com.sylevo.intelligentteach.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Dialog built from three layouts stacked top to bottom: title, content and buttons (0 leaves a
 * part out). In the button layout the view tagged "cancel" and the view tagged "confirm" close the
 * dialog after telling their listener. initView gets the whole view once it is built.
 */
public abstract class BaseDialog extends Dialog {

    public static final String TAG_CANCEL = "cancel";
    public static final String TAG_CONFIRM = "confirm";

    protected LinearLayout root;
    private OnCancelClickListener onCancelClickListener;
    private OnConfirmClickListener onConfirmClickListener;

    public BaseDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int layout : new int[]{getSelfTitleView(), getSelfContentView(), getSelfButtonView()}) {
            if (layout != 0) {
                // Inflating against root without attaching keeps each layout's own LinearLayout
                // parameters.
                root.addView(inflater.inflate(layout, root, false));
            }
        }
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // Hides the window's default frame so only root's white shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // findViewWithTag matches with equals and returns the first match in a depth-first search,
        // so only one view per tag gets wired; a missing tag leaves nothing to wire.
        View cancel = root.findViewWithTag(TAG_CANCEL);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCancelClickListener != null) {
                        onCancelClickListener.onCancel(v);
                    }
                    // The dialog closes even after the listener runs, so a listener cannot keep it
                    // open.
                    dismiss();
                }
            });
        }
        View confirm = root.findViewWithTag(TAG_CONFIRM);
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onConfirmClickListener != null) {
                        onConfirmClickListener.onConfirm(v);
                    }
                    dismiss();
                }
            });
        }
        initView(root);
    }

    public abstract int getSelfTitleView();

    public abstract int getSelfContentView();

    public abstract int getSelfButtonView();

    public abstract void initView(View view);

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnCancelClickListener {
        void onCancel(View v);
    }

    public interface OnConfirmClickListener {
        void onConfirm(View v);
    }
}
