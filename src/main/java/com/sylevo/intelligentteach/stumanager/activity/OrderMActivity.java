/*
 * Lists seat cases and opens the seat grid for the tapped one. The presenter is asked for the list
 * when the view is built, and its getSeatCaseList callback copies the result into entities and
 * hands it to the adapter. A tap passes the SeatCaseBean at that position to OrderDActivity under
 * "entity", the key OrderDActivity reads.
 */
package com.sylevo.intelligentteach.stumanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.adapter.ClassListAdapter;
import com.sylevo.intelligentteach.stumanager.bean.SeatCaseBean;
import com.sylevo.intelligentteach.stumanager.presenter.SeatManagerPresenter;
import com.sylevo.intelligentteach.stumanager.presenter.impl.SeatManagerPresenterImpl;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderMActivity extends TitlebarActivity implements AdapterView.OnItemClickListener, SeatManagerPresenterImpl {

    private ListView order_list;
    private ClassListAdapter adapter;
    /**
     * Backing list for the adapter; positions in onItemClick index into it.
     */
    ArrayList<BaseEntity> entities=new ArrayList<>();
    private SeatManagerPresenter presenter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        super.initView();
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action==2||action==1){
                    finish();
                }
            }
        });
        presenter =new SeatManagerPresenter(this,this);
        // The result is delivered later through getSeatCaseList, which uses adapter, created a few
        // lines below.
        presenter.getSeatCaseList("11",true);
        order_list= (ListView) findViewById(R.id.order_list);
        adapter=new ClassListAdapter(this,1,entities);
        order_list.setOnItemClickListener(this);
        order_list.setAdapter(adapter);
    }

    @Override
    public void getSeatCaseList(List<SeatCaseBean> seatCaseBeen) {
        entities.clear();
        entities.addAll(seatCaseBeen);
        // Refreshes the adapter with the same list object that onItemClick indexes.
        adapter.setmList(entities);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        // Position must match the current contents of entities, which are replaced on each
        // presenter callback.
        bundle.putSerializable("entity",entities.get(position));
        ActivityHelper.jumpToActivityWithBundle(OrderMActivity.this, OrderDActivity.class,bundle);
    }
}
