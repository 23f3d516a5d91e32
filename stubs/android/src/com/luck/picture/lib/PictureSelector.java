// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only the members this app calls, written
// from its callers.
// Picking goes through the platform's own content picker rather than the library's gallery screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static Context sAppContext;
    static boolean sCompress;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /**
     * Turns a picker result into LocalMedia: path is the image's file path when the provider
     * knows one, otherwise a copy in the app's cache; compressPath is that path when compress was on.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        for (int i = 0; i < uris.size(); i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(toPath(uris.get(i), i));
            if (sCompress) media.setCompressPath(media.getPath());
            result.add(media);
        }
        return result;
    }

    private static String toPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (sAppContext == null) return uri.toString();
        Cursor cursor = null;
        try {
            cursor = sAppContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null
                    && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no DATA column: fall through to the copy
        } finally {
            if (cursor != null) cursor.close();
        }
        File copy = new File(sAppContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return uri.toString();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }
}
