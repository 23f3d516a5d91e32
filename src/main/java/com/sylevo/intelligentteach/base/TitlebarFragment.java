package com.sylevo.intelligentteach.base;

import android.view.View;

import com.sylevo.intelligentteach.R;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;

/**
 * Fragment whose layout holds a CommonTitleBar with id titlebar. canBack (set by the newInstance
 * methods for the next fragment made) shows the left back button, which closes the host activity.
 */
public abstract class TitlebarFragment extends BaseFragment {

    public static boolean canBack = false;

    protected CommonTitleBar titlebar;

    @Override
    public void initView() {
        super.initView();
        titlebar = (CommonTitleBar) getView().findViewById(R.id.titlebar);
        if (titlebar == null) {
            throw new IllegalStateException("The subclass of TitlebarFragment must contain a titlebar.");
        }
        if (canBack) {
            titlebar.showLeftBack(getActivity());
        } else {
            titlebar.hideLeftBack();
        }
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
