/*
 * Lets a user record a moral evaluation and send it to the server. On start it loads the indicator
 * tree with module "dy". Choosing an indicator from a two-level picker sets ids, loads that
 * indicator's add/subtract items into the list and resets the chosen people. People come back from
 * StudentInquireActivity through onActivityResult. Each change to the picture selection uploads
 * every picture and collects the returned ids. The title bar's right button checks indicator,
 * people, ticked items and finished uploads in that order, then posts everything in a
 * DeviceListBean and closes the screen on success.
 */
package com.sylevo.intelligentteach.moralevaluation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.sylevo.intelligentteach.adapter.GridImageAdapter;
import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.callback.OnPicSelectCallback;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.moralevaluation.adapter.AddandSubAdapter;
import com.sylevo.intelligentteach.moralevaluation.api.MoralevaluationApi;
import com.sylevo.intelligentteach.moralevaluation.bean.AddParamBean;
import com.sylevo.intelligentteach.moralevaluation.bean.AddandSubtractionBean;
import com.sylevo.intelligentteach.moralevaluation.bean.ByBean;
import com.sylevo.intelligentteach.moralevaluation.bean.DeviceListBean;
import com.sylevo.intelligentteach.moralevaluation.bean.FileBean;
import com.sylevo.intelligentteach.moralevaluation.viewpager.FullyGridLayoutManager;
import com.sylevo.intelligentteach.moralevaluation.viewpager.SpaceItemDecoration;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.DensityUtil;
import com.sylevo.intelligentteach.utils.PictureSelectorUtil;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.sylevo.intelligentteach.utils.ToastUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EquipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * biao shows the chosen indicator as "parent/child", for example "A/B" for parent A and child
     * B.
     */
    private TextView biao,commenttv;

    private OptionsPickerView pvOptions;
    /**
     * Indicator tree from getPower. It stays null until that reply arrives, and indictor() refuses
     * to open the picker while it is null.
     */
    private ArrayList<ByBean> list;
    /**
     * Picker data rebuilt on each opening: list1 holds parent names, and list2.get(i) holds the
     * child names of the parent at list1.get(i), so both lists share indices with list.
     */
    private ArrayList<String> list1 = new ArrayList<String>();
    private ArrayList<List<String>> list2 = new ArrayList<List<String>>();

    /**
     * String form of the ticked item ids, rebuilt on each submit tap and sent as itemIds.
     */
    private List<String> addandSubtractionIds;
    /**
     * Raw id list from the person picker. Null means no people chosen, and choosing a new
     * indicator sets it back to null.
     */
    private ArrayList<String> stuId;
    /**
     * Copy of stuId that is sent as usersIds and handed back to the person picker when it is
     * opened again.
     */
    private ArrayList<String> stuIds;
    private TextView equipadd_tv_ren ;
    private RecyclerView equipadd_re;
    private EditText equipadd_edit;
    /**
     * ids is the id of the chosen child indicator. 0 means none chosen, and that blocks both
     * person picking and submit.
     */
    private int ids,id_2;
    private ArrayList<AddandSubtractionBean> addandSubtractionBeans;
    /**
     * Integer ids the item adapter reports as ticked, read on each submit tap.
     */
    private ArrayList<Integer> addandSubtractionId;



    /**
     * Request code that goes with the storage permission request made in initView.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Class id returned by the person picker. A value above 0 means an earlier pick exists, and
     * choosing a new indicator resets it to 0.
     */
    private int clazzId;



    @Override
    protected int getLayoutResID() {
        return R.layout.equip_activity;
    }

    /**
     * Selected pictures, shared with picSelectImageAdapter through setList. fileparam reads their
     * count and compressed paths.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter picSelectImageAdapter;//图片适配器

    /**
     * idList collects upload ids as replies arrive. idLists is the finished copy, and it stays
     * null while uploads are pending.
     */
    private ArrayList<String> idList;
    private ArrayList<String> idLists;



    private AddandSubAdapter addandSubAdapter;


//1.使用 private static 将其定义为静态
    private static String joinWithCommas(String[] strArr) {
        /**
         * StringBuilder 构建字符串，效率高。在多线程环境会出现安全问题，单线程中常用
         */
        StringBuilder sb = new StringBuilder();
        // Each element is followed by a comma and the final comma is then removed, so
        // {"Li","Wang"} becomes "Li,Wang," and then "Li,Wang". A null or empty array gives "".
        if (strArr != null && strArr.length > 0) {
            //使用方法：增强for循环
            for (String s : strArr) {
                /**
                 * 使用append(属性值) 添加要拼接到一起的字符串
                 */
                sb.append(s);
                sb.append(",");
            }
        }
        /**
         * 使用sb.length()>0 判断拼接后的字符串最后一个都是"，"需要删除
         */

        if(sb.length()>0){
            //使用sb.deleteCharAt() 方法删除最后一个，
            sb.deleteCharAt(sb.length()-1);
        }

        return sb.toString();
    }

    /**
     * Wires the title bar, indicator row, people row and picture grid, and starts the indicator
     * fetch. Submission needs the results of the later picks, so nothing is sent from here.
     */
    @Override
    public void initView() {
        super.initView();

        // get请求所有文件权限
        if(ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")!= PackageManager.PERMISSION_GRANTED)
        {
            // Asks for both read and write storage when write is not granted. The code goes on
            // without waiting for the answer.
            ActivityCompat.requestPermissions(EquipActivity.this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }

        StatusBarUtil.setColor(EquipActivity.this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color),0);
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        if (commonTitleBar == null) {
            throw new IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.");
        }
        commonTitleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commonTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加减分
                if(addandSubAdapter != null){
                    // The adapter exists only after an indicator was chosen and its items loaded.
                    // Until then addandSubtractionId stays null and the check below treats that as
                    // no item chosen.
                    addandSubtractionId = addandSubAdapter.getId();
                    // Rebuilt on each tap, so items unticked since an earlier tap drop out. An
                    // Integer 5 becomes "5".
                    addandSubtractionIds = new ArrayList<>();
                    //在java语言中，增强for循环可以对数组或者集合类型的数据进行遍历和操作。
                    for (Integer s : addandSubtractionId) {
                        addandSubtractionIds.add( s+"");
                    }
                }


                // Checks run in order: indicator (ids 0 means none chosen), then people (stuId is
                // null until the person picker returns a list), then at least one item, then
                // finished picture uploads.
                if (ids == 0) {
                    ToastUtil.toastShort(EquipActivity.this, "您还没有选择指标项");
                }else if(stuId == null){
                    ToastUtil.toastShort(EquipActivity.this, "您还没有添加人员");
                }else if (addandSubtractionId ==null || addandSubtractionId.size()==0){
                    ToastUtil.toastShort(EquipActivity.this, "您还没有选择加减分项目");
                }else if (!selectList.isEmpty() && idLists == null){
                    ToastUtil.toastShort(EquipActivity.this, "图片正在上传，请稍候");
                }else {
                    // All checks passed, so the record is posted.
                    getDeviceList();
                }

            }
        });

        //评语--------------------------------
        RelativeLayout equip_coment = (RelativeLayout) findViewById(R.id.equip_comment);
        equip_coment.setOnClickListener(this);
        commenttv = (TextView) findViewById(R.id.comment_tv);


        //指标项------------------------------
        RelativeLayout equip_indicator = (RelativeLayout)findViewById(R.id.equip_Indicator);
        equip_indicator.setOnClickListener(this);
        biao = (TextView)findViewById(R.id.equip_biao);

        //指标项 数据加载
        Bean bean = new Bean();
        bean.setModule("dy");
        // The reply replaces list. Until it arrives, tapping the indicator row shows the "not
        // loaded" toast.
        MoralevaluationApi.getInstance().getPower(bean, new ResponseRetrofitCallBack<List<ByBean>>(EquipActivity.this,true) {
            @Override
            public void onSuccess(List<ByBean> byBeans) {
                list = new ArrayList<>();
                list.clear();
                list.addAll(byBeans);
            }
        });


        //添加人员
        RelativeLayout equipadd_ren = (RelativeLayout)findViewById(R.id.equipadd_ren);
        equipadd_ren.setOnClickListener(this);
        equipadd_tv_ren = (TextView)findViewById(R.id.equipadd_tv_ren);
        equipadd_re = (RecyclerView)findViewById(R.id.equipadd_re);
        //添加设置item之间分割线
        equipadd_re.addItemDecoration(new DividerItemDecoration(EquipActivity.this, DividerItemDecoration.VERTICAL));




        //评语
        equipadd_edit = (EditText)findViewById(R.id.equipadd_edit);


        //添加图片
        RecyclerView equip_recycler = (RecyclerView)findViewById(R.id.equip_recycler);
//        2.设置RecyclerView样式
//        这里是自定义样式setLayoutManager
        equip_recycler.setLayoutManager(new FullyGridLayoutManager(EquipActivity.this, 3));


        // 3.添加设置item之间分割线
        //SpaceItemDecoration这是自定义的一个间距类，继承RecyclerView.ItemDecoration

        // 禁用嵌套滚动
        equip_recycler.setNestedScrollingEnabled(false);

        // Gap between picture cells of 10 dp, converted to pixels for the current screen.
        equip_recycler.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(10, EquipActivity.this)));

        //   4.设置adapter对象，填充数据
        picSelectImageAdapter = PictureSelectorUtil.getPicSelectImageAdapter(EquipActivity.this, selectList, new OnPicSelectCallback() {
            @Override
            public void onPicSelect(List<LocalMedia> pictures) {
                // The callback receives the whole current selection. The list is replaced and
                // every picture is uploaded again, not only the new ones.
                selectList.clear();
                selectList.addAll(pictures);
                picSelectImageAdapter.notifyDataSetChanged();
                fileparam();
            }
        });
        // The adapter gets the same list instance that fileparam reads.
        picSelectImageAdapter.setList(selectList);
        equip_recycler.setAdapter(picSelectImageAdapter);


    }

    //加减分选项
    private void addAndMinus() {
        // Loads the add/subtract items of the chosen indicator with state "true". This runs on every
        // indicator choice, and the new adapter replaces the old one together with its ticked
        // items.
        AddParamBean addParamBean = new AddParamBean();
        // The indicator id is sent as text, for example 12 becomes "12". The state "true" is sent
        // with it.
        addParamBean.setEventId(ids + "");
        addParamBean.setState("true");
        MoralevaluationApi.getInstance().getByAdd(addParamBean, new ResponseRetrofitCallBack<List<AddandSubtractionBean>>(EquipActivity.this,true) {
            @Override
            public void onSuccess(List<AddandSubtractionBean> addandSubtractionBeans2) {
                addandSubtractionBeans = new ArrayList<>();
                addandSubtractionBeans.clear();
                addandSubtractionBeans.addAll(addandSubtractionBeans2);

                //3.设置RecyclerView样式
                equipadd_re.setLayoutManager(new LinearLayoutManager(EquipActivity.this));
                //5.设置adapter对象，填充数据
                addandSubAdapter = new AddandSubAdapter(EquipActivity.this, addandSubtractionBeans);
                equipadd_re.setAdapter(addandSubAdapter);
            }
        });
    }

    //上传fils参数效应列表
    private void fileparam() {

        // Replies from an earlier call are ignored once a later call has replaced the list.
        idList = new ArrayList<>();
        // The list created by this call. A reply whose list no longer matches idList belongs to an
        // older selection.
        final ArrayList<String> currentList = idList;
        final int count = selectList.size();
        // Null marks uploads as pending. With no pictures the loop never runs and it stays null,
        // but the submit check only waits when selectList is not empty.
        idLists = null;

        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).getCompressPath();
            // Uploads the compressed file, not the original picture.
            File file = new File(path);

            //调用图片接口 上传图片
            MoralevaluationApi.getInstance().uploadFile(file, new ResponseRetrofitCallBack<FileBean>(EquipActivity.this,true) {
                @Override
                public void onSuccess(FileBean fileBean) {
                    if (currentList != idList) {
                        return;
                    }
                    ToastUtil.toastShort(EquipActivity.this,"图片id"+ fileBean.getId());
                    idList.add(fileBean.getId());

                    // With 3 pictures, the third successful reply makes the size 3 and idLists is
                    // filled. A reply that never reaches onSuccess adds no id, so idLists stays
                    // null and submit keeps asking the user to wait.
                    if (idList.size() == count){

                        // Filled once every picture has an id. It stays null until then, so
                        // with no pictures the photo ids are sent as null.
                        idLists = new ArrayList<>();

                        for (String s : idList) {
                            idLists.add( s+"");
                        }

                    }
                }
            });
        }
    }



    /**
     * 设备列表
     */
    private void getDeviceList() {

        // The record is dated with the device's current day in yyyy-MM-dd form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());

        //设备添加发送
        DeviceListBean deviceListBean = new DeviceListBean();
        deviceListBean.setDay(simpleDateFormat.format(date));
        deviceListBean.setEventId(ids+"");
        // stuIds, addandSubtractionIds and idLists are the values the submit check and the upload
        // callbacks left in place.
        deviceListBean.setUsersIds(stuIds);
        deviceListBean.setItemIds(addandSubtractionIds);
        deviceListBean.setPhotoIds(idLists);
        deviceListBean.setRemark(equipadd_edit.getText().toString().trim());

        // Logs the whole request through DeviceListBean's toString before sending.
        Log.e("TAG", "getDeviceList: "+deviceListBean );

        MoralevaluationApi.getInstance().getDeviceList(deviceListBean, new ResponseRetrofitCallBack<String>(EquipActivity.this,true) {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.toastShort(EquipActivity.this,msg);
                // Closes the screen only on success, so after a failure the user can change the
                // input and try again.
                finish();
                Toast.makeText(EquipActivity.this, "添加评价成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String message) {
                // Keeps the base class's failure handling and also shows the server message.
                super.onFailure(message);
                Toast.makeText(EquipActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

    }







    //点击
    @Override
    public void onClick(View view) {
        // Dispatches on view id. The comment row calls initComment, the people row opens the
        // person picker and the indicator row opens indictor.
        if(view.getId() == R.id.equip_comment){
            initComment();
        }else if(view.getId() == R.id.equipadd_ren){

            Intent person = new Intent(EquipActivity.this,StudentInquireActivity.class);
            // An indicator must come first because its id is passed to the person picker.
            if (ids ==0){
                ToastUtil.toastShort(EquipActivity.this,"请先选择指标项");
            }else {
                person.putExtra("ids",ids);
                // The class id and the earlier people are passed only when a class came back from
                // an earlier pick.
                if (clazzId >0){
                    person.putExtra("clazzId",clazzId);
                    person.putStringArrayListExtra("stuIds",stuIds);
                }
                // Request code 1 matches case 1 in onActivityResult.
                startActivityForResult(person,1);
            }

        }else if(view.getId() == R.id.equip_Indicator){
            indictor();
        }
    }

    /**
     * 人员接收
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Any returned data for request code 1 is used.
        switch (requestCode){
            case 1:
                if(null != data){
                    stuId = data.getStringArrayListExtra("stuId");
                    clazzId = data.getIntExtra("clazzId",0);

                    // A missing "stuId" extra leaves the earlier copy and the label unchanged.
                    if(stuId != null){

                        stuIds = new ArrayList<>();
                        for (String stu : stuId) {
                            stuIds.add(stu);
                        }
                        Log.e("stuids",stuIds+"");

                        // Names are shown comma-joined in the people row, for example "Li,Wang".
                        ArrayList<String> stuName = data.getStringArrayListExtra("stuName");

                        //使用toArray() 方法  将集合转换为数组
                        String names = joinWithCommas(stuName.toArray(new String[stuName.size()]));
                        equipadd_tv_ren.setText(names);
                    }
                }

                break;

        }
        // Passes the result on to the base class after it has been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 评语
     */
    private void initComment() {
    }

    /**
     * 指标项
     */
    private void indictor() {

        //数据加载
        list1.clear();
        list2.clear();
        // Guards against opening the picker before the getPower reply arrives.
        if (list == null) {
            ToastUtil.toastShort(EquipActivity.this, "指标项尚未加载");
            return;
        }
        for (int i = 0; i < list.size(); i++) {

            ByBean byBean = list.get(i);
            String name = byBean.getName();
            list1.add(name);
            List<ByBean.ChildrenBean> la = byBean.getChildren();
            ArrayList<String> strings = new ArrayList<>();
            // Collects child names in order, so a picker position matches a child index.
            for (int j = 0; j < la.size(); j++) {
                String string = la.get(j).getName();
                id_2 = la.get(j).getId();
                strings.add(string);
            }
            list2.add(strings);
        }
        // Picker callback. options1 is the parent index and option2 is the child index within that
        // parent.
        pvOptions = new OptionsPickerBuilder(EquipActivity.this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Maps the picked position back to the id of that child in the picked parent.
                for (int i = 0; i < list.size(); i++) {
                    List<ByBean.ChildrenBean> la = list.get(i).getChildren();
                    for (int j = 0; j < la.size(); j++) {
                        String d = list2.get(options1).get(option2);
                        if(i == options1 && j == option2){
                            // For options1 = 1 and option2 = 0, ids becomes the id of
                            // list.get(1).getChildren().get(0).
                            ids = la.get(j).getId();
                        }
                    }
                }

                biao.setText(list1.get(options1) + "/" + list2.get(options1).get(option2) );
                // A new indicator makes the earlier people invalid. The label, stuIds, stuId and
                // clazzId are reset so that submit and the person picker start over.
                equipadd_tv_ren.setText("请添加");
                if(stuIds != null){
                    stuIds.clear();
                }
                stuId = null;
                clazzId = 0;
                //调用加减分
                addAndMinus();

            }

        })
                .build();
        // Two-level picker: the second column shows list2.get(options1) for the chosen parent.
        pvOptions.setPicker(list1, list2);
        pvOptions.show();
    }

    /**
     * Request body for getPower, holding only the module name. toString gives a readable form for
     * logs.
     */
    public class Bean{
        @Override
        public String toString() {
            return "Bean{" +
                    "module='" + module + '\'' +
                    '}';
        }

        /**
         * module : dy
         */

        private String module;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }
    }

}
