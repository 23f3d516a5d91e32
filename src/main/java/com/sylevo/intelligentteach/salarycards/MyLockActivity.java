/*
 * Guards the salary screen with a gesture password, using the same server flow as the
 * LockPatternView screen but drawn on LocusPassWordView. Each view reports a finished pattern
 * through a single onComplete callback. The activity itself resets the views with clearPassword
 * and marks failures with error, both after each draw and after each server response.
 * mLockPatternView verifies a pattern through getSalaryPwd. setLockView takes two matching draws,
 * tracked with input and isFirst, and then calls setSalaryPwd. Only one of the two views is
 * visible at a time.
 */
package com.sylevo.intelligentteach.salarycards;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.salarycards.api.request.ChangePwdParam;
import com.sylevo.intelligentteach.salarycards.api.request.PwdParam;
import com.sylevo.intelligentteach.salarycards.api.response.PwdBean;
import com.sylevo.intelligentteach.salarycards.api.response.SalaryBean;
import com.sylevo.intelligentteach.salarycards.passworddisc.LocusPassWordView;
import com.sylevo.intelligentteach.salarycards.presenter.SalaryPresenter;
import com.sylevo.intelligentteach.salarycards.presenter.impl.SalaryPresenterImpl;
import com.sylevo.intelligentteach.utils.AppMD5Util;
import com.sylevo.intelligentteach.utils.ToastUtil;

import java.util.List;

public class MyLockActivity extends TitlebarActivity implements SalaryPresenterImpl {
    private LocusPassWordView mLockPatternView;
    /**
     * Holds the pattern being verified, or the first of the two draws while setting a pattern.
     */
    private String input;
    private TextView tv_info;
    private LocusPassWordView setLockView;
    /**
     * True while the next setLockView draw is the first of the pair.
     */
    private boolean isFirst = true;
    private SalaryPresenter salaryPresenter;
    private TextView tv_setPwd;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_mylock;
    }

    @Override
    public void initView() {
        super.initView();
        tv_info = (TextView) findViewById(R.id.tv_info);
        mLockPatternView = (LocusPassWordView) findViewById(R.id.lockView);
        setLockView = (LocusPassWordView) findViewById(R.id.setLockView);
        tv_setPwd = (TextView) findViewById(R.id.tv_setPwd);

        setLockView.setVisibility(View.GONE);
        mLockPatternView.setVisibility(View.VISIBLE);
        // The activity serves as both the context and the receiver of the presenter's callbacks.
        salaryPresenter = new SalaryPresenter(this, this);
        initUI();
    }

    private void initUI() {
        setLockView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(String mPassword) {
                // The first draw is stored and the view is cleared so the same view can take the
                // confirming draw.
                if (isFirst) {
                    input = mPassword;
                    tv_info.setText("再次输入手势密码");
                    isFirst = false;
                    setLockView.clearPassword();
                } else {
                    if (mPassword.equals(input)) {
                        // The draws match, so it sends the MD5 of "123456" as the old value and
                        // the MD5 of the new pattern; the reply comes to responseSetSalaryPwd.
                        salaryPresenter.setSalaryPwd(new ChangePwdParam(AppMD5Util.getMD5("123456"), AppMD5Util.getMD5(input)));
                    } else {
                        // On a mismatch, setting restarts: the view is marked with error, then
                        // cleared, and the stored pattern is emptied.
                        isFirst = true;
                        setLockView.error();
                        setLockView.clearPassword();
                        ToastUtil.toastShort(MyLockActivity.this, "两次密码不一致，请重新设置");
                        input = "";
                        tv_info.setText("设置手势密码");
                    }
                }
            }
        });


        mLockPatternView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {

            @Override
            public void onComplete(String mPassword) {
                // Each completed draw is verified at once; an empty pattern is rejected locally
                // and the view is cleared without a request.
                input = mPassword;
                if (!TextUtils.isEmpty(input)) {
                    salaryPresenter.getSalaryPwd(new PwdParam(AppMD5Util.getMD5(input)));
                } else {
                    ToastUtil.toastShort(MyLockActivity.this, "密码错误");
                    mLockPatternView.clearPassword();
                }
            }

        });
        // Switches to set mode; isFirst and input keep their current values.
        tv_setPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_info.setText("重新设置密码");
                setLockView.setVisibility(View.VISIBLE);
                mLockPatternView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void responseSalaryInfo(List<SalaryBean> list) {

    }

    @Override
    public void responseSalaryPwd(PwdBean bean) {
        // On "11" the view is cleared before LuckyActivity opens, and finish removes this screen
        // from the back stack.
        if (bean.getState().equals("11")) {
            showToastMsg("密码正确");
            mLockPatternView.clearPassword();
            startActivity(new Intent(MyLockActivity.this, LuckyActivity.class));
            finish();
        } else if (bean.getState().equals("10")) {
            tv_info.setText("请重新输入");
            showToastMsg("密码错误,请重新输入");
            mLockPatternView.error();
            mLockPatternView.clearPassword();
            setLockView.setVisibility(View.GONE);
            mLockPatternView.setVisibility(View.VISIBLE);
        } else if (bean.getState().equals("01")) {
            showToastMsg("还没有设置密码,请设置密码");
            tv_info.setText("设置密码");
            mLockPatternView.clearPassword();
            setLockView.clearPassword();
            setLockView.setVisibility(View.VISIBLE);
            mLockPatternView.setVisibility(View.GONE);
        } else if (bean.getState().equals("00")) {
            tv_info.setText("请输入初始密码 123456");
            showToastMsg("初始密码错误,请重新输入");
            mLockPatternView.error();
            mLockPatternView.clearPassword();
            setLockView.setVisibility(View.GONE);
            mLockPatternView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void responseSetSalaryPwd(BaseEntity response) {
        // Called after a successful set: isFirst is reset so a later set starts with a first draw,
        // both views are cleared, and verify mode returns.
        showToastMsg("密码设置成功");
        isFirst = true;
        tv_info.setText("请输入密码");
        setLockView.clearPassword();
        mLockPatternView.clearPassword();
        setLockView.setVisibility(View.GONE);
        mLockPatternView.setVisibility(View.VISIBLE);
    }

    private void showToastMsg(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

}
