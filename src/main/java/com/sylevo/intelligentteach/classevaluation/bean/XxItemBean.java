package com.sylevo.intelligentteach.classevaluation.bean;

/**
 * One score item of a record as shown: its name and its points.
 */
public class XxItemBean {
    private String xiangqing;
    private String fenshu;

    public String getXiangqing() {
        return xiangqing;
    }

    public void setXiangqing(String xiangqing) {
        this.xiangqing = xiangqing;
    }

    public String getFenshu() {
        return fenshu;
    }

    public void setFenshu(String fenshu) {
        this.fenshu = fenshu;
    }
}
