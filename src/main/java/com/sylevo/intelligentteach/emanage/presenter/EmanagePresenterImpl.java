/*
 * Callbacks through which EmanagePresenter passes each request's result to its view, one method
 * per request.
 */
package com.sylevo.intelligentteach.emanage.presenter;

import com.sylevo.intelligentteach.bean.GradeBean;
import com.sylevo.intelligentteach.emanage.bean.DeviceBean;

import java.util.List;

public interface EmanagePresenterImpl {
    /**
     * page is the page number just requested; list holds only that page's devices.
     */
    void getDeviceList(int page, List<DeviceBean> list);
    void getDeviceRegister(String s);
    void sendCmdRespond(int cmd,String s);
    void getGradeClassList(List<GradeBean> list);
}
