package com.sylevo.intelligentteach.moralevaluation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's moral evaluation records, with the count of all that match.
 */
public class InquireStudentBean implements Serializable {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A record: when, who, indicator and sub-indicator, items as "name(score)" joined by ；, remark, photos.
     */
    public static class ListBean implements Serializable {
        private String createTime;
        private String name;
        private String event1;
        private String event2;
        private String item;
        private String remark;
        private List<PhotosBean> photos;

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public String getEvent1() {
            return event1;
        }

        public String getEvent2() {
            return event2;
        }

        public String getItem() {
            return item;
        }

        public String getRemark() {
            return remark;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public static class PhotosBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
