package com.sylevo.intelligentteach.oaoffice.widget.ratingbar;

import android.content.Context;
import android.widget.ImageView;

/**
 * Description： 评分View，接口
 * <p>
 **/

public interface IRatingView {
    /**
     * A star is empty (0), half (1) or full (2). getCurrentState returns one of these, and
     * getStateRes maps it to an image.
     */
    int STATE_HALF = 1;
    int STATE_FULL = 2;
    int STATE_NONE = 0;

    /**
     * 状态下对应的图片资源
     *
     * @param index 当前位置position
     * @param state 当前状态
     * @return
     */
    int getStateRes(int index, int state);

    /**
     * 获取星星的View，你可以自己设置星星的位置大小
     *
     * @param context               上下文
     * @param index                 当前位置position
     * @param ratingBarTotalGrading 星星的数目
     * @return
     */
    ImageView getRatingView(Context context, int index, int ratingBarTotalGrading);

    /**
     * 根据当前位置获取对应的状态
     *
     * @param realPositionFloat float 当前位置
     * @param viewWidth         当前view的宽度
     * @param index             当前星星的位置position
     * @return
     */
    int getCurrentState(float realPositionFloat, int viewWidth, int index);

}
