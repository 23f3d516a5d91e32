/*
 * Bottom-anchored popup that shows a title, a list of options built from the given list, and a
 * cancel row, dimming the host activity while it is open. The constructor inflates the layout,
 * wires the title, cancel row and list adapter, then applies the window settings. showdialog dims
 * the activity and shows the popup at the bottom of the window that holds the given view. Closing
 * through the cancel row, an item tap or a touch outside runs the dismiss listener, which restores
 * full opacity. Item taps reach the registered listener as a position only.
 */
package com.sylevo.intelligentteach.oaoffice.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylevo.intelligentteach.oaoffice.R;
import com.sylevo.intelligentteach.oaoffice.adapter.OptionAdapter;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Description :底部列表式弹出窗口
 */
public class ActionSheetPopupWindow<T> extends PopupWindow {
    /**
     * Host activity whose window attributes are changed to dim and undim the screen behind the
     * popup.
     */
    private Activity context;
    private List<T> dataList;
    private String title;

    private OnItemClickListener listener;
    private OptionAdapter optionAdapter;
    private View mView;

    public ActionSheetPopupWindow(Activity context, String title, List<T> dataList) {
        super(context);
        this.context = context;
        this.dataList = dataList;
        this.title = title;
        initview(context);
    }

    private void initview(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup window, not a view group, becomes its
        // container.
        mView = inflater.inflate(R.layout.oa_dialog_action_sheet, null);
        // The content view must be set before initView, which finds every child through mView.
        setContentView(mView);
        initView();
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.MyPopupWindow_anim_style);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dims the activity as soon as the popup is built, before it is shown; showdialog applies
        // the same value again.
        backgroundAlpha(context, 0.5f);// 0.0-1.0
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                // Restores full opacity, which also clears FLAG_DIM_BEHIND, whenever the popup
                // closes.
                backgroundAlpha(context, 1f);
            }
        });
    }

    private void initView() {
        TextView tvTitle = (TextView) mView.findViewById(R.id.dialog_action_sheet_tv_title);
        tvTitle.setText(title);

        TextView tvCancel = (TextView) mView.findViewById(R.id.dialog_action_sheet_tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rvItems = (RecyclerView) mView.findViewById(R.id.dialog_action_sheet_rv_items);
        rvItems.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // 设置adapter
        optionAdapter = new OptionAdapter(R.layout.oa_list_item_action_sheet, dataList);
        rvItems.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses first, then reports the tapped position; with no listener set, a tap
                // only closes the sheet.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Sets the activity window's alpha and toggles FLAG_DIM_BEHIND: exactly 1 clears the flag, and
     * any other value, such as 0.5, sets it. The attributes are written back with setAttributes so
     * the change takes effect.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public void showdialog(View v) {
        backgroundAlpha(context, 0.5f);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces the stored reference and, when the adapter exists, which is always the case after
     * construction, asks it to redraw.
     */
    public void setDataList(@Nullable List<T> dataList) {
        this.dataList = dataList;
        if (optionAdapter != null) {
            optionAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Description : item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
