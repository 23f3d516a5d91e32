/*
 * Lists the members of a seat case and either seats the tapped member at a given position or
 * removes a seated one. The seat case, row and column come from the intent; the presenter loads
 * the members, and getSeatCaseMember marks each as seated or not before showing them. A tap sends
 * an add or delete request, and each success callback returns result code 1 and finishes, so the
 * caller reloads.
 */
package com.sylevo.intelligentteach.stumanager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.BaseEntity;
import com.sylevo.intelligentteach.stumanager.R;
import com.sylevo.intelligentteach.stumanager.adapter.MemberListAdapter;
import com.sylevo.intelligentteach.stumanager.api.requestparam.AddSeatMemberParam;
import com.sylevo.intelligentteach.stumanager.api.requestparam.SeatMemberParam;
import com.sylevo.intelligentteach.stumanager.bean.SeatCaseBean;
import com.sylevo.intelligentteach.stumanager.bean.SeatDetailBean;
import com.sylevo.intelligentteach.stumanager.presenter.SeatMemberPresenter;
import com.sylevo.intelligentteach.stumanager.presenter.impl.SeatMemberPresenterImpl;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberActivity extends TitlebarActivity implements MemberListAdapter.SelectMemberClick,SeatMemberPresenterImpl {

    private ListView member_list;
    private MemberListAdapter adapter;
    private SeatMemberPresenter presenter;
    private SeatCaseBean seatCaseBean;
    /**
     * Backing list for the adapter; onSelectMember indexes it by tapped position.
     */
    final ArrayList<BaseEntity> entities=new ArrayList<>();
    /**
     * One-based target position from the intent, defaulting to 0 when the extra is missing.
     */
    private int row;private int col;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_selectm;
    }

    @Override
    public void initView() {
        super.initView();

        member_list= (ListView) findViewById(R.id.member_list);
        presenter=new SeatMemberPresenter(this,this);
        adapter=new MemberListAdapter(this,entities,MemberListAdapter.MEMBER_SEAT);
        adapter.setSelectMemberClick(this);
        member_list.setAdapter(adapter);
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if(action==2||action==1){
                    Intent intent=new Intent();
                    setResult(1,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        seatCaseBean= (SeatCaseBean) getIntent().getSerializableExtra("entity");
        row=getIntent().getIntExtra("row",0);
        // The caller puts row and col as Serializable extras; getIntExtra reads them as ints.
        col=getIntent().getIntExtra("col",0);
        presenter.getSeatListUser(seatCaseBean.getId());
    }

    @Override
    public void getSeatCaseMember(List<SeatDetailBean> seatDetailBeens) {
        entities.clear();
        initList(seatDetailBeens);
        adapter.setmList(entities);
    }

    /**
     * A member counts as seated only when id is not 0, row and column are nonzero and neither
     * exceeds the seat case size. For a 5 by 6 case a member at row 7 is unseated, while one at
     * row 2, column 3 is seated and labelled "3/2". The beans from the list are changed in place
     * and appended to entities.
     */
    public void initList(List<SeatDetailBean> list){
        for (int i = 0; i <list.size() ; i++) {
            if(list.get(i).getId()==0||list.get(i).getRow()==0||list.get(i).getCol()==0||list.get(i).getRow()>seatCaseBean.getRows()||list.get(i).getCol()>seatCaseBean.getCols()){
                SeatDetailBean bean=list.get(i);
                bean.setSelect(false);
                entities.add(bean);
            }else{
                SeatDetailBean bean=list.get(i);
                bean.setSelect(true);
                bean.setSeat(bean.getCol()+"/"+bean.getRow());
                entities.add(bean);
            }
        }
    }

    @Override
    public void addSeatMember(String msg) {
        // Result 1 tells the caller to reload the seat list.
        setResult(1,new Intent());
        finish();
    }

    @Override
    public void delSeatMember(String msg) {
        setResult(1,new Intent());
        finish();
    }

    @Override
    public void onSelectMember(int position) {
        SeatDetailBean bean= (SeatDetailBean) entities.get(position);
        // A seated member is removed by its id; an unseated one is added at col and row of this
        // screen.
        if(bean.isSelect()){
            presenter.delSeatMember(new String[]{bean.getId()+""});
        }else{
            AddSeatMemberParam param=new AddSeatMemberParam();
            param.setSeatId(seatCaseBean.getId());
            List<SeatMemberParam> users=new ArrayList<>();
            // Sends getUsersId, not getId, together with col and row.
            users.add(new SeatMemberParam(((SeatDetailBean)entities.get(position)).getUsersId(),col,row));
            param.setUsers(users);
            presenter.addSeatMember(param);
        }
    }
}
