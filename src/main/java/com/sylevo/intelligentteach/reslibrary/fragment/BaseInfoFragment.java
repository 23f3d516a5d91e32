package com.sylevo.intelligentteach.reslibrary.fragment;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.reslibrary.R;

/**
 * The "basic information" tab of the resource details.
 */
public class BaseInfoFragment extends BaseFragment {
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_base_info_reslibrary;
    }
}
