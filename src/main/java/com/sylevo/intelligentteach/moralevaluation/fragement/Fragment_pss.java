/*
 * Fragment that only supplies the pss_fragement layout to BaseFragment and has no behaviour of its
 * own.
 */
package com.sylevo.intelligentteach.moralevaluation.fragement;

import com.sylevo.intelligentteach.base.BaseFragment;
import com.sylevo.intelligentteach.moralevaluation.R;

public class Fragment_pss extends BaseFragment {
    @Override
    protected int getLayoutResID() {
        return R.layout.pss_fragement;
    }
}
