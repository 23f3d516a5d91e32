/*
 * Lists devices in a ListView, each row showing a picture, location, class name, brand name, ip
 * address and remaining storage, plus a checkbox. Rows are reused through a ViewHolder kept in the
 * view's tag. setmList swaps the whole list and redraws. Checkbox changes are reported by row
 * position through the interface registered with setOnCheckDevice.
 */
package com.sylevo.intelligentteach.emanage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.emanage.R;
import com.sylevo.intelligentteach.emanage.bean.DeviceBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
    private List<DeviceBean>mList;
    private Context context;
    private setOnCheckDevice onCheckDevice;

    public ListViewAdapter(List<DeviceBean>mList,Context context){
        this.context = context;
        this.mList = mList;
    }

    public void setmList(List<DeviceBean> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnCheckDevice(setOnCheckDevice onCheckDevice){
        this.onCheckDevice = onCheckDevice;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag supplies the child views without looking them up again.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.home_item,null);
            viewHolder.image_screen = (SimpleDraweeView) view.findViewById(R.id.image_screen);
            viewHolder.tv_location = (TextView) view.findViewById(R.id.tv_location);
            viewHolder.home_tv = (TextView) view.findViewById(R.id.home_tv);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.iv_items_2 = (TextView) view.findViewById(R.id.iv_items_2);
            viewHolder.iv_items_3 = (TextView) view.findViewById(R.id.iv_items_3);
            viewHolder.iv_items_8 = (CheckBox) view.findViewById(R.id.iv_items_8);
            viewHolder.image_lock = (ImageView) view.findViewById(R.id.image_lock);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Uri imageUri = Uri.parse("http://img.hexun.com/2010-12-17/126240646.jpg");
        viewHolder.image_screen.setImageURI(imageUri);
        viewHolder.tv_location.setText(mList.get(position).getLocation());
        viewHolder.home_tv.setText(mList.get(position).getClassName());
        viewHolder.tv_name.setText(mList.get(position).getBrandName());
        viewHolder.iv_items_2.setText(mList.get(position).getIp());
        viewHolder.iv_items_3.setText("| 剩余存储空间"+mList.get(position).getStorage() );

        // The listener is replaced before setChecked so that a recycled row's old listener, bound
        // to its earlier position, cannot fire. setChecked may then call the new listener with
        // this row's position, so onCheckDevice must already be set.
        viewHolder.iv_items_8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onCheckDevice.setCheckedDevice(position,b);
            }
        });
        viewHolder.iv_items_8.setChecked(mList.get(position).isSelect());


        return view;
    }

    public interface setOnCheckDevice{
        void setCheckedDevice(int position,boolean checked);
    }

    class ViewHolder {
        SimpleDraweeView image_screen;
        TextView tv_location,home_tv,iv_items_2,iv_items_3,tv_name;
        CheckBox iv_items_8;
        ImageView image_lock;
    }
}
