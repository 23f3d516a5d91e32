/*
 * Shows a title-less question dialog from layout_common_dialog and sends both of its buttons to
 * one onClick. That onClick tells the listener whether confirm was tapped. The title is read only
 * in onCreate, which runs when the dialog is first created, so setTitle has to come before the
 * first show to take effect.
 */
package com.sylevo.intelligentteach.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sylevo.intelligentteach.R;

/**
 * Question with cancel and confirm. The listener hears which was tapped; cancel also closes the
 * dialog, confirm leaves closing to the listener.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final SpannableString spannableContent;
    private final OnCloseListener listener;
    /**
     * Not final because setTitle sets it after construction; when it is null or empty, the
     * layout's own title text stays.
     */
    private String title;

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        this(context, themeResId, content, null, listener);
    }

    /** spannableContent, when given, is shown instead of content. */
    public CommonDialog(Context context, int themeResId, String content, SpannableString spannableContent,
                        OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.spannableContent = spannableContent;
        this.listener = listener;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_common_dialog);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView tvContent = findViewById(R.id.tv_dialog_content);
        // When both are given, the spannable text wins: passing content "a" with a non-null
        // spannable shows only the spannable.
        tvContent.setText(spannableContent != null ? spannableContent : content);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and confirm views get this listener, so false here always means cancel.
        boolean confirm = v.getId() == R.id.tv_dialog_confirm;
        if (listener != null) {
            // The listener runs before the dismiss. On cancel it still sees a showing dialog, and
            // on confirm the dialog stays open until the listener dismisses the Dialog it
            // receives.
            listener.onClick(this, confirm);
        }
        if (!confirm) {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
