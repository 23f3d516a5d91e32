/*
 * Edits an 8 by 10 seat grid held only in memory. Every seat starts as a "请选择" placeholder;
 * tapping one records its position and opens SelectMemberActivity for result with request code 1.
 * A returned "user" extra is turned into a SeatBean and placed into the tapped seat through the
 * table's onSelect. Titlebar actions 1 and 2 close the screen.
 */
package com.sylevo.intelligentteach.stumanager.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.bean.SeatBean;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.bean.User;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.ActivityHelper;
import com.sylevo.intelligentteach.widget.tableLayout.SeatClickListener;
import com.sylevo.intelligentteach.widget.tableLayout.TableAdapter;
import com.sylevo.intelligentteach.widget.tableLayout.TableLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderEditActivity extends TitlebarActivity implements SeatClickListener {

    private TableLayout seat_form;
    List<List<BaseEntity>> content = new ArrayList<>();
    /**
     * Zero-based column and row of the tapped seat, saved in clickItem and read back in
     * onActivityResult.
     */
    int line;int row;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ordere;
    }

    @Override
    public void initView() {
        super.initView();
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });
        seat_form = (TableLayout) findViewById(R.id.seat_form);
        seat_form.setClickListener(this);
        initContent();
        seat_form.setAdapter(new TableAdapter(content));
    }

    /**
     * Appends eight inner lists of ten placeholders each, labelled "(i+1)/(j+1)", so the first is
     * "1/1" and the last "8/10". It does not clear content and is called once from initView.
     */
    private void initContent() {
        for (int i = 0; i < 8; i++) {
            List<BaseEntity> entity = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                entity.add(new SeatBean("请选择", (i + 1) + "/" + (j + 1),""));
            }
            content.add(entity);
        }
    }

    @Override
    public void clickItem(int row, int col, List<SeatBean> seatBeen) {
        Log.e("info","row--->"+row+",col---->"+col );
        this.row=row-1;
        this.line=col-1;
        // Unlike OrderDActivity, no seat case or position is passed, so the chosen seat is
        // recalled from line and row.
        ActivityHelper.jumpActivityResult(OrderEditActivity.this, SelectMemberActivity.class,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // no member returned (e.g. back pressed)
                if (data == null || data.getExtras() == null) {
                    break;
                }
                User user= (User) data.getExtras().getSerializable("user");
                if (user == null) {
                    break;
                }
                SeatBean bean=new SeatBean();
                bean.setName(user.getName());
                // Labels the seat column first, so row index 2 and column index 4 give "5/3".
                bean.setSeat((line+1)+"/"+(row+1));
                bean.setIcon(user.getIcon());
                // Passes zero-based row then column, the same values saved in clickItem.
                seat_form.onSelect(row,line,bean);
                break;
        }
    }
}
