package com.sylevo.intelligentteach.reslibrary.bean;

import java.util.ArrayList;

/**
 * One element of a recycle-bin answer: [0] paging, [1] the entries (resJo).
 */
public class RecycleList {
    private ArrayList<RecycleEntity> resJo;

    public ArrayList<RecycleEntity> getResJo() {
        return resJo;
    }
}
