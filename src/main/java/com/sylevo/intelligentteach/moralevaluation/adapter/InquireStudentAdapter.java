/*
 * Lists evaluation records for students: each row shows the record time cut to minutes, the name,
 * up to two summary scores, two event texts and a three-column grid of photos. Rows come from
 * setData. Photo paths are fetched lazily: each bind builds a nested InquireImgAdapter whose
 * constructor asks postLoad for the paths of that row's photo ids. The response fills mPathMap and
 * refreshes the whole adapter, and the next bind finds the paths and loads the images with Glide.
 */
package com.sylevo.intelligentteach.moralevaluation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.config.NetConfig;
import com.sylevo.intelligentteach.moralevaluation.R;
import com.sylevo.intelligentteach.moralevaluation.RecordingActivity;
import com.sylevo.intelligentteach.moralevaluation.api.MoralevaluationApi;
import com.sylevo.intelligentteach.moralevaluation.bean.InquireStudentBean;
import com.sylevo.intelligentteach.moralevaluation.bean.StudentImageBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InquireStudentAdapter extends RecyclerView.Adapter<InquireStudentAdapter.IViewHolder> {

    private Context context;
    /**
     * Holds the last parsed record time across binds; the formatting step reads it after the
     * parse.
     */
    private Date date;
    private List<InquireStudentBean.ListBean> inquireStudentBeans = new ArrayList<>();

    /**
     * String forms of id lists already requested, so each distinct list is fetched at most once
     * even though every bind calls postLoad.
     */
    private ArrayList<String> postList = new ArrayList<>();
    /**
     * Photo id to server path, filled from image responses and shared by all nested image
     * adapters.
     */
    private Map<Integer, String> mPathMap = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    private final LayoutInflater from;

    public InquireStudentAdapter(Context context) {
        this.context = context;
        from = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = from.inflate(R.layout.recy_item, viewGroup, false);
        IViewHolder holder = new IViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final IViewHolder holder, final int position) {
        String strTime = inquireStudentBeans.get(position).getCreateTime();

        // The server time, in the "yyyy-MM-dd HH:mm:ss" pattern, is parsed and shown again without
        // the seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            //解析服务器时间为毫秒值
            long msTime = serverTime.parse(strTime).getTime();
            //将毫秒值转换时间为date
            date = new Date(msTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String format = sdf.format(date);
        holder.inquire_time.setText(format);
        holder.inquire_name.setText(inquireStudentBeans.get(position).getName());
        //最多只放两个汇总分
        String item = inquireStudentBeans.get(position).getItem();
        // A null or empty item hides both score views.
        if (TextUtils.isEmpty(item)) {
            holder.inquire_score1.setVisibility(View.GONE);
            holder.inquire_score.setVisibility(View.GONE);
        } else {
            // Expected form is "name(score)；name(score)", e.g. "A(2)；B(-1)" shows "A2分" and
            // "B-1分"; entries past the second are ignored. Each used entry must contain "(" before
            // ")", or substring throws.
            String[] split = item.split("；");
            if (split.length > 0) {
                String brackets = split[0].substring(split[0].indexOf("(") + 1, split[0].indexOf(")"));
                String name = split[0].substring(0, split[0].indexOf("("));
                holder.inquire_score.setText(name + brackets + "分");
            }
            if (split.length > 1) {
                String brackets1 = split[1].substring(split[1].indexOf("(") + 1, split[1].indexOf(")"));
                String name1 = split[1].substring(0, split[1].indexOf("("));
                holder.inquire_score1.setText(name1 + brackets1 + "分");
            }
        }
        holder.event1_tv.setText(inquireStudentBeans.get(position).getEvent1());
        holder.event2_tv.setText(inquireStudentBeans.get(position).getEvent2());

        List<InquireStudentBean.ListBean.PhotosBean> photos = inquireStudentBeans.get(position).getPhotos();
        // Photo ids of this row in list order; it stays empty when there are no photos, and
        // postLoad then makes no request.
        ArrayList<String> idList = new ArrayList<>();
        if (photos.size() > 0) {
            idList = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                String id = photos.get(i).getId();
                idList.add(id);
            }
        }

        // A fresh grid layout and image adapter are made on every bind; auto-measure lets the
        // nested list size itself to its rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        holder.inquire_img.setLayoutManager(gridLayoutManager);
        InquireImgAdapter adapter = new InquireImgAdapter(idList);
        holder.inquire_img.setAdapter(adapter);

        // Opens RecordingActivity with this row's record as the "inquireStudentBeans" extra; the
        // bean must be Serializable for the cast to succeed.
        holder.inquire_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inquire = new Intent(context, RecordingActivity.class);
                inquire.putExtra("inquireStudentBeans", (Serializable) inquireStudentBeans.get(position));
                context.startActivity(inquire);
            }
        });
        // The row click is wired only if a listener is already set when the row is bound, so
        // setOnItemClickListener has to be called before binding.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    /**
     * Returning the position gives each row its own view type, so a holder is not reused for
     * another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        return inquireStudentBeans.size();
    }

    /**
     * Replaces all rows and redraws them; the caller's items are copied into the adapter's own
     * list.
     */
    public void setData(List<InquireStudentBean.ListBean> data) {
        this.inquireStudentBeans.clear();
        this.inquireStudentBeans.addAll(data);
        notifyDataSetChanged();
    }

    class IViewHolder extends RecyclerView.ViewHolder {

        private TextView inquire_time;
        private TextView inquire_name;
        private TextView inquire_score;
        private TextView inquire_score1;
        private RecyclerView inquire_img;
        private TextView event1_tv;
        private TextView event2_tv;

        public IViewHolder(View view) {
            super(view);
            inquire_time = view.findViewById(R.id.inquire_time);
            inquire_name = view.findViewById(R.id.inquire_name);
            inquire_score = view.findViewById(R.id.inquire_score);
            inquire_score1 = view.findViewById(R.id.inquire_score1);
            event1_tv = view.findViewById(R.id.event1_tv);
            event2_tv = view.findViewById(R.id.event2_tv);
            inquire_img = view.findViewById(R.id.inquire_img);
        }
    }

    /**
     * Requests the paths for a list of photo ids unless the list is null, empty or already
     * requested.
     */
    private void postLoad(final ArrayList<String> idList) {
        if (idList == null || idList.size() <= 0) {
            return;
        }
        if (postList.contains(idList.toString())) {
            return;
        }
        // The list is marked as requested before the call is made, so a request that fails is not
        // sent again for the same list.
        postList.add(idList.toString());
        // The body is JSON text built from ArrayList.toString, so ids "3" and "7" give {"ids":[3,
        // 7]}, with the ids written as numbers and no quotes.
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("{");
        stringBuffer.append("\"ids\"" + ":");
        stringBuffer.append(idList);
        stringBuffer.append("}");
        String string = stringBuffer.toString();
        MoralevaluationApi.getInstance().getInquireGetImage(string, new ResponseRetrofitCallBack<List<StudentImageBean>>(context, true) {
            @Override
            public void onSuccess(List<StudentImageBean> studentImageBeans) {
                for (StudentImageBean imageBean : studentImageBeans) {
                    mPathMap.put(imageBean.getId(), imageBean.getPath());

                }
                // Rebinding every row rebuilds the nested adapters, which now find their paths;
                // postLoad returns early for them because their lists are already recorded.
                notifyDataSetChanged();
            }
        });

    }

    class InquireImgAdapter extends RecyclerView.Adapter<InquireImgAdapter.ImgViewHolder> {

        ArrayList<String> idList;

        InquireImgAdapter(ArrayList<String> idList) {
            this.idList = idList;
            postLoad(idList);
        }

        @Override
        public ImgViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.img_item, null, false);
            ImgViewHolder holder = new ImgViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ImgViewHolder imgViewHolder, int i) {
            // Ids must parse as int to match the keys of mPathMap; a missing path leaves the image
            // empty until the response triggers a rebind.
            int id = Integer.parseInt(idList.get(i));
            String imgPath = mPathMap.get(id);
            if (imgPath == null) return;
            // The stored path is appended to NetConfig.BASE_URL to form the load address.
            Glide.with(context).load(NetConfig.BASE_URL + imgPath).into(imgViewHolder.inquire_img_item);

        }

        @Override
        public int getItemCount() {

            return idList.size();
        }

        /**
         * Each image position is its own view type, as in the outer list.
         */
        @Override
        public int getItemViewType(int position) {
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

    /**
     * Callback for a tap on a whole row, receiving the row view and the position the row had when
     * it was bound.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }
}
