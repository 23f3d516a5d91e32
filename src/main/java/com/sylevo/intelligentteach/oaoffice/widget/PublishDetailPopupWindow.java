/*
 * Popup of actions for an item, with the visible rows chosen by a type and a state passed to the
 * constructor. The three-argument constructor runs initView on the base class's root view, which
 * finds every row, sets the label wording and hides or shows rows by type and state.
 * setOnMoreCtrlClickListener then gives each of the six rows a click handler that reports a fixed
 * action code and dismisses the popup, so it must be called after initView has run. The bottom
 * button layout supplied to the base class is wired only to dismiss.
 */
package com.sylevo.intelligentteach.oaoffice.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.BasePopupWindow;
import com.sylevo.intelligentteach.oaoffice.R;

public class PublishDetailPopupWindow extends BasePopupWindow {

    private LinearLayout publishLin;
    private LinearLayout topLin;
    private LinearLayout cancelLin;
    private LinearLayout cancelTopLin;
    private LinearLayout editLin;
    private TextView  deleteLin;
    /**
     * 0 selects send and revoke wording with the top and cancel-top rows hidden; 1 and 2 select
     * publish wording and follow identical visibility rules.
     */
    private int type;
    /**
     * Read together with type: 0, 1 and any other value each pick a different set of visible rows.
     */
    private int state;

    /**
     * Does not run initView, so the row fields stay unassigned with this constructor.
     */
    public PublishDetailPopupWindow(@NonNull Context context) {
        super(context);
    }

    private OnMoreCtrlClickListener onMoreCtrlClickListener;

    public PublishDetailPopupWindow(@NonNull Context context, int type, int state) {
        super(context);
        this.type = type;
        this.state = state;
        // type and state must be stored before initView, which reads them to choose the visible
        // rows.
        initView(root);
    }

    @Override
    public int getSelfContentView() {
        return R.layout.publish_detail_popwindow_layout;
    }
    @Override
    public int getSelfTitleView() {
        return 0;
    }
    @Override
    public int getSelfButtonView() {
        return R.layout.publish_cancel_btn;
    }
    private TextView text_publish;
    @Override
    public void initView(View rootView) {
        setRootViewBackground(R.drawable.reslibrary_self_popupwindow_root_transparency_bg);
        setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.showAsDropUp);
        deleteLin = (TextView) rootView.findViewById(R.id.lin_publish_delete);
        editLin = (LinearLayout) rootView.findViewById(R.id.lin_publish_edit);
        topLin = (LinearLayout) rootView.findViewById(R.id.lin_publish_top);
        cancelTopLin = (LinearLayout) rootView.findViewById(R.id.lin_publish_canceltop);
        publishLin = (LinearLayout) rootView.findViewById(R.id.lin_publish_info);
        cancelLin = (LinearLayout) rootView.findViewById(R.id.lin_publish_cancel);
        text_cancelpublish = (TextView) rootView.findViewById(R.id.text_cancelpublish);
        text_publish = (TextView) rootView.findViewById(R.id.text_publish);
        // type 0: state 0 shows the edit and publish rows and hides the cancel row, state 1 shows
        // only the cancel row, and any other state leaves those three rows as inflated.
        if (type == 0) {
            text_publish.setText("发送");
            text_cancelpublish.setText("撤销");
            cancelTopLin.setVisibility(View.GONE);
            topLin.setVisibility(View.GONE);
            if (state == 0) {
                editLin.setVisibility(View.VISIBLE);
                publishLin.setVisibility(View.VISIBLE);
                cancelLin.setVisibility(View.GONE);
            } else if (state == 1) {
                editLin.setVisibility(View.GONE);
                publishLin.setVisibility(View.GONE);
                cancelLin.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            text_publish.setText("发布");
            text_cancelpublish.setText("取消发布");
            if (state == 0) {
                publishLin.setVisibility(View.VISIBLE);
                cancelTopLin.setVisibility(View.GONE);
                topLin.setVisibility(View.VISIBLE);
                cancelLin.setVisibility(View.GONE);
            } else if (state == 1) {
                topLin.setVisibility(View.VISIBLE);
                cancelLin.setVisibility(View.VISIBLE);
                cancelTopLin.setVisibility(View.GONE);
                publishLin.setVisibility(View.GONE);
            } else {
                topLin.setVisibility(View.GONE);
                cancelLin.setVisibility(View.VISIBLE);
                cancelTopLin.setVisibility(View.VISIBLE);
                publishLin.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            text_publish.setText("发布");
            text_cancelpublish.setText("取消发布");
            if (state == 0) {
                publishLin.setVisibility(View.VISIBLE);
                cancelTopLin.setVisibility(View.GONE);
                topLin.setVisibility(View.VISIBLE);
                cancelLin.setVisibility(View.GONE);
            } else if (state == 1) {
                topLin.setVisibility(View.VISIBLE);
                cancelLin.setVisibility(View.VISIBLE);
                cancelTopLin.setVisibility(View.GONE);
                publishLin.setVisibility(View.GONE);
            } else {
                topLin.setVisibility(View.GONE);
                cancelLin.setVisibility(View.VISIBLE);
                cancelTopLin.setVisibility(View.VISIBLE);
                publishLin.setVisibility(View.GONE);
            }
        }

        // The cancel button only closes the popup and reports no code.
        setOnCancelClickListener(new OnCancelClickListener() {
            @Override
            public void onCancel(View view) {
                dismiss();
            }
        });
    }
    private TextView text_cancelpublish;
    /**
     * Each row reports its own code and then dismisses: deleteLin 10, editLin 20, publishLin 30,
     * topLin 40, cancelTopLin 50, cancelLin 60. deleteLin is never hidden or shown by initView, so
     * its visibility is whatever the layout defines.
     */
    public void setOnMoreCtrlClickListener(final OnMoreCtrlClickListener onMoreCtrlClickListener) {
        this.onMoreCtrlClickListener = onMoreCtrlClickListener;
        deleteLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreCtrlClickListener.onClickHandle(view, 10);
                dismiss();
            }
        });
        editLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreCtrlClickListener.onClickHandle(view, 20);
                dismiss();
            }
        });
        topLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreCtrlClickListener.onClickHandle(view, 40);
                dismiss();
            }
        });
        publishLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreCtrlClickListener.onClickHandle(view, 30);
                dismiss();
            }
        });
        cancelTopLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreCtrlClickListener.onClickHandle(view, 50);
                dismiss();
            }
        });
        cancelLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreCtrlClickListener.onClickHandle(view, 60);
                dismiss();
            }
        });
    }

    public interface OnMoreCtrlClickListener {
        void onClickHandle(View view, int code);
    }

}
