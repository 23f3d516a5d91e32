/*
 * Start screen for student management with two tappable rows. One opens OrderMActivity and the
 * other opens GroupMActivity, using ActivityHelper.
 */
package com.sylevo.intelligentteach.stumanager.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.intelligentteach.base.TitlebarFragment;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.activity.GroupMActivity;
import com.sylevo.intelligentteach.stumanager.activity.OrderMActivity;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

public class StudentMFragment extends TitlebarFragment implements View.OnClickListener{
    protected LinearLayout order_liner;
    protected LinearLayout group_liner;
    public static StudentMFragment newInstance(boolean goback) {
        StudentMFragment fragment = new StudentMFragment();
        // canBack is assigned in a static method, so it is a class-level field rather than state
        // of this fragment. The value applies to whatever reads it next, not only to the instance
        // returned here.
        canBack=goback;
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_studentm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the status bar to the base module's statusbar_color each time the view is created.
        StatusBarUtil.setColor(getActivity(),getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color),0);
        order_liner=view.findViewById(R.id.order_liner);
        group_liner=view.findViewById(R.id.group_liner);
        order_liner.setOnClickListener(this);
        group_liner.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The row is chosen by view id; a click from any other view does nothing.
        if(view.getId()==R.id.order_liner){
            ActivityHelper.jumpToActivity(getActivity(), OrderMActivity.class);
        }else if(view.getId()==R.id.group_liner){
            ActivityHelper.jumpToActivity(getActivity(), GroupMActivity.class);
        }
    }
}
