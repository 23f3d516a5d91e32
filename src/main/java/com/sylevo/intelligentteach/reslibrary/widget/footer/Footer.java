package com.sylevo.intelligentteach.reslibrary.widget.footer;

/**
 * Callbacks a pull-to-load footer receives as the user drags up, loads and finishes.
 */
public interface Footer {
    /**
     * 上拉加载文字
     * 
     * @param diff 下拉的高度
     * @param footHeight 下拉的最小高度(超过这个值,松开才会刷新)
     */
    void pullToLoad(int diff, int footHeight);

    /**
     * 重新尝试更新,重置文字为上拉加载更多
     */
    void tryLoad();

    /**
     * 加载中
     */
    void loading();

    /**
     * 加载结束
     */
    void finish();
}
