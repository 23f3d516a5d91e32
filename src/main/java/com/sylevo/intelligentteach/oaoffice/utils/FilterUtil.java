/*
 * Builds InputFilter objects that reject a whole edit when its inserted text contains any match of
 * a pattern.
 */
package com.sylevo.intelligentteach.oaoffice.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.sylevo.intelligentteach.utils.ToastUtil;

import java.util.regex.Pattern;

/**
 * 输入过滤
 */
public class FilterUtil {

    /**
     * 拒绝含有 regex 匹配字符的输入，并提示 tip
     */
    public static InputFilter getInputFilter(final Context context, final String tip, String regex) {
        // Compiled once per filter, not once per keystroke; an invalid regex throws
        // PatternSyntaxException here.
        final Pattern pattern = Pattern.compile(regex);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty string drops the inserted text and keeps the rest of the field, while
                // null accepts the edit as typed. Pasting ab1 against [0-9] rejects the whole
                // paste, and deletions, which have an empty source, always pass.
                if (pattern.matcher(source.subSequence(start, end)).find()) {
                    ToastUtil.toastShort(context, tip);
                    return "";
                }
                return null;
            }
        };
    }
}
