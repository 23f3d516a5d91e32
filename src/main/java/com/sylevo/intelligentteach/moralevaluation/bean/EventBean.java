/*
 * Read-only grade entry: a name and the list of its classes. Both stay null when unfilled.
 */
package com.sylevo.intelligentteach.moralevaluation.bean;

import java.util.List;

/**
 * A grade with the classes a sub-indicator applies to (zs/listClazzByEventId).
 */
public class EventBean {
    private String name;
    private List<ClazzsBean> clazzs;

    public String getName() {
        return name;
    }

    public List<ClazzsBean> getClazzs() {
        return clazzs;
    }

    /**
     * clazzId is an int here, while QueryFilterBean keeps it as a String.
     */
    public static class ClazzsBean {
        private int clazzId;
        private String name;

        public int getClazzId() {
            return clazzId;
        }

        public String getName() {
            return name;
        }
    }
}
