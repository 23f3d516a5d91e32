/*
 * Screen shown once a connection exists. It keeps the display on and offers buttons for file
 * upload, screen sync and the camera. The title's left text only broadcasts a disconnect request
 * and does not close this screen. For the camera, takePhoto prepares a cache file, makes a content
 * or file Uri for it depending on API level, and starts the system camera with that Uri as output.
 * On RESULT_OK, onActivityResult passes that Uri's string to PhotoPreviewActivity as "photoUrl".
 * imageUri is the state shared between those two steps.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.sylevo.intelligentteach.utils.AppManager;

import java.io.File;
import java.io.IOException;

public class ConnectionSucceedActivity extends TitlebarActivity {

    private TextView fileUpload;
    private TextView screenSyn;
    private ImageView camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕亮起
        Window window = getWindow();
        // These window flags are added before super.onCreate runs. KEEP_SCREEN_ON stops the
        // display from sleeping while this window is shown, and the two layout flags let the
        // window extend beyond the usual screen decorations.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        // mTitlebar is inherited from TitlebarActivity and is looked up only after super.onCreate.
        mTitlebar = (CommonTitleBar) findViewById(R.id.titlebar);
        fileUpload = (TextView) findViewById(R.id.inprojection_conn_success_upload);
        screenSyn = (TextView) findViewById(R.id.inprojection_conn_success_synchronized);
        camera = (ImageView) findViewById(R.id.inprojection_conn_success_camera);
        mTitlebar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only this broadcast is sent here; the activity does not finish itself.
                intent.setAction("inprojectionlsd_request_onSocketDisconnect");
                sendBroadcast(intent);
            }
        });
        fileUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.jumpToActivity(ConnectionSucceedActivity.this, FileUploadActivity.class);
            }
        });
        screenSyn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.jumpToActivity(ConnectionSucceedActivity.this, ScreenSynActivity.class);
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_connection_succeed_inprojection;
    }


    /**
     * Request code 0 is the only one onActivityResult acts on; any other code falls through to
     * default and is ignored.
     */
    private static final int TAKE_PHOTO = 0;
    private Uri imageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // If imageUri is null, null is passed as photoUrl.
                    String uriStr = null;
                    if (imageUri != null) {
                        uriStr = imageUri.toString();
                    }
                    // The returned data Intent is not read. With EXTRA_OUTPUT set, the camera
                    // writes to imageUri and may return no data, so the photo is found through
                    // imageUri.
                    ActivityHelper.jumpToActivityForParams(ConnectionSucceedActivity.this, PhotoPreviewActivity.class, "photoUrl", uriStr);
                }
                break;
            default:
                break;
        }
    }

    private void takePhoto() {
        File outputImage = new File(getExternalCacheDir(), "output_iamge.jpg");
        try {
            // The file name is fixed, so each photo replaces the last one. Deleting and then
            // creating leaves an empty file for the camera to fill. An IOException is only
            // printed, and the camera is launched anyway.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, "com.sylevo.intelligentteach.xixiu.fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.finishActivity(this);
    }
}
