package com.sylevo.intelligentteach.emanage.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of cardli/Intelligent/getDeviceList: the devices in list.
 */
public class DevicesBean {
    private List<DeviceBean> list = new ArrayList<>();

    public List<DeviceBean> getList() {
        return list;
    }
}
