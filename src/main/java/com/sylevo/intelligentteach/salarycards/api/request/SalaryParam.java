/*
 * Request body that picks one month's salary slip; year and month are strings, passed as given.
 */
package com.sylevo.intelligentteach.salarycards.api.request;

import com.sylevo.intelligentteach.http.BaseParam;

/**
 * 工资单参数：年、月
 */
public class SalaryParam extends BaseParam {
    private String year;
    private String month;

    public SalaryParam(String year, String month) {
        this.year = year;
        this.month = month;
    }
}
