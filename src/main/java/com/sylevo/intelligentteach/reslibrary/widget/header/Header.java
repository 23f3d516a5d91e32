package com.sylevo.intelligentteach.reslibrary.widget.header;

/**
 * Callbacks a pull-to-refresh header receives as the user drags down, refreshes and finishes.
 */
public interface Header {
    /**
     * 下拉刷新文字
     * 
     * @param diff 下拉的高度
     * @param headTop 下拉的最小高度(超过这个值,松开才会刷新)
     */
    void pullToRefresh(int diff, int headTop);

    /**
     * 重新尝试刷新,重置文字为下拉刷新
     */
    void tryRefresh();

    /**
     * 刷新中
     */
    void refreshing();

    /**
     * 刷新结束
     */
    void finish();
}
