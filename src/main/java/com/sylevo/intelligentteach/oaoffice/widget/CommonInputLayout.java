/*
 * Labelled form row that works either as an editable text field or as a read-only selection
 * display, chosen once from the mode attribute. The constructor reads the attributes first and
 * then inflates one of two layouts, so mode is known before initView runs. Only one of etContent
 * and tvContent is looked up; setContent, getContent and clearContent repeat the same mode test to
 * reach it. The required marker, label and divider are looked up after whichever layout was
 * inflated.
 */
package com.sylevo.intelligentteach.oaoffice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.intelligentteach.oaoffice.R;

/**
 * Description : 通用输入框
 */
public class CommonInputLayout extends RelativeLayout {

    /** 默认为输入框样式 0为输入框，其他为选择项样式 */
    private static final int DEFAULT_MODE = 0;

    private boolean isRequired;
    private boolean allowNumberType;
    private String label;
    private boolean hasDivider;
    /**
     * 0 selects the editable layout, any other value the selection layout; it is never changed
     * after construction.
     */
    private int mode;

    private TextView tvRequired;
    private TextView tvLabel;
    private EditText etContent;
    private TextView tvContent;
    private View divider;

    public CommonInputLayout(Context context) {
        this(context, null);
    }

    public CommonInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
        initView(context);
    }

    /**
     * 初始化自定义属性
     */
    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonInputLayout);
        // Defaults when an attribute is absent: required true, divider true, numeric input false,
        // mode 0.
        isRequired = ta.getBoolean(R.styleable.CommonInputLayout_isRequired, true);
        label = ta.getString(R.styleable.CommonInputLayout_label);
        hasDivider = ta.getBoolean(R.styleable.CommonInputLayout_hasDivider, true);
        allowNumberType = ta.getBoolean(R.styleable.CommonInputLayout_allowNumberType, false);
        mode = ta.getInt(R.styleable.CommonInputLayout_mode, DEFAULT_MODE);
        // Recycled only after every value has been copied into fields, since the array must not be
        // read afterwards.
        ta.recycle();
    }

    private void initView(Context context) {
        if (mode == DEFAULT_MODE) {
            LayoutInflater.from(context).inflate(R.layout.view_common_input_layout, this, true);
            etContent = (EditText) findViewById(R.id.layout_input_et_content);
            // The numeric attribute switches the keyboard to TYPE_CLASS_NUMBER; otherwise plain
            // text is used.
            etContent.setInputType(allowNumberType ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_common_select_layout, this, true);
            tvContent = (TextView) findViewById(R.id.layout_input_tv_content);
        }

        tvRequired = (TextView) findViewById(R.id.layout_input_tv_required);
        tvLabel = (TextView) findViewById(R.id.layout_input_tv_label);
        divider = (View) findViewById(R.id.layout_input_divider);

        // INVISIBLE still reserves the marker's space, whereas a hidden divider is GONE and takes
        // none.
        tvRequired.setVisibility(isRequired ? VISIBLE : INVISIBLE);
        tvLabel.setText(label);
        divider.setVisibility(hasDivider ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        if (mode == DEFAULT_MODE) {
            etContent.setText(content);
        } else {
            tvContent.setText(content);
        }
    }

    public String getContent() {
        if (mode == DEFAULT_MODE) {
            // Leading and trailing whitespace is trimmed, so a field holding only spaces returns
            // an empty string.
            return etContent.getText().toString().trim();
        } else {
            return tvContent.getText().toString().trim();
        }
    }

    public void clearContent() {
        if (mode == DEFAULT_MODE) {
            etContent.setText("");
        } else {
            tvContent.setText("");
        }
    }

}
