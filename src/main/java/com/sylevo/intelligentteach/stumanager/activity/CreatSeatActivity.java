/*
 * Screen for laying out a new seating plan under a title bar. initView does all the setup: it
 * wires the title bar, fills the class name list, adds two plus/minus counters into their
 * containers, and makes the class row open a picker whose choice is shown in txt_info. The title
 * bar's action 1 closes the screen, and action 3 opens OrderEditActivity and closes this one.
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
import com.sylevo.intelligentteach.stumanager.view.AddAndSubView;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class CreatSeatActivity extends TitlebarActivity implements AddAndSubView.OnNumChangeListener {
    private LinearLayout list_liner, line_liner;
    private RelativeLayout class_rel;
    private OptionsPickerView classOption;
    private TextView txt_info;
    List<String> className = new ArrayList<String>();


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_creates;
    }

    @Override
    public void initView() {
        super.initView();
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 1 closes the screen, action 3 moves on, and any other action is ignored.
                if (action == 1) {
                    finish();
                } else if (action == 3) {
                    // Opening the next screen and then finishing means Back from OrderEditActivity
                    // does not return here.
                    ActivityHelper.jumpActivity(CreatSeatActivity.this, OrderEditActivity.class);
                    finish();
                }
            }
        });
        // Adds ten names on each initView call. The list is filled before the picker can be
        // opened, since the click handler is only attached further down.
        for (int i = 0; i < 10; i++) {
            className.add("高三" + (i + 1) + "班");
        }
        list_liner = (LinearLayout) findViewById(R.id.list_liner);
        // Two counters are created from the same class, one per container, and both report to this
        // activity's onNumChange.
        AddAndSubView listAddsub = new AddAndSubView(this);
        listAddsub.setOnNumChangeListener(this);
        list_liner.addView(listAddsub.initView());
        line_liner = (LinearLayout) findViewById(R.id.line_liner);
        AddAndSubView lineAddsub = new AddAndSubView(this);
        lineAddsub.setOnNumChangeListener(this);
        line_liner.addView(lineAddsub.initView());
        class_rel = (RelativeLayout) findViewById(R.id.class_rel);
        txt_info = (TextView) findViewById(R.id.txt_info);
        class_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is rebuilt on each tap over the current className, and options1
                // indexes that list, so picking the first entry writes 高三1班.
                classOption = new OptionsPickerBuilder(CreatSeatActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        txt_info.setText(className.get(options1));
                    }
                }).build();
                classOption.setPicker(className);
                classOption.show();
            }
        });
    }

    @Override
    public void onNumChange(int num) {

    }

}
