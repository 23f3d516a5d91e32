/*
 * Screen for setting up a new group under a title bar. initView builds the presenter, adds a
 * plus/minus counter view into its container, and wires the class row and title bar to this
 * activity. initData fills the class name list that the picker later offers. Tapping the class row
 * opens an options picker over those names and shows the picked one, and the title bar's action 3
 * asks the presenter to create a group and then opens GroupEditActivity.
 */
package com.sylevo.intelligentteach.stumanager.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.api.requestparam.BaseParam;
import com.sylevo.intelligentteach.stumanager.presenter.CreateGroupPresenter;
import com.sylevo.intelligentteach.stumanager.presenter.impl.CreateGroupPresenterImpl;
import com.sylevo.intelligentteach.stumanager.view.AddAndSubView;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class CreatGroupActivity extends TitlebarActivity implements CreateGroupPresenterImpl, AddAndSubView.OnNumChangeListener, View.OnClickListener, CommonTitleBar.OnTitleBarListener {
    private LinearLayout addsubView;
    private RelativeLayout class_rel;
    private OptionsPickerView classOption;
    private TextView txt_info;
    private CreateGroupPresenter presenter;
    /**
     * Filled in initData with ten names; the picker reads it each time it is opened.
     */
    List<String> className = new ArrayList<String>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_createg;
    }

    @Override
    public void initView() {
        super.initView();
        // The activity fills both arguments; it implements CreateGroupPresenterImpl.
        presenter = new CreateGroupPresenter(this, this);
        addsubView = (LinearLayout) findViewById(R.id.addsubView);
        AddAndSubView addAndSubView = new AddAndSubView(this);
        addAndSubView.setOnNumChangeListener(this);
        // The counter reports changes to onNumChange through the listener set just above, and only
        // the view returned by its initView is added to the layout.
        addsubView.addView(addAndSubView.initView());
        class_rel = (RelativeLayout) findViewById(R.id.class_rel);
        txt_info = (TextView) findViewById(R.id.txt_info);
        class_rel.setOnClickListener(this);
        mTitlebar.setListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Produces ten entries, 高三1班 through 高三10班, in that order.
        for (int i = 0; i < 10; i++) {
            className.add("高三" + (i + 1) + "班");
        }
    }

    @Override
    public void creatGroupInfo(String data) {

    }

    @Override
    public void onNumChange(int num) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.class_rel) {
            // A new picker is built on every tap, and options1 is the index into className, so
            // choosing the third entry writes 高三3班 into txt_info.
            classOption = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    txt_info.setText(className.get(options1));
                }
            }).build();
            classOption.setPicker(className);
            classOption.show();
        }
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action) {
            // Actions 1 and 2 both close the screen.
            case 1:
            case 2:
                finish();
                break;
            // Sends a fresh BaseParam to the presenter and opens GroupEditActivity right after the
            // call; this branch does not finish this activity.
            case 3:
                presenter.createGroup(new BaseParam());
                ActivityHelper.jumpActivity(CreatGroupActivity.this, GroupEditActivity.class);
                break;
            default:
                break;
        }
    }
}
