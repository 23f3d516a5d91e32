package com.sylevo.intelligentteach.reslibrary.bean;

/**
 * Answer of the many-file download preparation: the zip to fetch.
 */
public class DownloadEntity {
    private String zipName;

    public String getZipName() {
        return zipName;
    }
}
