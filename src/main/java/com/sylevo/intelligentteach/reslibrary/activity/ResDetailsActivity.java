/*
 * Shows one resource's details: a preview image loaded with Glide, tab pages from
 * ResDetailsAdapter in a ViewPager, and a bar of radio buttons for download, collect, recommend
 * and rate. initData asks the presenter for the file info, and the presenter answers through
 * setPreview. Each bar button flips its own checked state on every tap and then, matched by its
 * visible label, calls the presenter, with rating going through a StarDialog first. showContent
 * opens a local file in another app through an ACTION_VIEW intent.
 */
package com.sylevo.intelligentteach.reslibrary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sylevo.intelligentteach.base.BaseDialog;
import com.sylevo.intelligentteach.reslibrary.R;
import com.sylevo.intelligentteach.reslibrary.adapter.ResDetailsAdapter;
import com.sylevo.intelligentteach.reslibrary.base.ReslibraryTitlebarActivity;
import com.sylevo.intelligentteach.reslibrary.mvp.presenter.ResDetailsPresenter;
import com.sylevo.intelligentteach.reslibrary.mvp.view.ResDetailsView;
import com.sylevo.intelligentteach.reslibrary.widget.MyTabLayout;
import com.sylevo.intelligentteach.reslibrary.widget.StarDialog;

import java.io.File;

/**
 * description: 资源详情
 */
public class ResDetailsActivity extends ReslibraryTitlebarActivity implements ResDetailsView {

    private ImageView mPreview;
    private MyTabLayout myTabLayout;
    private ViewPager mViewPager;
    private ResDetailsAdapter resDetailsAdapter;
    /**
     * Held as a LinearLayout, not a RadioGroup, so the buttons never uncheck each other; the click
     * handler manages each button's checked state itself.
     */
    private LinearLayout mRadioGroup;
    private ResDetailsPresenter mPresenter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_res_details_reslibrary;
    }

    @Override
    public void initView() {
        super.initView();
        mPreview = findViewById(R.id.reslibrary_resdetails_preview);
        myTabLayout = findViewById(R.id.reslibrary_resdetails_activity_tab);
        mViewPager = findViewById(R.id.reslibrary_resdetails_activity_viewpager);
        mRadioGroup = findViewById(R.id.reslibrary_resdetails_fragment_tab);
        resDetailsAdapter = new ResDetailsAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(resDetailsAdapter);
        myTabLayout.setupWithViewPager(mViewPager);
        // Every child of the bar gets a listener, but only RadioButton children react.
        for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
            mRadioGroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                // A field of the per-button listener so the dialog callbacks below can reach the
                // dialog made by the latest tap.
                public StarDialog starDialog;

                @Override
                public void onClick(final View v) {
                    // The tag tracks checked state, because a RadioButton cannot be unchecked by
                    // tapping it again. On the first tap the tag is null, the platform checks the
                    // button and the tag becomes true. A tap while the tag is true unchecks the
                    // button and sets it false, and a tap while it is false checks it again and
                    // sets it true.
                    if (v instanceof RadioButton) {
                        //解决RadioButton的二次点击
                        if (v.getTag() == null) {
                            v.setTag(true);
                        } else if ((boolean) v.getTag()) {
                            ((RadioButton) v).setChecked(false);
                            v.setTag(false);
                        } else if (!(boolean) v.getTag()) {
                            ((RadioButton) v).setChecked(true);
                            v.setTag(true);
                        }

                        RadioButton radioButton = (RadioButton) v;
                        // The action is chosen by comparing the button's text with these string
                        // resources, so the layout's labels must use exactly these strings; a
                        // button whose text matches none of them only toggles.
                        if (radioButton.getText()
                                .equals(getResources().getString(R.string.reslibrary_resdetails_activity_download))) { //下载
                            mPresenter.download(null);
                        } else if (radioButton.getText()
                                .equals(getResources()
                                        .getString(R.string.reslibrary_resdetails_activity_collection))) { //收藏
                            mPresenter.collection(null);
                        } else if (radioButton.getText()
                                .equals(getResources().getString(R.string.reslibrary_resdetails_activity_commend))) { //推荐
                            mPresenter.commend(null, null);
                        } else if (radioButton.getText()
                                .equals(getResources().getString(R.string.reslibrary_resdetails_activity_evaluate))) { //评价
                            // Each rating tap creates a new dialog: confirm sends the rating and
                            // closes it, cancel just closes it.
                            starDialog = new StarDialog(v.getContext());
                            starDialog.setOnCancelClickListener(new BaseDialog.OnCancelClickListener() {
                                @Override
                                public void onCancel(View v) {
                                    starDialog.dismiss();
                                }
                            });
                            starDialog.setOnConfirmClickListener(new BaseDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(View v) {
                                    mPresenter.evaluate(null, null);
                                    starDialog.dismiss();
                                }
                            });
                            // However the dialog closes, the rating button is unchecked and its
                            // tag reset to false, so the next tap starts from the unchecked state.
                            starDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    v.setTag(false);
                                    ((RadioButton) v).setChecked(false);
                                }
                            });
                            starDialog.show();
                        }
                    }
                }
            });
        }

        mPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mPresenter = new ResDetailsPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getFileInfo(null);
    }

    /**
     * path is a local file path and action becomes the MIME subtype, so action "pdf" gives
     * "application/pdf". On API 24 and above the file is passed through a FileProvider content URI
     * with authority packageName + ".fileprovider", because plain file URIs cannot be handed to
     * other apps there. Earlier versions use a file URI. Any failure, such as no app able to open
     * the type, is caught and only printed.
     */
    private void showContent(String path, String action) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            //声明 intent 的MimeType，字符串格式为"类型/子类型”，需要和手机安装的本地应用匹配，否则不会出现可以打开的应用
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setDataAndType(uri, "application/" + action);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPreview(String url) {
        // Glide shows the placeholder drawable until the image loads, center-crops the image to
        // fill the view and ties the request to this activity's lifecycle.
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.repository_details_img)
                        .centerCrop())
                .into(mPreview);
    }
}
