/*
 * Shows a dialog with a row of five star images that the user taps to pick a score from one to
 * five. The three layout getters supply the content and button layouts to BaseDialog, and initView
 * binds the stars and buttons from the view it is given. Each star's click handler calls setRating
 * with its position. setRating repaints the whole row by walking the rating container's children
 * in order, so the lit stars are whichever children come first in that container.
 */
package com.sylevo.intelligentteach.reslibrary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.intelligentteach.base.BaseDialog;
import com.sylevo.intelligentteach.reslibrary.R;

/**
 * Describe: 评分dialog
 */
public class StarDialog extends BaseDialog {

    /**
     * Container whose children setRating treats as the stars, in order; it stays null until
     * initView runs.
     */
    private ConstraintLayout ratingBar;
    private ImageView star1,star2,star3,star4,star5;
    private TextView cancel,confirm;

    public StarDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getSelfTitleView() {
        return 0;
    }

    @Override
    public int getSelfContentView() {
        return R.layout.self_star_dialog_content_reslibrary;
    }

    @Override
    public int getSelfButtonView() {
        return R.layout.self_star_dialog_button_reslibrary;
    }

    @Override
    public void initView(View view) {
        ratingBar = (ConstraintLayout) view.findViewById(R.id.self_star_dialog_ratingBar);
        star1 = (ImageView) view.findViewById(R.id.self_star_dialog_iv_1);
        star2 = (ImageView) view.findViewById(R.id.self_star_dialog_iv_2);
        star3 = (ImageView) view.findViewById(R.id.self_star_dialog_iv_3);
        star4 = (ImageView) view.findViewById(R.id.self_star_dialog_iv_4);
        star5 = (ImageView) view.findViewById(R.id.self_star_dialog_iv_5);
        cancel = (TextView) view.findViewById(R.id.self_star_dialog_cancel);
        confirm = (TextView) view.findViewById(R.id.self_star_dialog_true);

        // Star n always passes n, so tapping the third star lights exactly three stars whatever
        // was lit before.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(1);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(2);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(3);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(4);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRating(5);
            }
        });
    }

    /**
     * 点亮星星
     * @param num 颗数
     */
    public void setRating(int num){
        // Before initView has bound the container it is null, and the call does nothing.
        if(ratingBar!=null){
            // Walks every child by index, and each child must be an ImageView or the cast throws.
            // For num 3 with five children, indexes 0 to 2 get the lit icon and 3 and 4 the unlit
            // one. A num of 0 or less dims all of them, and a num at or above the child count
            // lights all of them.
            for (int i=0 ;i<ratingBar.getChildCount();i++){
                ImageView item= (ImageView) ratingBar.getChildAt(i);
                if(i<num){
                    item.setImageResource(R.drawable.repository_pop_up_score_ico_true);
                }else{
                    item.setImageResource(R.drawable.repository_pop_up_score_ico_false);
                }
            }
        }
    }

}
