/*
 * Dialog whose title, content and button areas come from three layout resources handed to
 * BaseDialog; initView looks up the text field in the inflated view so callers can read what was
 * typed through getEditText.
 */
package com.sylevo.intelligentteach.reslibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.sylevo.intelligentteach.base.BaseDialog;
import com.sylevo.intelligentteach.reslibrary.R;

public class CreateFileDialog extends BaseDialog {
   EditText editText;
    public CreateFileDialog(@NonNull Context context) {
        super(context);
    }



    @Override
    public int getSelfTitleView() {
        return R.layout.self_creatfile_dialog_title_reslibrary;
    }

    @Override
    public int getSelfContentView() {
        return R.layout.self_creatfile_dialog_content_reslibrary;
    }

    @Override
    public int getSelfButtonView() {
        return R.layout.self_creatfile_dialog_button_reslibrary;
    }

    @Override
    public void initView(View view) {
        editText = (EditText) view.findViewById(R.id.self_creatfile_dialog_et);
    }

    /**
     * Returns null until initView has run, because that is the only place the field is assigned.
     */
    public EditText getEditText() {
        return editText;
    }


}
