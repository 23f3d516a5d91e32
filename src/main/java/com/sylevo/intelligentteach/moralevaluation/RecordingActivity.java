/*
 * Displays one evaluation record that arrives as a serialized ListBean extra. The record's score
 * pair, name, remark and creation time fill the header and title bar. Its item string is split
 * into text/score rows for a list. Its photo ids feed a three-column grid, whose adapter requests
 * the image paths once through postLoad. When the paths arrive they go into mPathMap, and the grid
 * is refreshed.
 */
package com.sylevo.intelligentteach.moralevaluation;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylevo.intelligentteach.base.BaseActivity;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.config.NetConfig;
import com.sylevo.intelligentteach.moralevaluation.adapter.RecordingAddandSubAdapter;
import com.sylevo.intelligentteach.moralevaluation.api.MoralevaluationApi;
import com.sylevo.intelligentteach.moralevaluation.bean.InquireStudentBean;
import com.sylevo.intelligentteach.moralevaluation.bean.StudentImageBean;
import com.sylevo.intelligentteach.moralevaluation.bean.XxItemBean;
import com.sylevo.intelligentteach.moralevaluation.viewpager.RecyclerViewDivider;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 学生记录
 */

public class RecordingActivity  extends BaseActivity {
    /**
     * Holds the string form of each id list already requested, so postLoad sends a request for a
     * given list at most once.
     */
    private ArrayList<String> postList = new ArrayList<>();
    /**
     * Maps a photo id to its server path; the postLoad callback writes it and onBindViewHolder
     * reads it.
     */
    private Map<Integer,String> mPathMap = new HashMap<>();
    private InquireImgAdapter inquireImgAdapter;
    /**
     * Assigned only when createTime parses successfully inside the try block below.
     */
    private Date date;

    @Override
    protected int getLayoutResID() {

        return R.layout.recording_activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        if (titleBar == null) {
            throw new IllegalStateException("The subclass of " +
                    "TitlebarActivity must contain a titlebar.");
        }

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button, 1: left text
                if (action == 2) {
                    finish();
                }else if (action == 1) {
                    finish();
                }
            }
        });

        // The record must be present, because its getters are called directly below.
        InquireStudentBean.ListBean listBean = (InquireStudentBean.ListBean) getIntent().getSerializableExtra("inquireStudentBeans");
        Log.e("TAG", "initView: "+listBean );

        TextView recording_biao_tv = (TextView) findViewById(R.id.recording_biao_tv);
        TextView recording_name_tv = (TextView) findViewById(R.id.recording_name_tv);
        RecyclerView lv_recording = (RecyclerView) findViewById(R.id.lv_recording);
        TextView recording_data = (TextView) findViewById(R.id.recording_data);
        RecyclerView recyclerView_recording = (RecyclerView) findViewById(R.id.recyclerView_recording);
        recording_biao_tv.setText( listBean.getEvent1() + "/" +listBean.getEvent2());
        recording_name_tv.setText(listBean.getName());

        String createTime = listBean.getCreateTime();
        // createTime is parsed with seconds and shown without them, so only the date, hour and
        // minute appear in the title.
        SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat sbf = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            //String to Data

           long dateTime= sbf.parse(createTime).getTime();


            date = new Date(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        titleBar.setTitleText(sdf.format(date));
        recording_data.setText(listBean.getRemark());

       //整理小项的分数
        String item = listBean.getItem();
        // Pieces are split on the full-width semicolon. Each piece must look like "Late(-2)",
        // which becomes the text "Late" and the score "-2". A piece without "(" and ")" makes
        // substring throw StringIndexOutOfBoundsException.
        String[] split = item.split("；");
        ArrayList<XxItemBean> xxItemBeen = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            XxItemBean xxItemBean = new XxItemBean();
            xxItemBean.setXiangqing(split[i].substring(0,split[i].indexOf("(")));
            xxItemBean.setFenshu(split[i].substring(split[i].indexOf("(")+1,split[i].indexOf(")")));
            xxItemBeen.add(xxItemBean);
        }

        //xxItemBeen添加到适配器
        lv_recording.setLayoutManager(new LinearLayoutManager(this));
        lv_recording.setAdapter(new RecordingAddandSubAdapter(this,xxItemBeen));
        // Adds a vertical divider between score rows, drawn from divider_love with the value 15
        // passed as the last argument.
        lv_recording.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_love, 15));

        //图片 显示
       List<InquireStudentBean.ListBean.PhotosBean> photos = listBean.getPhotos();
        ArrayList<String> strings=new ArrayList<>();
        // When there are no photos the list stays empty, so the grid shows nothing and postLoad
        // returns at once.
        if (photos.size()>0){
            strings = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                strings.add(photos.get(i).getId());
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView_recording.setLayoutManager(gridLayoutManager);

        // The adapter's constructor calls postLoad. The network callback then uses this field, so
        // the callback must arrive after the field is assigned.
        inquireImgAdapter = new InquireImgAdapter(strings);
        recyclerView_recording.setAdapter(inquireImgAdapter);

    }


    /**
     * Builds the request body from the list's toString. For example, ids "12" and "15" give [12,
     * 15], so the body is {"ids":[12, 15]}. Each returned id/path pair is stored, and the whole
     * grid is rebound.
     */
    private void postLoad(ArrayList<String> strings){
        // A null or empty list sends no request.
        if (strings==null||strings.size()<=0)return;
        // The check uses the same string that is added next, so requesting an identical id list
        // again does nothing.
        if(postList.contains(strings.toString())) return;
        postList.add(strings.toString());
        MoralevaluationApi.getInstance().getInquireGetImage("{\"ids\":" + strings + "}", new ResponseRetrofitCallBack<List<StudentImageBean>>(this, true) {
            @Override
            public void onSuccess(List<StudentImageBean> result) {
               for (StudentImageBean r:result) {
                   mPathMap.put(r.getId(),r.getPath());
               }
               // Rebinding lets the cells that were skipped earlier, because they had no path yet,
               // load their images now.
               inquireImgAdapter.notifyDataSetChanged();

            }
        });

    }






    //适配器
    class InquireImgAdapter extends RecyclerView.Adapter<InquireImgAdapter.ImgViewHolder> {
        /**
         * Photo ids as strings, in grid order; the list's size is the number of cells.
         */
        ArrayList<String> idList ;

        InquireImgAdapter(ArrayList<String> list){
            this.idList=list;
            postLoad(idList);
        }
        @Override
        public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(RecordingActivity.this).inflate(R.layout.img_item, null, false);
            return new ImgViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ImgViewHolder ImgViewHolder, int i) {
            // The id is parsed to an int so it matches the Integer keys of mPathMap. The cell is
            // left blank until that id's path has arrived.
            String result = mPathMap.get(Integer.parseInt(idList.get(i))) ;
            if (result == null) return;

            // The full image URL is NetConfig.BASE_URL followed directly by the returned path.
            Glide.with(RecordingActivity.this)
                    .load(NetConfig.BASE_URL+result)
                    .into(ImgViewHolder.inquire_img_item);

        }

        @Override
        public int getItemCount() {
            return idList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Giving every position its own view type stops RecyclerView from reusing a holder
            // from one position at another.
            return position;
        }


        class ImgViewHolder  extends RecyclerView.ViewHolder {

            private ImageView inquire_img_item;

            ImgViewHolder(View itemView) {
                super(itemView);
                inquire_img_item = (ImageView) itemView.findViewById(R.id.inquire_img_item);

            }
        }

    }
}
