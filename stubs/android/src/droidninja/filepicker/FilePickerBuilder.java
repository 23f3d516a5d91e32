// Stand-in for FilePicker 2.x (droidninja.filepicker): only the members this app calls, written from its callers.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {
    private int maxCount = Integer.MAX_VALUE;
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private int theme = 0;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles == null ? new ArrayList<String>() : selectedFiles;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /** Opens FilePickerActivity; the chosen paths come back under KEY_SELECTED_DOCS for REQUEST_CODE_DOC. */
    public void pickFile(Activity context) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerConst.EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, selectedFiles);
        intent.putExtra(FilePickerConst.EXTRA_THEME, theme);
        context.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_DOC);
    }
}
