package com.sylevo.intelligentteach.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sylevo.intelligentteach.base.BaseApplication;
import com.sylevo.intelligentteach.preference.SPUtils;
import com.sylevo.intelligentteach.utils.LogUtil;
import com.sylevo.intelligentteach.utils.SysUtil;

public class SetPopupWindow extends PopupWindow {
    private View mView;

    private Activity context;

    public void showSet(View parent) {
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public SetPopupWindow(Activity context) {
        super(context);
        this.context = context;
        initview(context);
    }

    private void initview(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_set_view,null);
        setContentView(mView);

        initView();
        // Sizes the popup from the screen: on a 1080x1920 screen it is 640 px tall and 720 px
        // wide.
        setHeight(SysUtil.getScreenHeight(context)/3);
        setWidth(SysUtil.getScreenWidth(context)*2/3);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    private void initView() {
        final EditText etBaseUrl = (EditText) mView.findViewById(R.id.et_default_url);
        //显示默认地址或者原存入的地址
        String str = SPUtils.getStr("base_url","school.example");
        if (str.contains("https://")) {
            // 去掉 "https://" 前缀和 "/micro/" 后缀
            str = str.substring(8, str.length() - 7);
        }
        etBaseUrl.setText(str);
        etBaseUrl.setSelection(str.length());
        Button btnsure = (Button) mView.findViewById(R.id.btn_sure);
        btnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field saves nothing and does not restart the app; the popup is
                // dismissed either way.
                if (!TextUtils.isEmpty(etBaseUrl.getText().toString())) {
                    SPUtils.setStr("base_url","https://" + etBaseUrl.getText().toString().trim() + "/micro/");
                    LogUtil.e("url1", SPUtils.getStr("base_url",""));
                    restartApplication();
                }
                dismiss();
            }
        });
    }

    /**
     * Asks the system to start the app's launch activity, then kills the current process, so the
     * app comes up again in a new process.
     */
    private void restartApplication() {

        Intent intent = BaseApplication.getInstance().getPackageManager()
                .getLaunchIntentForPackage(BaseApplication.getInstance().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseApplication.getInstance().startActivity(intent);
        Process.killProcess(Process.myPid());
    }


    /**
     * Sets the window alpha of the activity and toggles FLAG_DIM_BEHIND. Any value other than 1
     * (showSet passes 0.5) dims the window, and exactly 1 clears the dim flag.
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

}
