/*
 * Talks to the device-management API for a view: it fetches devices page by page, registers this
 * device, sends a command to a list of devices and loads the grade/class list. Each call builds a
 * parameter map, calls the EmanageApi singleton with a ResponseRetrofitCallBack made from the
 * stored context and a true flag, and passes the result to the EmanagePresenterImpl given to the
 * constructor. The page counter and mList are state shared across getDeviceList calls.
 */
package com.sylevo.intelligentteach.emanage.presenter;

import android.content.Context;

import com.sylevo.intelligentteach.bean.GradeBean;
import com.sylevo.intelligentteach.callback.ResponseRetrofitCallBack;
import com.sylevo.intelligentteach.emanage.api.EmanageApi;
import com.sylevo.intelligentteach.emanage.bean.DeviceBean;
import com.sylevo.intelligentteach.emanage.bean.DevicesBean;
import com.sylevo.intelligentteach.utils.SysUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmanagePresenter {

    private Context context;
    private EmanagePresenterImpl impl;

    public EmanagePresenter(Context context,EmanagePresenterImpl impl){
        this.context = context;
        this.impl = impl;
    }

    private int page = 1;
    private int pageSize = 10;
    /**
     * Page trace: a refresh sets page to 1; two later loads request pages 2 and 3; if the page-3
     * load fails, page drops back to 2, so the next load asks for 3 again. The same page number is
     * sent to the server and handed to the view with the list.
     */
    public void getDeviceList(final boolean isRefresh,String key){
        if(isRefresh){
            page = 1;
        }else page++;

        Map<String,Object> map = new HashMap<>();
        map.put("keyword",key);
        map.put("page",page);
        map.put("pageSize",pageSize);
        EmanageApi.getInstance().getDeviceList(map,new ResponseRetrofitCallBack<DevicesBean>(context,true){
            @Override
            public void onSuccess(DevicesBean devicesBean) {
                // Clearing first means the view gets only the page just loaded, not an accumulated
                // list. The same list object is reused on every success, so a view that keeps the
                // reference sees its contents replaced by the next page.
                mList.clear();
                mList.addAll(devicesBean.getList());
                impl.getDeviceList(page,mList);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // A failed later page is asked for again by the next load.
                if (!isRefresh) page--;
            }
        });
    }

    /**
     * Page buffer shared by every getDeviceList success; it is the list object passed to
     * impl.getDeviceList.
     */
    private List<DeviceBean> mList = new ArrayList<>();
    public void registerDevice(String name,String code,String location,String clazzAndGrade){
        Map<String,Object> map = new HashMap<>();
        map.put("name",name);
        map.put("location",location);
        map.put("code",code);
        map.put("gradeAndClazz",clazzAndGrade);
        // The ip value comes from SysUtil.getLocalIpAddress, read when the request is built.
        map.put("ip", SysUtil.getLocalIpAddress(context));

        EmanageApi.getInstance().registerDevice(map,new ResponseRetrofitCallBack<String>(context,true){
            @Override
            public void onSuccess(String string) {
                impl.getDeviceRegister(string);
            }
        });
    }

    public void sendCmdDevice(List<DeviceBean> list,int cmd){
        Map<String,Object> map = new HashMap<>();
        // The DeviceBean list goes into the map as the same object; how it is encoded is left to
        // EmanageApi.
        map.put("list",list);
        map.put("cmd",cmd);
        EmanageApi.getInstance().sendCmdDevice(map,new ResponseRetrofitCallBack<String>(context,true){
            @Override
            public void onSuccess(String string) {
                // cmd goes back with the response, so one view callback can handle replies to
                // different commands.
                impl.sendCmdRespond(cmd,string);
            }
        });
    }

    public void getGradeClassList(){
        EmanageApi.getInstance().getGradeClassList("",new ResponseRetrofitCallBack<List<GradeBean>>(context,true) {
            @Override
            public void onSuccess(List<GradeBean> gradeBeen) {
                impl.getGradeClassList(gradeBeen);
            }
        });
    }
}
