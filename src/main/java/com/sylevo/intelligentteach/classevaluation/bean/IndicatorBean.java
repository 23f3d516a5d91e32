package com.sylevo.intelligentteach.classevaluation.bean;

import java.util.List;

/**
 * An evaluation indicator with its sub-indicators (the events scores are given under).
 */
public class IndicatorBean {
    private String name;
    private List<ChildrenBean> children;

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * A sub-indicator.
     */
    public static class ChildrenBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
