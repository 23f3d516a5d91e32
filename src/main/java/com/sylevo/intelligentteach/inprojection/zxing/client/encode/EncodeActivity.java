/*
 * Draws the ENCODE_DATA extra as a 512 by 512 black-and-white QR bitmap in a full-screen
 * ImageView. It finishes at once when the extra is missing or empty, or when it can't be encoded.
 */
package com.sylevo.intelligentteach.inprojection.zxing.client.encode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows the text of the ENCODE_DATA extra as a QR code.
 */
public class EncodeActivity extends Activity {

    private static final int SIZE = 512;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        String data = getIntent().getStringExtra("ENCODE_DATA");
        if (data == null || data.isEmpty()) {
            finish();
            return;
        }
        try {
            // The matrix is SIZE by SIZE, so each matrix cell maps to exactly one bitmap pixel.
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major order: the cell at x=3, y=2 goes to index 2*512+3 = 1027.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            finish();
        }
    }
}
