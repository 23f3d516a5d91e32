/*
 * Shows a full-screen preview of one photo and lets the user retake it, crop it with UCrop, or
 * upload it. The photo comes either from a "photoUrl" string extra or from the camera. initView
 * works out imageUri and wires the buttons. Camera and crop results come back through
 * onActivityResult, which redraws both previews and, after a crop, stores resultUri. Upload puts a
 * FileFrame built from resultUri, or from imageUri when nothing was cropped, into a
 * FileUploadProxy. The send-progress listener then closes the dialog and opens PhotoUploadActivity
 * with the same URI, and the trailing public methods forward to that proxy.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.imageloader.GlideImageLoader;
import com.sylevo.intelligentteach.inprojection.socket.file.FileFrame;
import com.sylevo.intelligentteach.inprojection.socket.file.FileSendQueue;
import com.sylevo.intelligentteach.inprojection.socket.file.FileUploadProxy;
import com.sylevo.intelligentteach.inprojection.socket.file.OnReadProgressListener;
import com.sylevo.intelligentteach.inprojection.socket.file.OnSendProgressListener;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.sylevo.intelligentteach.utils.AppManager;
import com.sylevo.intelligentteach.utils.LoadViewHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class PhotoPreviewActivity extends BaseActivity {

    private ImageView bigPreview;
    private ImageView smallPreview;
    private TextView remake;
    private TextView editor;
    private TextView upload;

    /**
     * Source image: the passed-in URI, or after takePhoto the camera's output URI. The crop and
     * upload handlers read it.
     */
    private Uri imageUri;

    private GlideImageLoader glideImageLoader;

    private Bitmap bitmap;
    /**
     * Request code for the camera intent; it shares a switch with UCrop.REQUEST_CROP in
     * onActivityResult, so the two values must differ.
     */
    private final static int TAKE_PHOTO = 0;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate. requestWindowFeature throws
        // once content has been added, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Paired with AppManager.finishActivity in onDestroy.
        AppManager.addActivity(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_photo_preview_inprojection;
    }

    /**
     * Maps a URI to a filesystem path for the upload frame. A file scheme returns its path
     * directly. A non-MediaStore authority is assumed to name a file in the external cache dir by
     * its last segment: a FileProvider URI for output_iamge.jpg resolves to
     * getExternalCacheDir()/output_iamge.jpg, which is where takePhoto writes. MediaStore URIs are
     * queried for the DATA column, falling back to the URI path when the query returns no cursor.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        if ("file".equals(contentUri.getScheme())) return contentUri.getPath();
        if (!MediaStore.AUTHORITY.equals(contentUri.getAuthority())) return new File(context.getExternalCacheDir(), contentUri.getLastPathSegment()).getPath();
        Cursor cursor = context.getContentResolver().query(contentUri,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null  , new String[]{}, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            // Only the first row's DATA column is read.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();
        // Created first, because setProgerssListener below and every forwarding method dereference
        // it.
        fileUploadProxy = new FileUploadProxy();
        glideImageLoader  = new GlideImageLoader();
        bigPreview = findViewById(R.id.inprojection_photopreview_iv);
        smallPreview = findViewById(R.id.inprojection_photopreview_smalliv);
        remake =findViewById(R.id.inprojection_photopreview_remake);
        editor = findViewById(R.id.inprojection_photopreview_editor);
        upload = findViewById(R.id.inprojection_photopreview_upload);

        Intent intent  = getIntent();
        // When the extra is missing or null, imageUri stays null and the camera opens straight
        // away.
        if(intent!=null&&intent.hasExtra("photoUrl")){
            String path = intent.getStringExtra("photoUrl");
            imageUri =path != null ? Uri.parse(path) : null;
        }
        if (imageUri == null) {
            takePhoto();
        }else {
            try {
                // On a decode failure only a toast appears; imageUri stays set, so crop and upload
                // still use it.
                bitmap = decodeUri(imageUri);
                glideImageLoader.loadImage(this,smallPreview,bitmap);
                bigPreview.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(PhotoPreviewActivity.this, "无法打开图片", Toast.LENGTH_SHORT).show();
            }
        }
        // The editor and upload buttons get listeners on both the passed-in and the camera path.
        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageUri != null) {
                    startCrop(imageUri);
                }
            }
        });
        // One FileFrame is reused for every upload; the progress listener matches its name against
        // the reported map keys.
        fileFrame = new FileFrame();
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageUri != null) {
                    if (loadViewHelper == null) {
                        loadViewHelper = new LoadViewHelper();
                    }
                    loadViewHelper.showProgressDialog(PhotoPreviewActivity.this,
                            "正在上传");
                    // A cropped image takes precedence over the original.
                    fileFrame.setPictureFile(getRealPathFromURI(PhotoPreviewActivity.this,
                            resultUri!=null?resultUri :imageUri));
                    fileUploadProxy.putFile(fileFrame);
                }
            }
        });

        remake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        // Navigates only when the progress map has a key equal to the current frame's name and a
        // dialog is showing. Nulling loadViewHelper afterwards turns later callbacks into no-ops
        // until the next upload click creates a new helper.
        setProgerssListener(new OnSendProgressListener() {
            @Override
            public void onProgress(Map<String, Integer> map) {
                if (map.containsKey(new String(fileFrame.getName()))) {
                    if (loadViewHelper != null) {
                        loadViewHelper.dismissProgressDialog();
                        Uri url = resultUri != null ? resultUri : imageUri;
                        ActivityHelper.jumpToActivityForParams(PhotoPreviewActivity.this,
                                PhotoUploadActivity.class, "photoUrl", url.toString());
                        loadViewHelper = null;
                    }
                }
            }
        }
        );
        // Sends the file-upload start request once the screen is wired up.
        sendBroadcast(new   Intent("inprojectionlsd_request_fileupload_start"));
    }
    private void takePhoto(){
        File outputImage = new File(getExternalCacheDir(),"output_iamge.jpg");
        try{
            // Deleting first keeps a retake from showing the previous photo's bytes.
            if(outputImage.exists()){
                outputImage.delete();
            }
            outputImage.createNewFile();
        }catch (IOException e){
            e.printStackTrace();
        }
        if(Build.VERSION.SDK_INT>=24){
            imageUri = FileProvider.getUriForFile(PhotoPreviewActivity.this,
                    "com.sylevo.intelligentteach.xixiu.fileprovider",outputImage);
        }else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        startActivityForResult(intent,TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        // imageUri was set by takePhoto before the camera launched, so it names
                        // the file the camera wrote.
                        Bitmap bitmap = decodeUri(imageUri);
                        glideImageLoader.loadImage(this, smallPreview, bitmap);
                        bigPreview.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // Kept so that later uploads and the navigation to PhotoUploadActivity use the
                    // cropped file.
                    resultUri = UCrop.getOutput(data);
                    try {
                        Bitmap bitmap = decodeUri(resultUri);
                        glideImageLoader.loadImage(this, smallPreview, bitmap);
                        bigPreview.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(UCrop.getError(data));
                }
                break;
            case UCrop.RESULT_ERROR:
                if (resultCode == RESULT_OK) {
                    final Throwable cropError = UCrop.getError(data);
                    handleCropError(cropError);
                }
                break;
        }

    }
    /**
     * Removes the temporary photo file, then shows the crop error's message, or a fixed message
     * when no Throwable came back.
     */
    private void handleCropError(Throwable e) {
        deleteTempPhotoFile();

        if (e != null) {
            Toast.makeText(PhotoPreviewActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(PhotoPreviewActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 删除拍照临时文件
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + "output_iamge.jpg");
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }
    /**
     * Null until a crop succeeds; after that, upload and navigation prefer it over imageUri.
     */
    private Uri resultUri;

    /**
     * Decodes the whole image at full resolution through the content resolver, so both file and
     * content URIs work. It returns null when the stream can't be decoded. The stream is closed in
     * finally even if decoding throws.
     */
    private Bitmap decodeUri(Uri uri) throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Crops into uCrop.jpg in the external cache dir with a file URI, so getRealPathFromURI takes
     * its file-scheme branch for the result. UCrop.start opens the crop screen, whose result
     * arrives in onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getExternalCacheDir(), "uCrop.jpg")));
        // A fixed portrait ratio: 288/510 ≈ 0.565 width per unit of height.
        uCrop.withAspectRatio(288, 510);
        options.setAllowedGestures(1, 2, 3);// 设置手势可用
        options.setToolbarTitle("剪裁");// 设置标题
        options.setCropGridStrokeWidth(2);//设置裁剪网格线的宽度(像素)
        options.setCropFrameStrokeWidth(10);//设置裁剪框的宽度(像素)
        options.setMaxScaleMultiplier(10);//设置最大缩放比例
        options.setHideBottomControls(true);//隐藏底部工具
        options.setShowCropGrid(true);  //设置是否显示裁剪网格
        options.setShowCropFrame(false); //设置是否显示裁剪边框
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));//标题字的颜色以及按钮颜色
        options.setDimmedLayerColor(Color.parseColor("#2e2e32"));//设置裁剪外颜色
        options.setToolbarColor(Color.parseColor("#38383d"));  // 设置标题栏颜色
        options.setStatusBarColor(Color.parseColor("#38383d"));//设置状态栏颜色
        options.setCropGridColor(Color.parseColor("#88ffffff"));// 设置裁剪网格的颜色
        options.setCropFrameColor(Color.parseColor("#ffffff"));// 设置裁剪边框的颜色
        uCrop.withOptions(options);
        uCrop.start(PhotoPreviewActivity.this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends a broadcast as the screen goes away.
        sendBroadcast(new Intent("inprojectionlsd_request_fileuoload_start"));
        AppManager.finishActivity(this);
    }
    /**
     * This and the following public methods only forward to fileUploadProxy, which is null until
     * initView has run.
     */
    public void readFile(List<String> path, OnReadProgressListener listener) {
        fileUploadProxy.readFile(path, listener);
    }

    public void startUploadServer() {
        fileUploadProxy.startUploadServer();
    }

    public void stopUploadServer() {
        fileUploadProxy.stopUploadServer();
    }

    public void setProgerssListener(OnSendProgressListener listener) {
        fileUploadProxy.setProgerssListener(listener);
    }

    public void removeOnProgressListener(OnSendProgressListener listener) {
        fileUploadProxy.removeOnProgressListener(listener);
    }

    public void putFile(FileFrame frame) {
        fileUploadProxy.putFile(frame);
    }

    public FileFrame takeFile() {
        return fileUploadProxy.takeFile();
    }

    public FileSendQueue getQueue() {
        return fileUploadProxy.getQueue();
    }

    /**
     * Non-null only between an upload click and the progress callback that dismisses its dialog.
     */
    private LoadViewHelper loadViewHelper;
    private FileUploadProxy fileUploadProxy;
    private FileFrame fileFrame;

}
