/*
 * Displays one evaluation record passed in as the serialized extra data: its events, name, remark,
 * creation time as the title, an itemised score list and a three-column grid of photos. Score
 * items are parsed out of one text field into XxItemBean rows for RecordingAddandSubAdapter. The
 * photo grid is keyed by photo ids. Creating InquireImgAdapter calls postLoad, which asks the
 * server for the image paths of those ids and rebinds the grid once mPathMap is filled.
 */
package com.sylevo.intelligentteach.classevaluation;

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
import com.sylevo.intelligentteach.classevaluation.adapter.RecordingAddandSubAdapter;
import com.sylevo.intelligentteach.classevaluation.api.ClassevaluationApi;
import com.sylevo.intelligentteach.classevaluation.bean.InquireBean;
import com.sylevo.intelligentteach.classevaluation.bean.StudentImageBean;
import com.sylevo.intelligentteach.classevaluation.bean.XxItemBean;
import com.sylevo.intelligentteach.config.NetConfig;
import com.sylevo.intelligentteach.titlebar.CommonTitleBar;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordDetailsActivity extends BaseActivity {
    private CommonTitleBar titleBar;
    /**
     * Maps a photo id to its relative image path. It is filled by the postLoad response, so cells
     * stay blank until then.
     */
    private Map<Integer, String> mPathMap = new HashMap<>();
    /**
     * Text forms of id lists already requested, for example [4, 7], so the same group is fetched
     * only once per activity.
     */
    private ArrayList<String> postList = new ArrayList<>();
    private InquireImgAdapter inquireImgAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.recorddetails_activity;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(this, this.getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0);
        titleBar = findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    if (action == 2 || action == 1) {
                        finish();
                    }
                }
            });
            titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            throw new IllegalStateException("The subclass of TitlebarActivity must contain a titlebar.");
        }
        // The record chosen in ClassroomRecord, stored under the key data.
        final InquireBean.ListBean inquireBean = (InquireBean.ListBean) getIntent().getSerializableExtra("data");

        TextView recording_biao_tv = findViewById(R.id.recording_biao_tv);
        TextView recording_name_tv = findViewById(R.id.recording_name_tv);
        RecyclerView lv_recording = findViewById(R.id.lv_recording);
        TextView recording_data = findViewById(R.id.recording_data);
        RecyclerView recyclerView_recording = findViewById(R.id.recyclerView_recording);
        List<InquireBean.ListBean.PhotosBean> photos = inquireBean.getPhotos();


        // Photo ids as strings; with no photos the list stays empty, which gives an empty grid and
        // no request.
        ArrayList<String> arrayList = new ArrayList<String>();
        if (photos.size() > 0) {
            arrayList = new ArrayList<String>();
            for (int i = 0; i < photos.size(); i++) {
                arrayList.add(photos.get(i).getId() + "");
            }
        }


        // Three images per row; auto-measure lets the grid size itself to its content.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView_recording.setLayoutManager(layoutManager);
        // Creating the adapter starts the path request through postLoad.
        inquireImgAdapter = new InquireImgAdapter(arrayList);
        recyclerView_recording.setAdapter(inquireImgAdapter);

        if (inquireBean != null) {
            Log.e("TAG", "initView: " + inquireBean);
            // Both events are shown as one text, separated by a slash.
            recording_biao_tv.setText(inquireBean.getEvent1() + "/" + inquireBean.getEvent2());
            recording_data.setText(inquireBean.getRemark());
            recording_name_tv.setText(inquireBean.getName());
            titleBar.setTitleText(inquireBean.getCreateTime());
            // An empty item text means no score list, and lv_recording then gets no adapter.
            if (!inquireBean.getItem().equals("")) {
                // Items are separated by the full-width semicolon, each written as label(score):
                // A(2)；B(-1) gives rows A with 2 and B with -1. A segment missing either
                // parenthesis makes substring throw.
                String[] split = inquireBean.getItem().split("；");


                ArrayList<XxItemBean> jsonList = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    XxItemBean xxItemBean = new XxItemBean();
                    xxItemBean.setXiangqing(split[i].substring(0, split[i].indexOf("(")));
                    xxItemBean.setFenshu(split[i].substring(split[i].indexOf("(") + 1, split[i].indexOf(")")));
                    jsonList.add(xxItemBean);
                }
                lv_recording.setLayoutManager(new LinearLayoutManager(this));
                RecordingAddandSubAdapter recordingAddandSubAdapter = new RecordingAddandSubAdapter(this, jsonList);
                lv_recording.setAdapter(recordingAddandSubAdapter);


            }
        }
    }


    private void postLoad(final ArrayList<String> idList) {

        // Nothing is requested for a missing or empty id list.
        if (idList == null || idList.size() <= 0) {
            return;
        }

        // Deduplicates by the list's text form, so two lists with the same ids in the same order
        // count as one request.
        if (postList.contains(idList.toString())) {
            return;
        }
        postList.add(idList.toString()); //记录已请求过的图片组
        // Builds the JSON body by hand from the list's toString: ids 4 and 7 give {"ids":[4, 7]}.
        // The ids are numeric strings, so the array holds numbers.
        String s = "{\"ids\":" + idList + "}";
        ClassevaluationApi.getInstance().getInquireGetImage(s, new ResponseRetrofitCallBack<List<StudentImageBean>>(RecordDetailsActivity.this, true) {
            @Override
            public void onSuccess(List<StudentImageBean> studentImageBeans) {
                // Stores each returned path under its id, then rebinds every cell so that cells
                // which now have a path load their image.
                for (StudentImageBean imageBean : studentImageBeans) {
                    mPathMap.put(imageBean.getId(), imageBean.getPath());
                }
                inquireImgAdapter.notifyDataSetChanged();
            }
        });
    }

    class InquireImgAdapter extends RecyclerView.Adapter<InquireImgAdapter.ImgViewHolder> {
        /**
         * Photo ids as decimal strings; each must parse as an int in onBindViewHolder.
         */
        ArrayList<String> idList;

        InquireImgAdapter(ArrayList<String> idList) {
            this.idList = idList;
            postLoad(idList);
        }

        @Override
        public InquireImgAdapter.ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with no parent means the item root's XML layout params are not applied
            // against the grid.
            View view = LayoutInflater.from(RecordDetailsActivity.this).inflate(R.layout.imgview_item, null, false);
            ImgViewHolder imgViewHolder = new ImgViewHolder(view);

            return imgViewHolder;
        }

        @Override
        public void onBindViewHolder(InquireImgAdapter.ImgViewHolder holder, int position) {
            // Ids are parsed back to int to match mPathMap's keys. A cell whose path has not
            // arrived yet is left as it is and filled on the rebind after postLoad returns.
            final String url = mPathMap.get(Integer.parseInt(idList.get(position)));
            if (url == null) return;
            // Paths are relative, so NetConfig.BASE_URL is put in front to form the image URL.
            Glide.with(RecordDetailsActivity.this)
                    .load(NetConfig.BASE_URL + url)
                    .into(holder.inquire_img_item);
        }

        @Override
        public int getItemCount() {
            return idList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is never reused for another position
            // and every cell keeps its own image.
            return position;
        }

        class ImgViewHolder extends RecyclerView.ViewHolder {

            private ImageView inquire_img_item;

            ImgViewHolder(View view) {
                super(view);
                inquire_img_item = view.findViewById(R.id.inquire_img_item);

            }
        }
    }

}
