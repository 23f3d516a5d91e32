/*
 * Bottom-anchored popup in which the user picks an attendance status from a radio group and types
 * a reason, and the popup then hands both to a registered listener. The constructor inflates the
 * layout, wires the OK button and sets up the window, and it already dims the host activity to
 * half opacity; a dismiss listener brings it back to full opacity. showdialog dims again and shows
 * the window at the bottom of the given parent. On OK, the checked radio id is turned into a
 * numeric status code string, and the window closes whether or not a listener is set.
 */
package com.sylevo.intelligentteach.classname.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.sylevo.intelligentteach.classname.R;

public class EditAttendStatusPopupWindow extends PopupWindow {
    private View mView;

    private Activity context;
    private OnEditAttendStatusComplete mListener;

    /**
     * The Activity is kept because backgroundAlpha needs its window both when showing and when
     * dismissing.
     */
    public EditAttendStatusPopupWindow(Activity context) {
        super(context);
        this.context = context;
        initview(context);
    }


    private void initview(final Activity context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.popup_edit_attendance_status,
                null);
        setContentView(mView);
        initView();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.MyPopupWindow_anim_style);
        // The popup needs a non-null background, here fully transparent, for outside touches and
        // the back key to dismiss it on older Android releases.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Resizes the popup when the keyboard opens for the reason field, so the field and the OK
        // button stay visible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dimming starts at construction, before anything is shown; showdialog dims again because
        // a dismiss resets alpha to 1 and the same window may be shown again.
        backgroundAlpha(context, 0.5f);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);

            }
        });

    }

    private void initView() {
        final EditText etReason = (EditText) mView.findViewById(R.id.et_attendance_reason);
        final RadioGroup rgAttendStatus = (RadioGroup) mView.findViewById(R.id.rg_attendance_status);

        Button button = (Button) mView.findViewById(R.id.popup_btn_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the chosen values are dropped, but the popup still closes
                // below.
                if (mListener != null) {
                    String reason = etReason.getText().toString().trim();
                    // If no radio button is checked, getCheckedRadioButtonId returns -1, which
                    // matches no branch of getStatus, so the listener gets an empty status string.
                    String checkStatus = getStatus(rgAttendStatus.getCheckedRadioButtonId());
                    mListener.onGetStatusValue(checkStatus, reason);
                }
                EditAttendStatusPopupWindow.this.dismiss();
            }
        });
    }

    /**
     * Maps the same radio ids as getStatus, but to display labels instead of codes, and returns an
     * empty string for any other id.
     */
    private String getStatusStr(int checkId) {
        if (checkId == R.id.attend_status_normal) {
            return "正常";
        } else if (checkId == R.id.attend_status_late) {
            return "迟到";
        } else if (checkId == R.id.attend_status_leave) {
            return "请假";
        } else if (checkId == R.id.attend_status_leave_early) {
            return "早退";
        } else if (checkId == R.id.attend_status_absentee) {
            return "旷课";
        } else if (checkId == R.id.attend_status_sick_leave) {
            return "病假";
        }
        return "";
    }

    /**
     * The codes don't follow the order of the radio buttons: for example normal gives "4" and
     * leave early gives "0". Any id not listed, including -1, gives "".
     */
    private String getStatus(int checkId) {
        if (checkId == R.id.attend_status_normal) {
            return "4";
        } else if (checkId == R.id.attend_status_late) {
            return "3";
        } else if (checkId == R.id.attend_status_leave) {
            return "1";
        } else if (checkId == R.id.attend_status_leave_early) {
            return "0";
        } else if (checkId == R.id.attend_status_absentee) {
            return "5";
        } else if (checkId == R.id.attend_status_sick_leave) {
            return "2";
        }
        return "";
    }

    /**
     * Only the exact value 1 clears FLAG_DIM_BEHIND, and any other value adds it. setAttributes
     * must run last, or the changed alpha never reaches the window.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);

    }

    /**
     * Shows the popup full width at the bottom edge of the window that holds parent, with no
     * offset.
     */
    public void showdialog(View parent) {
        backgroundAlpha(context, 0.5f);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setOnEditAttendStatusComplete(OnEditAttendStatusComplete listener) {
        this.mListener = listener;
    }

    /**
     * Receives the status code from getStatus and the trimmed reason text.
     */
    public interface OnEditAttendStatusComplete {
        void onGetStatusValue(String status, String reason);
    }
}
