/*
 * Turns a fractional rating position into a star state, maps each state to a star drawable, and
 * builds one fixed-size ImageView per star.
 */
package com.sylevo.intelligentteach.oaoffice.widget.ratingbar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylevo.intelligentteach.oaoffice.R;

/**
 * Description： SimpleRatingView实现IRatingView
 * <p>
 **/

public class SimpleRatingView implements IRatingView {


    @Override
    public int getStateRes(int index, int state) {
        // States other than the three constants fall back to the empty star.
        int res = R.drawable.ic_star_no;
        switch (state){
            case STATE_NONE:
                res = R.drawable.ic_star_no;
                break;
            case STATE_HALF:
                res = R.drawable.ic_star_half;
                break;
            case STATE_FULL:
                res = R.drawable.ic_star_full;
                break;
        }
        return res;
    }


    @Override
    public ImageView getRatingView(Context context, int index, int ratingBarTotalGrading) {
        ImageView imageView = new ImageView(context);
        // Every star gets the same 80 by 80 pixel size and 10 pixel side padding.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(80,80);
        imageView.setPadding(10,0,10,0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    public int getCurrentState(float realPositionFloat, int viewWidth, int index) {
        // Distance from the position to this star's right edge. For index 2, position 3.0 gives 0
        // (full), 2.5 gives 0.5 (half), 2.3 gives 0.7 (empty), and 2.7 gives 0.3, also empty,
        // since only exactly 0.5 is half.
        float grading = (index + 1) - realPositionFloat;

        if (grading <= 0) {
            return IRatingView.STATE_FULL; //完整状态
        }

        if (grading == 0.5) {
            return IRatingView.STATE_HALF;//半状态
        } else if (grading > 0.5) {
            return IRatingView.STATE_NONE;//空状态
        }
        return IRatingView.STATE_NONE; //空状态
    }


}
