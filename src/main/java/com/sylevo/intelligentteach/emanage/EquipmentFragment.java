/*
 * Home grid of seven device categories. Each cell is an icon and a label put into a map under the
 * keys "image" and "name" for EquipmentAaapter. Only the first cell opens EquipmentActivity, and
 * taps on the other cells do nothing here.
 */
package com.sylevo.intelligentteach.emanage;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylevo.intelligentteach.base.TitlebarFragment;
import com.sylevo.intelligentteach.emanage.adapter.EquipmentAaapter;
import com.sylevo.intelligentteach.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EquipmentFragment extends TitlebarFragment {

    private ArrayList<Map<String, Object>> listdata = new ArrayList<>();
    /**
     * image and name are parallel arrays of equal length, and the loop below runs over
     * image.length.
     */
    private int[] image = {R.mipmap.classcard, R.mipmap.device_bigscreen_icon, R.mipmap.device_curtain_icon, R.mipmap.device_airconditioner_icon, R.mipmap.device_temperature_icon, R.mipmap.device_humidity_icon, R.mipmap.device_lamp_icon};
    private String[] name = {"班牌管理", "大屏", "窗帘", "空调", "温度", "湿度", "灯"};


    @Override
    protected int getLayoutResID() {
        return R.layout.equipment_activity;

    }

    /**
     * canBack is assigned from a static method, so it is a static field: it applies to every
     * instance, not only the one returned.
     */
    public static EquipmentFragment newInstance(boolean isBack) {
         canBack = isBack;

        return new EquipmentFragment();
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setColor(getActivity(), getResources().getColor(com.sylevo.intelligentteach.base.R.color.statusbar_color), 0);
        // Adds to the listdata field without clearing it, so each run of initView on the same
        // instance adds seven more cells.
        for (int i = 0; i < image.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", image[i]);
            map.put("name", name[i]);
            listdata.add(map);
        }

        // The RecyclerView is looked up through the activity, not the fragment's own view, so it
        // must already be attached to the activity's view tree when initView runs.
        RecyclerView equipmentRecycler = (RecyclerView) getActivity().findViewById(R.id.equipment_recy);
        equipmentRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
       EquipmentAaapter aaapter = new EquipmentAaapter(listdata);
        equipmentRecycler.setAdapter(aaapter);
        aaapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the first entry of the arrays, the cell that opens
                // EquipmentActivity.
                if (position == 0){
                    startActivity(new Intent(getActivity(),EquipmentActivity.class));
                }
            }
        });
    }


}
