/*
 * Shows each student's name, score and avatar in item_group_student rows, and marks the row
 * container as selected when the bean is selected, so the layout can style it. The selection lives
 * in the beans, and the adapter only reads it.
 */
package com.sylevo.intelligentteach.classevaluation.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylevo.intelligentteach.classevaluation.R;
import com.sylevo.intelligentteach.classevaluation.bean.StudentBean;
import com.sylevo.intelligentteach.config.NetConfig;

import java.util.List;

public class GroupStudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {

    private String id_2;
    private Context context;
    public GroupStudentAdapter(Context context, @Nullable List<StudentBean> studentBeanList, String id_2) {
        super(R.layout.item_group_student, studentBeanList);
        this.id_2 = id_2;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.item_tv_group, item.getName()).setText(R.id.student_score,item.getScore()+"");
        ImageView view = helper.getView(R.id.student_img);
        // The avatar URL is NetConfig.BASE_URL, then basis//pub/un/getHead/, then the student id;
        // Glide loads it into the ImageView using the stored context.
        Glide.with(context).load(NetConfig.BASE_URL+"basis//pub/un/getHead/"+item.getStudentId()).into(view);
        // Both branches set the state explicitly because holders are reused; setting only true
        // would leave a recycled row highlighted.
        if (item.isSelected()) {
            helper.getView(R.id.student_lin).setSelected(true);
        } else {
            helper.getView(R.id.student_lin).setSelected(false);
        }
    }
}
