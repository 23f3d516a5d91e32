/*
 * Scans QR codes from the camera preview. onCreate builds a bare SurfaceView and limits the reader
 * to QR, and onResume opens the camera once permission is held. Each preview frame then goes
 * through the reader until one decodes. The camera and the surface can arrive in either order, so
 * openCamera and surfaceCreated each attach the preview display when the other is already there.
 * onPause stops callbacks and releases the camera, and the next onResume opens it again.
 */
package com.sylevo.intelligentteach.inprojection.zxing.client.decode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;

/**
 * QR scanner: shows the camera preview, decodes its frames with zxing and returns the first text
 * found as SCAN_RESULT with RESULT_OK (RESULT_CANCELED on back).
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final int REQUEST_CAMERA = 1;
    /**
     * One reader serves every frame; decodeWithState reuses the QR-only hints set in onCreate
     * instead of setting them again per frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder holder;
    /**
     * Non-null only between openCamera and onPause; openCamera checks it so the camera is opened
     * once.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as from a dismissed prompt, counts as a denial and closes the
        // scanner.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    private void openCamera() {
        // Both onResume and a granted permission result call this, so the guard stops a second
        // open.
        if (camera != null) return;
        camera = Camera.open();
        try {
            // With no surface yet, surfaceCreated attaches the display later.
            if (holder != null) camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so onPreviewFrame stops receiving frames from
            // this camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling it lets openCamera open a fresh camera on the next onResume.
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // Only the luminance plane is read, over the whole preview and not mirrored; a 640x480
        // preview uses the first 307,200 bytes of data.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // Throws a ReaderException when this frame holds no readable QR code, and the frame is
            // skipped.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // The reply intent copies the starting intent's action and carries the decoded text.
            setResult(RESULT_OK, new Intent(getIntent().getAction()).putExtra("SCAN_RESULT", result.getText()));
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            // Runs after success and failure alike, so no state from this frame carries into the
            // next decode.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Kept so a camera opened later can attach its preview here.
        holder = surfaceHolder;
        try {
            if (camera != null) camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so openCamera won't attach a destroyed surface.
        holder = null;
    }
}
