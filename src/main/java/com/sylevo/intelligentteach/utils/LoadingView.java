package com.sylevo.intelligentteach.utils;

/**
 * Contract for screens that show and hide loading and empty-data layouts.
 */
public interface LoadingView {

    /**
     * 展示加载布局
     * @param resId
     * @param msg
     */
    void  showLoadingView(int resId, String msg);

    /**
     * 隐藏加载布局
     */
    void dimissLoadingView();

    /**
     * 展示空数据布局
     */
    void showNodataView(int imgResId,int messageResId,String message);

    /**
     * 隐藏空数据布局
     */
    void hiddenNodataView();

}
