/*
 * Serializable record for one device: brand name, storage, IP, time, class name, location and a
 * screen picture, all held as strings, plus an int id and a selection flag. Every member is a
 * plain getter or setter with no checks or conversions. Being Serializable lets instances go
 * through Java serialization, for example inside an Intent or Bundle.
 */
package com.sylevo.intelligentteach.emanage.bean;

import java.io.Serializable;

public class DeviceBean implements Serializable{
    private int id;
    private String brandName;//品牌名称
    private String storage;//内存
    private String ip;//ip
    private String time;//时间
    private String className;//className
    private String location;
    /**
     * Held as a raw string; nothing here checks whether it is a path, a URL or encoded data.
     */
    private String screenPic;
    /**
     * Defaults to false until setSelect is called; the getter is isSelect and the setter is
     * setSelect.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setScreenPic(String screenPic){
        this.screenPic = screenPic;
    }

    public String getScreenPic(){
        return screenPic;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setClassName(String className){
        this.className = className;
    }

    public String getClassName(){
        return className;
    }

    public void setTime(String time){
        this.time = time;
    }

    public String getTime(){
        return time;
    }

    public void setIp(String ip){
        this.ip = ip;
    }

    public String getIp(){
        return ip;
    }

    public void setStorage(String storage){
        this.storage = storage;
    }

    public String getStorage(){
        return storage;
    }

    public void setBrandName(String brandName){
        this.brandName = brandName;
    }

    public String getBrandName(){
        return brandName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
