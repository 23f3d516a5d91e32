/*
 * Publishes a classroom evaluation for one course. On start the page loads a two-level list of
 * indicators from the server and fills the picker data. Tapping the indicator row opens a picker,
 * and choosing a child indicator loads its score items into the list. Members are chosen in
 * SelectStudentActivity and read back from the shared SelectMemberData in onRestart. Chosen
 * pictures are uploaded as soon as they are picked. The title bar's right text checks every field
 * that these asynchronous callbacks fill in and then submits a SubmitBean.
 */
package com.sylevo.intelligentteach.classevaluation;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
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
import com.sylevo.intelligentteach.classevaluation.adapter.AddandSubAdapter;
import com.sylevo.intelligentteach.classevaluation.api.ClassevaluationApi;
import com.sylevo.intelligentteach.classevaluation.api.SelectMemberData;
import com.sylevo.intelligentteach.classevaluation.bean.FileBean;
import com.sylevo.intelligentteach.classevaluation.bean.IndicatorBean;
import com.sylevo.intelligentteach.classevaluation.bean.MemberBean;
import com.sylevo.intelligentteach.classevaluation.bean.ScoreItemBean;
import com.sylevo.intelligentteach.classevaluation.bean.ScoreParamBean;
import com.sylevo.intelligentteach.classevaluation.bean.SubmitBean;
import com.sylevo.intelligentteach.classevaluation.viewpager.FullyGridLayoutManager;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.DensityUtil;
import com.sylevo.intelligentteach.utils.PictureSelectorUtil;
import com.sylevo.intelligentteach.utils.StatusBarUtil;
import com.sylevo.intelligentteach.utils.ToastUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 课堂评价发布页面
 */

public class SendAssessmentActivity extends BaseActivity implements View.OnClickListener {
    private GridImageAdapter imageAdapter;
    private GridImageAdapter picSelectImageAdapter;
    /**
     * Pictures currently chosen. The picker callback replaces the contents in place, and fileparam
     * uploads each entry's compressed path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RecyclerView rv_select_pics;
    private RecyclerView score_item;
    private BottomSheetDialog dialog;
    private TextView camearalbum;
    private TextView camearcamear;
    private TextView camearcancel;
    /**
     * Rebuilt in onRestart from the shared selection, with ids[i] and names[i] describing the same
     * member.
     */
    private String[] ids;
    private String[] names;
    private TextView student_tv;
    /**
     * list1 holds the top-level indicator names, and list2 at the same index holds that
     * indicator's child names. The picker shows them as two levels, so both must stay
     * index-aligned with indicatorlists.
     */
    private ArrayList<String> list1 = new ArrayList<>();
    private ArrayList<List<String>> list2 = new ArrayList<>();
    private TextView send_zhibiao_tv;
    private ArrayList<IndicatorBean> indicatorlists;
    /**
     * After the loading loop this holds only the last indicator's children. The picker reads
     * children from indicatorlists instead.
     */
    private List<IndicatorBean.ChildrenBean> children;
    /**
     * Id of the picked child indicator, sent as the event id. It stays null until a pick is made,
     * and submitting refuses while it is null.
     */
    private String children_id;
    private CommonTitleBar titleBar;
    private String timedate;
    private String subject;
    private EditText send_edit;
    private AddandSubAdapter addandSubAdapter;
    /**
     * idList collects the upload ids of the current round. idLists is a copy made only when that
     * round is complete, so it is null while uploads are pending or when no pictures are chosen.
     */
    private ArrayList<String> idList;
    private ArrayList<String> idLists;
    private ArrayList<ScoreItemBean> addandSubtractionBeans;
    private List<String> addandSubtractionIds;
    private ArrayList<Integer> addandSubtractionId;
    private String id_2;
    private String clazzid;
    /**
     * Holds member ids, not names; it is sent as the users ids.
     */
    private ArrayList<String> namelist = new ArrayList<>();
    OptionsPickerView pvOptions;

    @Override
    protected int getLayoutResID() {
        return R.layout.sendassesment_activity;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        timedate = intent.getStringExtra("timedate");
        subject = intent.getStringExtra("subject");
        id_2= intent.getStringExtra("id");
        clazzid= intent.getStringExtra("clazzid");
        StatusBarUtil.setColor(this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color),0);
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        if (titleBar == null) {
            throw new IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.");
        }
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action codes 1 and 2 both close the page; other actions are ignored.
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });
        // The checks run in this order: indicator, then members, then score items, then finished
        // picture uploads. addandSubAdapter is only created after an indicator has been picked and
        // its score items have loaded.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (children_id == null) {
                    ToastUtil.toastShort(SendAssessmentActivity.this, "您还没有选择指标项");
                } else {
                    // The adapter exists only after the score items response arrives. If submit is
                    // tapped before then, an empty list is used and the "no items" message below
                    // is shown.
                    addandSubtractionId = addandSubAdapter != null ? addandSubAdapter.getId() : new ArrayList<Integer>();
                    addandSubtractionIds = new ArrayList<>();
                    for (Integer integer : addandSubtractionId) {
                        addandSubtractionIds.add(integer + "");
                    }
                    // Stays empty until onRestart fills it after the member picker returns.
                    if (namelist != null && namelist.size() == 0) {
                        ToastUtil.toastShort(SendAssessmentActivity.this, "您还没有选择人员");
                    } else {
                        if (addandSubtractionId != null && addandSubtractionId.size() == 0) {
                            ToastUtil.toastShort(SendAssessmentActivity.this, "您还没有选择加减分项目");
                        } else if (!selectList.isEmpty() && idLists == null) {
                            ToastUtil.toastShort(SendAssessmentActivity.this, "图片正在上传，请稍候");
                        } else {
                            getDeviceList();
                        }
                    }
                }
            }
        });

        send_edit = ((EditText) findViewById(R.id.send_edit));
        RelativeLayout add_send = ((RelativeLayout) findViewById(R.id.add_send));
        add_send.setOnClickListener(this);
        rv_select_pics = ((RecyclerView) findViewById(R.id.rv_select_pics));
        score_item = ((RecyclerView) findViewById(R.id.send_scoreitem));
        score_item.addItemDecoration(new DividerItemDecoration(SendAssessmentActivity.this, DividerItemDecoration.VERTICAL));
        student_tv = ((TextView) findViewById(R.id.student_tv));
        rv_select_pics.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rv_select_pics.setNestedScrollingEnabled(false);
        // Gap of 10 dp between picture cells, converted to pixels.
        rv_select_pics.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(10, this)));

        //上传图片适配器
        picSelectImageAdapter = PictureSelectorUtil.getPicSelectImageAdapter(this, selectList, new OnPicSelectCallback() {
            @Override
            public void onPicSelect(List<LocalMedia> result) {
                selectList.clear();
                selectList.addAll(result);
                picSelectImageAdapter.notifyDataSetChanged();
                fileparam();
            }
        });
        picSelectImageAdapter.setList(selectList);
        rv_select_pics.setAdapter(picSelectImageAdapter);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.send_zhibiao);
        send_zhibiao_tv = ((TextView) findViewById(R.id.send_zhibiao_tv));
        layout.setOnClickListener(this);
        add_send.setOnClickListener(this);
        titleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // At startup selectList is empty, so this only resets idList and leaves idLists null
        // without uploading.
        fileparam();
        // The request body is built by string concatenation; for example, id_2 "42" gives
        // {"courseId": "42"}.
        ClassevaluationApi.getInstance().getByIndicator("{\"courseId\": " + "\"" + id_2 + "\"}", new ResponseRetrofitCallBack<List<IndicatorBean>>(SendAssessmentActivity.this,true) {
            @Override
            public void onSuccess(List<IndicatorBean> list) {
                // The picker data is cleared and rebuilt so that a repeated load does not append
                // duplicates.
                indicatorlists = new ArrayList<>();
                indicatorlists.clear();
                indicatorlists.addAll(list);
                list1.clear();
                list2.clear();

                for (int i = 0; i < indicatorlists.size(); i++) {
                    IndicatorBean indicatorBean = indicatorlists.get(i);
                    list1.add(indicatorBean.getName());
                    children = indicatorBean.getChildren();
                    Log.e("TAG", "zhibiaohttp: " + children );
                    // Child names of indicator i, stored at list2 index i.
                    ArrayList<String> list_item = new ArrayList<>();
                    for (int j = 0; j < children.size(); j++) {
                        list_item.add(children.get(j).getName());
                    }
                    list2.add(list_item);
                }

            }
        });
    }

    /**
     * Assembles the submission from fields filled earlier by the picker, member, score and upload
     * callbacks. It is reached only after the submit checks pass.
     */
    private void getDeviceList() {
        SubmitBean submitBean = new SubmitBean();
        submitBean.setEventId(children_id);
        submitBean.setCourseId(id_2);
        submitBean.setUsersIds(namelist);
        submitBean.setPhotoIds(idLists);
        submitBean.setItemIds(addandSubtractionIds);
        submitBean.setRemark(send_edit.getText().toString().trim());
        Log.e("提交数据", submitBean.toString());
        // On success the page shows a toast and opens MainActivity. On failure the base handling
        // runs first, then the returned message is shown.
        ClassevaluationApi.getInstance().getDa(submitBean, new ResponseRetrofitCallBack<String>(SendAssessmentActivity.this, true) {
            @Override
            public void onSuccess(String s) {
                Toast.makeText(SendAssessmentActivity.this, "添加评价成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SendAssessmentActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailure(String result) {
                super.onFailure(result);
                Toast.makeText(SendAssessmentActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Runs on return from SelectStudentActivity, among other times, and re-reads the shared
     * selection so the label and ids match the latest pick. namelist is cleared first so that
     * repeated returns do not duplicate ids.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        List<MemberBean> selectMember = SelectMemberData.getSelectMember();
        ids = new String[selectMember.size()];
        names = new String[selectMember.size()];
        namelist.clear();
        for (int i = 0; i < selectMember.size(); i++) {
            ids[i] = selectMember.get(i).getId();
            names[i] = selectMember.get(i).getName();
            namelist.add(ids[i]);
        }
        // An empty selection blanks the label; arrayString is called here only with at least one
        // name.
        if (names.length != 0) {
            String names1 = arrayString(names);
            student_tv.setText(names1);
        } else {
            student_tv.setText("");
        }
    }

    /**
     * Fetches the score items of the chosen child indicator with state "true". Each response
     * builds a new adapter, so ticks made for a previously chosen indicator are discarded.
     */
    private void addAndMinus(String id) {
        ScoreParamBean scoreParamBean = new ScoreParamBean();
        scoreParamBean.setEventId(id);
        scoreParamBean.setState("true");
        ClassevaluationApi.getInstance().getScore(scoreParamBean, new ResponseRetrofitCallBack<List<ScoreItemBean>>(SendAssessmentActivity.this,false) {
            @Override
            public void onSuccess(List<ScoreItemBean> list) {
                addandSubtractionBeans = new ArrayList<>();
                addandSubtractionBeans.clear();
                addandSubtractionBeans.addAll(list);
                score_item.setLayoutManager(new LinearLayoutManager(SendAssessmentActivity.this));
                addandSubAdapter = new AddandSubAdapter(SendAssessmentActivity.this, addandSubtractionBeans);
                score_item.setAdapter(addandSubAdapter);
            }
        });
    }


    /**
     * Each call starts a new round with a fresh idList and resets idLists, then uploads every
     * picture in parallel. A callback compares its captured list to the current idList by
     * reference and drops results from an older round. For example, with three pictures the third
     * id to arrive triggers the copy to idLists. Ids are stored in arrival order, not selection
     * order.
     */
    private void fileparam() {
        idList = new ArrayList();
        idLists = null;
        final ArrayList<String> roundList = idList;
        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).getCompressPath();
            File file = new File(path);
            ClassevaluationApi.getInstance().uploadFile(file, new ResponseRetrofitCallBack<FileBean>(SendAssessmentActivity.this,true) {
                @Override
                public void onSuccess(FileBean fileBean) {
                    if (roundList != idList) {
                        return;
                    }
                    ToastUtil.toastShort(SendAssessmentActivity.this, "图片id" + fileBean.getId());
                    String idss = fileBean.getId();
                    idList.add(idss);
                    // idLists is what gets submitted. It is filled once every picture of the
                    // current round has its id; until then it is null and submitting waits.
                    if (idList.size() == selectList.size()) {
                        idLists = new ArrayList<>();
                        for (String s : idList) {
                            idLists.add(s + "");
                        }
                    }
                }

            });
        }

    }

    @Override
    public void onClick(View v) {
        // The indicator row opens the picker, and the add row opens member selection.
        if (v.getId() == R.id.send_zhibiao) {
            zhibiaohttp();
        } else if (v.getId() == R.id.add_send) {
            // The course and class ids go to the member page, whose selection comes back through
            // SelectMemberData in onRestart.
            Intent intent = new Intent(this, SelectStudentActivity.class);
            intent.putExtra("id", id_2);
            intent.putExtra("clazzid", clazzid);
            startActivity(intent);

        }
    }

    /**
     * Joins the items with commas and cuts the last character to drop the trailing comma; for
     * example, {"A","B"} gives "A,B". A null array gives "".
     */
    public static String arrayString(String[] array) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i] + ",");

        }
        String s = sb.toString().substring(0, sb.toString().length() - 1);
        return s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static selection so the next page starts with no members chosen.
        SelectMemberData.selectMember.clear();
    }

    /**
     * A new picker is built on every tap from list1 and list2. If the indicator request has not
     * returned yet, both lists are empty.
     */
    private void zhibiaohttp() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (list1.isEmpty() || list2.get(options1).isEmpty()) {
                    return;
                }
                String tx = list1.get(options1)
                        + "/" + list2.get(options1).get(options2);
                send_zhibiao_tv.setText(tx);
                // The id comes from indicatorlists at the same indexes as the names shown, which
                // relies on the lists being parallel.
                children_id = indicatorlists.get(options1).getChildren().get(options2).getId();
                Log.e("TAG", "onOptionsSelect: "+id_2 );
                // Score items for this child load asynchronously, and the list is replaced when
                // they arrive.
                addAndMinus(children_id);
            }


        }).build();
        pvOptions.setPicker(list1, list2);
        pvOptions.show();
    }
}
