/*
 * Holds only the nested ListBean type: title, content, userName, createTime, attachments and
 * images, all as public fields.
 */
package com.sylevo.intelligentteach.oaoffice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻
 */
public class NewsEntity {

    public static class ListBean implements Serializable {
        public String title;
        public String content;
        public String userName;
        public String createTime;
        public List<FilesBean> files;
        public List<ImgsBean> imgs;

        /** 附件 */
        public static class FilesBean implements Serializable {
            public String name;
            public String path;
        }

        /** 图片 */
        public static class ImgsBean implements Serializable {
            /**
             * Images carry an int fileId that attachments lack; both keep a name and a path.
             */
            public int fileId;
            public String name;
            public String path;
        }
    }
}
