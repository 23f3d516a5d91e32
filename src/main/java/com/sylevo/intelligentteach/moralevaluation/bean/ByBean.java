/*
 * Read-only indicator: a name and a list of children, each child holding an int id and a name.
 * children stays null when it isn't filled.
 */
package com.sylevo.intelligentteach.moralevaluation.bean;

import java.util.List;

/**
 * An indicator the user may evaluate with (zs/listEventByPower), with its sub-indicators.
 */
public class ByBean {
    private String name;
    private List<ChildrenBean> children;

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * A sub-indicator: its id and display name.
     */
    public static class ChildrenBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
