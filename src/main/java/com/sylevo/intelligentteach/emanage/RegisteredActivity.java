/*
 * Shows a form for registering a device with a name, an id, a location, and a class picked from a
 * two-level grade and class picker. initView creates the presenter with this activity as its view,
 * wires the title bar, and asks for the grade and class list. The presenter answers through
 * getGradeClassList, which builds the picker. Choosing an entry writes the grade and class names
 * into the class label, and commit checks the text fields before passing all four values to
 * registerDevice.
 */
package com.sylevo.intelligentteach.emanage;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.ClassBean;
import com.sylevo.intelligentteach.bean.GradeBean;
import com.sylevo.intelligentteach.emanage.bean.DeviceBean;
import com.sylevo.intelligentteach.emanage.presenter.EmanagePresenter;
import com.sylevo.intelligentteach.emanage.presenter.EmanagePresenterImpl;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备注册
 */
public class RegisteredActivity extends TitlebarActivity implements View.OnClickListener,EmanagePresenterImpl {
    private RelativeLayout classed;
    /**
     * 班级数据
     */
    private List<List<String>> classRooms = new ArrayList<>();
    /**
     * Grade names for the first picker column; index i here matches the class name list at
     * classRooms index i.
     */
    private List<String> classGrade = new ArrayList<>();
    /**
     * Stays null until the grade and class list arrives.
     */
    private OptionsPickerView pvOptions;
    private TextView tv_class;

    private EmanagePresenter presenter;

    private TextView edit_name, edit_id, edit_location;

    @Override
    protected int getLayoutResID() {
        return R.layout.registered_activity;
    }

    @Override
    public void initView() {
        super.initView();
        presenter=new EmanagePresenter(this,this);
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 3 submits the form and action 1 closes the screen; any other action is
                // ignored.
                if (action == 3) {
                    commit();

                } else if (action == 1) {
                    finish();
                }

            }
        });
        classed = (RelativeLayout) findViewById(R.id.registered_classed);
        tv_class = (TextView) findViewById(R.id.class_tv);
        edit_name = (TextView) findViewById(R.id.edit_name);
        edit_id = (TextView) findViewById(R.id.edit_id);
        edit_location = (TextView) findViewById(R.id.edit_location);
        classed.setOnClickListener(this);
        // The picker is built only when this request's result comes back through
        // getGradeClassList.
        presenter.getGradeClassList();
    }

    public void commit() {
        // These checks use the trimmed text, so input of only spaces is rejected.
        if (TextUtils.isEmpty(edit_name.getText().toString().trim())) {
            Toast.makeText(this, "班牌名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(edit_id.getText().toString().trim())) {
            Toast.makeText(this, "班牌id不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(edit_location.getText().toString().trim())) {
            Toast.makeText(this, "班牌位置不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = edit_name.getText().toString().trim();
        String id = edit_id.getText().toString().trim();
        String location = edit_location.getText().toString().trim();
        // The class label is not checked, so whatever text it holds is sent, even when no class
        // has been picked.
        String className = tv_class.getText().toString().trim();
        presenter.registerDevice(name, id, location,className);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.registered_classed) {

            // 班级数据加载完成前选择器尚未创建
            if (pvOptions != null) {
                pvOptions.show();
            }
        }
    }

    @Override
    public void getDeviceRegister(String responese) {
        Toast.makeText(RegisteredActivity.this,"注册设备成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * Device list and command results are not used on this screen; the empty bodies only satisfy
     * the presenter's view interface.
     */
    @Override
    public void getDeviceList(int count, List<DeviceBean> lists) {

    }

    @Override
    public void sendCmdRespond(int code,String msg) {

    }

    @Override
    public void getGradeClassList(final List<GradeBean> list) {
        initClassData(list);
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_class.setText(list.get(options1).getName() + list.get(options1).getClazzs().get(option2).getName());
            }
        }).build();
        pvOptions.setPicker(classGrade, classRooms);
    }

    /**
     * Appends one grade name per grade, and for each grade a list of its class names at the same
     * index; the lists are not cleared first, so a second call adds the grades again.
     */
    public void initClassData(List<GradeBean> list){
        for (GradeBean gradeBean:list) {
            classGrade.add(gradeBean.getName());
        }

        for (GradeBean gradeBean:list){
            List<String> classRoom = new ArrayList<>();
            for (ClassBean classBean : gradeBean.getClazzs()) {
                classRoom.add(classBean.getName());
            }
            classRooms.add(classRoom);
        }
    }
}
