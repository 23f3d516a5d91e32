// Stand-in for FilePicker 2.x (droidninja.filepicker): only the members this app calls, written from its callers.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user choose documents with the platform picker (any type, several at once), copies
 * content Uris into files under the cache, and returns the earlier selection plus the new file
 * paths (at most the max count) as an ArrayList<String> under KEY_SELECTED_DOCS.
 */
public class FilePickerActivity extends Activity {
    private static final int REQUEST_DOCUMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(FilePickerConst.EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, REQUEST_DOCUMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DOCUMENT) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> before = getIntent().getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS);
        // Earlier selections always stay in the result and count toward the max, whereas the
        // library's own list screen shows them checked and lets the user uncheck them.
        if (before != null) paths.addAll(before);
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(FilePickerConst.EXTRA_MAX_COUNT, Integer.MAX_VALUE);
        for (Uri uri : uris) {
            // Picks beyond the max are dropped without notice, whereas the library's own screen
            // stops the user from checking more.
            if (paths.size() >= max) break;
            String path = toPath(uri);
            if (path != null && !paths.contains(path)) paths.add(path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, paths));
        finish();
    }

    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        }
        File dir = new File(getCacheDir(), "filepicker");
        File file = new File(dir, new File(name == null ? "file" : name).getName());
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
