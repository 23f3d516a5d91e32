/*
 * Screen for sending power and lock commands to a batch of devices. A list shows DeviceBean rows,
 * and their checkbox changes come back from ListViewAdapter through setCheckedDevice into mList; a
 * four-column grid shows seven fixed commands built from parallel arrays. Tapping a command copies
 * the checked devices into selectList, asks for confirmation with the command name highlighted,
 * and on confirm passes the selection and the command code to the presenter. The presenter's
 * callbacks refill mList, and a command response triggers a new device load. initData uses
 * presenter and listViewAdapter, so initView must run first.
 */
package com.sylevo.intelligentteach.emanage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylevo.intelligentteach.base.TitlebarActivity;
import com.sylevo.intelligentteach.bean.GradeBean;
import com.sylevo.intelligentteach.emanage.adapter.FeaturesAdapter;
import com.sylevo.intelligentteach.emanage.adapter.ListViewAdapter;
import com.sylevo.intelligentteach.emanage.bean.CommandBean;
import com.sylevo.intelligentteach.emanage.bean.DeviceBean;
import com.sylevo.intelligentteach.emanage.presenter.EmanagePresenter;
import com.sylevo.intelligentteach.emanage.presenter.EmanagePresenterImpl;
import com.sylevo.intelligentteach.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class EquipmentActivity extends TitlebarActivity implements EmanagePresenterImpl, ListViewAdapter.setOnCheckDevice {

    private ListView brandList;
    private EditText editBrand;
    private ArrayList<CommandBean> listdata = new ArrayList<>();
    /**
     * image, name and cmd are parallel arrays: entry i of each makes up one command cell. The loop
     * runs over image.length, so a shorter name or cmd array throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] image = {R.mipmap.classcard_poweron_icon, R.mipmap.classcard_poweroff_icon, R.mipmap.classcard_restart_icon, R.mipmap.classcard_interrupt_icon, R.mipmap.classcard_lockscreen_icon,
            R.mipmap.classcard_unlock_icon,R.mipmap.classcard_empty_icon};
    private String[] name = {"开机", "关机", "重启", "断电", "锁屏", "解锁","清空缓存"};
    /**
     * These codes go to sendCmdDevice unchanged through CommandBean.getCmd.
     */
    private Integer[] cmd = {1001, 1002, 1003, 1004, 1005, 1006,1007};
    private RecyclerView commandRecycler;

    private ListViewAdapter listViewAdapter;
    private FeaturesAdapter equipmentAdapter;
    private EmanagePresenter presenter;
    private List<DeviceBean> mList = new ArrayList<>();
    /**
     * Rebuilt by getSelectList before every command, so it holds the checked rows at the moment of
     * the tap.
     */
    private List<DeviceBean> selectList = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.emanage_activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        mTitlebar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EquipmentActivity.this,RegisteredActivity.class));
            }
        });

        brandList = (ListView) findViewById(R.id.home_lv);
        editBrand = (EditText) findViewById(R.id.edit_brand);
        commandRecycler = (RecyclerView) findViewById(R.id.emanage_recy);
        // With seven commands and four columns, the grid shows a row of four and a row of three.
        commandRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        listViewAdapter = new ListViewAdapter(mList,this);
        listViewAdapter.setOnCheckDevice(this);
        brandList.setAdapter(listViewAdapter);

        for (int i = 0; i < image.length; i++) {
            CommandBean bean = new CommandBean(image[i], name[i], cmd[i]);
            listdata.add(bean);
        }
        equipmentAdapter = new FeaturesAdapter(listdata);
        commandRecycler.setAdapter(equipmentAdapter);

        editBrand.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. The presenter it calls is created later in
                // this method, which works because the listener can only fire after initView has
                // finished.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.getDeviceList(true,editBrand.getText().toString());
                    return true;
                }
                return false;
            }
        });

        presenter = new EmanagePresenter(this,this);

        equipmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Refreshes selectList so the count and the devices sent match the checkboxes at
                // the moment of this tap.
                getSelectList();
               String text =  "您确定要对这些设备进行"+listdata.get(position).getName()+"操作？";
                SpannableString spannableString = new SpannableString(text);

                // highlight the command name between the fixed prefix and suffix
                spannableString.setSpan(new AbsoluteSizeSpan(45), 11, text.length() - 3, 33);
                // 11 is the character count of the fixed prefix and 3 the count of the suffix, so
                // for a two-character name the span covers indexes 11 to 13; changing either fixed
                // text means changing these offsets. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and
                // AbsoluteSizeSpan(45) sets the size in pixels.
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 11, text.length() - 3, 33);
                spannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), 11, text.length() - 3, 33);

                new CommonDialog(EquipmentActivity.this, R.style.dialog,text, spannableString, new CommonDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm sends anything. position is final, so the command always
                        // matches the cell that was tapped.
                        if (confirm) {
                                // Duration 0 is Toast.LENGTH_SHORT; the toast shows how many
                                // devices are selected.
                                Toast.makeText(EquipmentActivity.this,"点击确定"+selectList.size(),0).show();
                                // The selection is sent even when it is empty.
                                presenter.sendCmdDevice(selectList,listdata.get(position).getCmd());
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();

            }
        });
    }

    @Override
    public void setCheckedDevice(int position, boolean status) {
        // position indexes mList directly, so the adapter's row order must match mList.
        mList.get(position).setSelect(status);
    }

    @Override
    public void initData() {
        super.initData();

        // Fills the list with eleven default, unselected DeviceBean rows so it has content before
        // the presenter answers; the first page of results clears them.
        mList.clear();

        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setSelect(false);
        mList.add(deviceBean);

        DeviceBean deviceBea2 = new DeviceBean();
        deviceBea2.setSelect(false);
        mList.add(deviceBea2);

        DeviceBean deviceBea3 = new DeviceBean();
        deviceBea3.setSelect(false);
        mList.add(deviceBea3);

        DeviceBean deviceBea4 = new DeviceBean();
        deviceBea4.setSelect(false);
        mList.add(deviceBea4);

        DeviceBean deviceBea5 = new DeviceBean();
        deviceBea5.setSelect(false);
        mList.add(deviceBea5);

        DeviceBean deviceBea6 = new DeviceBean();
        deviceBea6.setSelect(false);
        mList.add(deviceBea6);

        DeviceBean deviceBea7 = new DeviceBean();
        deviceBea7.setSelect(false);
        mList.add(deviceBea7);

        DeviceBean deviceBea8 = new DeviceBean();
        deviceBea8.setSelect(false);
        mList.add(deviceBea8);

        DeviceBean deviceBea9 = new DeviceBean();
        deviceBea9.setSelect(false);
        mList.add(deviceBea9);

        DeviceBean deviceBea10 = new DeviceBean();
        deviceBea10.setSelect(false);
        mList.add(deviceBea10);

        DeviceBean deviceBea11 = new DeviceBean();
        deviceBea11.setSelect(false);
        mList.add(deviceBea11);

        listViewAdapter.setmList(mList);

        // First load with an empty filter, so all devices are requested.
        presenter.getDeviceList(true,"");
    }

    public void getSelectList(){
        selectList.clear();
        for (DeviceBean bean : mList){
            if (bean.isSelect())
                selectList.add(bean);

        }
    }

    /**
     * Page 1 replaces the list and later pages append: 10 rows on page 1 and then 5 on page 2 give
     * 15 rows.
     */
    @Override
    public void getDeviceList(int page, List<DeviceBean> list) {
        if (page == 1) {
            mList.clear();
            mList.addAll(list);
            listViewAdapter.setmList(mList);
        } else {
            mList.addAll(list);
            listViewAdapter.setmList(mList);
        }
    }

    /**
     * Grades are not used on this screen, so the callback does nothing.
     */
    @Override
    public void getGradeClassList(List<GradeBean> list) {

    }

    /**
     * Registration results are not used on this screen.
     */
    @Override
    public void getDeviceRegister(String msg) {

    }

    @Override
    public void sendCmdRespond(int cmd, String message) {
        // After any command response, the list is reloaded with an empty filter, so any search
        // text is no longer applied.
        presenter.getDeviceList(true,"");
    }
}
