/*
 * Fragment that only supplies the pbj_fragment layout to BaseFragment and has no behaviour of its
 * own.
 */
package com.sylevo.intelligentteach.moralevaluation.fragement;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.moralevaluation.R;

public class Fragment_pbj extends BaseFragment {
    @Override
    protected int getLayoutResID() {
        return R.layout.pbj_fragment;
    }
}
