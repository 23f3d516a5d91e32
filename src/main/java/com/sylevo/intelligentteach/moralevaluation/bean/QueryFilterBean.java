package com.sylevo.intelligentteach.moralevaluation.bean;

import java.util.List;

/**
 * A grade with the classes the records can be filtered by (zs/listDyClazz).
 */
public class QueryFilterBean {
    private String name;
    private List<ClazzsBean> clazzs;

    public String getName() {
        return name;
    }

    public List<ClazzsBean> getClazzs() {
        return clazzs;
    }

    public static class ClazzsBean {
        private String clazzId;
        private String name;

        public String getClazzId() {
            return clazzId;
        }

        public String getName() {
            return name;
        }
    }
}
