/*
 * Displays the photo whose URI string arrives in the "photoUrl" extra in a zoomable PhotoView and
 * turns it 90 degrees per tap on the rotate button. The image is decoded once in initView through
 * the content resolver. The paint and medal buttons get empty click handlers.
 */
package com.sylevo.intelligentteach.inprojection.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;
import com.sylevo.intelligentteach.inprojection.imageloader.GlideImageLoader;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUploadActivity extends InprojectionTitlebarActivity {

    private PhotoView photoView;
    private TextView rotate;
    private TextView paint;
    private TextView medal;
    private GlideImageLoader glideImageLoader;

    private Uri imageUri;

    private Bitmap bitmap;

    /**
     * Accumulated view rotation in degrees, never wrapped: four taps give 360, which looks the
     * same as 0.
     */
    private float rotation =0;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_photo_upload_inprojection;
    }

    @Override
    public void initView() {
        super.initView();

        photoView  = findViewById(R.id.inprojection_photoupload_ptv);
        rotate = findViewById(R.id.inprojection_photoupload_rotate);
        paint = findViewById(R.id.inprojection_photoupload_paint);
        medal = findViewById(R.id.inprojection_photoupload_medal);
        Intent intent  = getIntent();
        if(intent!=null&&intent.hasExtra("photoUrl")){
            String photo = intent.getStringExtra("photoUrl");
            imageUri =photo != null ? Uri.parse(photo) : null;
        }


        if(imageUri!=null){
            // try-with-resources closes the stream. If decoding fails, bitmap stays null and the
            // rotate button does nothing.
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in);
                photoView.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bitmap!=null){
                    // The pivot sits at the view's centre, so the image turns about its middle.
                    // For example, a 1080x1920 view pivots at (540, 960); integer division makes a
                    // 1081-wide view pivot at 540.
                    photoView.setPivotX(photoView.getWidth()/2);
                    photoView.setPivotY(photoView.getHeight()/2);
                    rotation = rotation+90;
                    photoView.setRotation(rotation);
                }
            }
        });
        paint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        medal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();

    }
}
