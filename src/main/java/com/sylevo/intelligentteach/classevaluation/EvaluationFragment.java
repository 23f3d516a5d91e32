/*
 * Menu fragment whose rows open the classroom evaluation screen or the evaluation record list.
 * initView finds the rows through the hosting activity and makes the fragment their click
 * listener. onClick then chooses the target activity by view id.
 */
package com.sylevo.intelligentteach.classevaluation;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.intelligentteach.base.TitlebarFragment;

public class EvaluationFragment extends TitlebarFragment implements View.OnClickListener {
    private LinearLayout classroomEvaluationLl, classroomRecordLl, classroomStatisticsLl;


    @Override
    protected int getLayoutResID() {
        return R.layout.evaluation_fragment;
    }

    /**
     * canBack is static, so this sets it for every EvaluationFragment at once, not only for the
     * returned instance.
     */
    public static EvaluationFragment newInstance(boolean canBack) {
        EvaluationFragment fragment = new EvaluationFragment();
        EvaluationFragment.canBack = canBack;
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();

        // The lookups go through getActivity(), so these rows must already be in the activity's
        // view tree when initView runs.
        classroomEvaluationLl = getActivity().findViewById(R.id.classroomevaluation_ll);
        classroomRecordLl = getActivity().findViewById(R.id.classroomrecord_ll);
        classroomStatisticsLl = getActivity().findViewById(R.id.classroomstatistics_ll);
        classroomEvaluationLl.setOnClickListener(this);
        classroomRecordLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //课堂评价跳转
        if (v.getId() == R.id.classroomevaluation_ll) {
            Intent intent = new Intent(getActivity(), ClassroomEvaluationActivity.class);
            startActivity(intent);
        }
        //查询记录跳转
        else if(v.getId()==R.id.classroomrecord_ll){
            Intent intent = new Intent(getActivity(), ClassroomRecord.class);
            startActivity(intent);
        }
        //班级课堂信息跳转
        else if(v.getId()==R.id.classroomstatistics_ll){

        }
    }
}
