/*
 * One line of a salary slip; value stays a string and is never parsed as a number here.
 */
package com.sylevo.intelligentteach.salarycards.api.response;

/**
 * 工资单的一项：名称和金额
 */
public class SalaryBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
