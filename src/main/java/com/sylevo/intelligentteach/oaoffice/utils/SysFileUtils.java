/*
 * Turns a Uri from a file picker into a filesystem path. Document Uris are handled by provider
 * authority: they give either a direct path or a query on the matching content table. File Uris
 * give their own path, and any other Uri queries the _data column. Every query goes through
 * getDataColumn, which returns null when there is no row or any exception is thrown.
 */
package com.sylevo.intelligentteach.oaoffice.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由选择文件返回的 Uri 得到本地文件路径
 */
public class SysFileUtils {

    /**
     * 4.4 及以上：文档 Uri（外部存储、下载、媒体）或普通 content Uri；得不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        // API level 19 is where DocumentsContract appeared; earlier systems go straight to the
        // scheme checks.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // A docId such as primary:Download/a.pdf splits into primary and Download/a.pdf,
                // giving the external storage root plus /Download/a.pdf. Other volumes fall
                // through to null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // raw: ids carry the path itself, so raw:/storage/x.pdf gives /storage/x.pdf.
                if (docId.startsWith("raw:")) return docId.substring(4);
                long id;
                try {
                    id = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    // A non-numeric id cannot be appended as a row id, so the document Uri itself
                    // is queried instead.
                    return getDataColumn(context, uri, null, null);
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Any type other than image or video is looked up in the audio table.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // A docId such as image:31 queries the images table for the row with _id 31.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Documents from any other provider give null.
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 4.4 以下：查询 content Uri 的 _data 列
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        // Runs the same query as getPath's fallback, without the document or file handling.
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
