/*
 * Adapts LocusPassWordView to a two-call lock listener. setLockListener installs a completion
 * listener, replacing any earlier one, that first hands over the digit string and then asks
 * isPassword. The lock listener must therefore judge the string it was just given. A false answer
 * shows the error look before the clear.
 */
package com.sylevo.intelligentteach.salarycards.widget.patternlock;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.sylevo.intelligentteach.salarycards.passworddisc.LocusPassWordView;

/**
 * 九宫格手势锁：绘制完成后先把密码交给 OnLockListener.getStringPassword，再问 isPassword()；
 * 不正确时图案标红后清除，正确时直接清除。
 */
public class LockPatternView extends LocusPassWordView {

    private Activity activity;

    public interface OnLockListener {
        void getStringPassword(String stringPassword);

        boolean isPassword();
    }

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The host activity, kept for the view's lifetime. */
    public void setActivityContext(Activity activity) {
        this.activity = activity;
    }

    public void setLockListener(final OnLockListener lockListener) {
        setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                // isPassword takes no argument, so it has to answer about the string passed here.
                lockListener.getStringPassword(password);
                // Order matters: error() sets the flag that makes clearPassword wait, so a wrong
                // pattern stays red for a moment, while a right one clears at once.
                if (!lockListener.isPassword()) {
                    error();
                }
                clearPassword();
            }
        });
    }
}
