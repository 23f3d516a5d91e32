/*
 * Adds setList, which takes a list of RecycleList items, to the delete and restore outcome
 * callbacks.
 */
package com.sylevo.intelligentteach.reslibrary.mvp.view;

import com.sylevo.intelligentteach.reslibrary.bean.RecycleList;

import java.util.ArrayList;

public interface MyRecycleView extends FileRecycleView {
    void setList(ArrayList<RecycleList> list);
}
