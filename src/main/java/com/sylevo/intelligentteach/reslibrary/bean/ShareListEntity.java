/*
 * Gson target of a share listing, with one ListBean per share. Fields the answer lacks stay null,
 * or 0 for id.
 */
package com.sylevo.intelligentteach.reslibrary.bean;

import java.util.List;

/**
 * My shares or the shares I received.
 */
public class ShareListEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String name;
        private String createTime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
