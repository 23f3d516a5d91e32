/*
 * Draws a 3×3 dot grid and turns a finger stroke into a digit string. Touch events add each dot
 * the finger comes near to selected, in order and at most once. On lift the indices are joined,
 * e.g. the top row left to right and then the centre gives "0124", and passed to the listener. The
 * pattern stays drawn until clearPassword or the next touch-down. After error(), clearPassword
 * waits CLEAR_DELAY, and a new touch cancels that pending clear.
 */
package com.sylevo.intelligentteach.salarycards.passworddisc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：手指依次划过的点（0-8，按行排列）连成密码，抬起时交给 OnCompleteListener。
 * error() 把当前图案标红，clearPassword() 稍后清除图案。
 */
public class LocusPassWordView extends View {

    /**
     * Milliseconds an error pattern stays before clearTask resets it.
     */
    private static final long CLEAR_DELAY = 500;

    private final List<Integer> selected = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCompleteListener listener;
    private boolean isError;
    /**
     * -1 means no finger is down; onDraw then skips the trailing line to the finger.
     */
    private float moveX = -1, moveY = -1;

    /**
     * Kept as one Runnable instance so removeCallbacks can cancel a pending clear.
     */
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public interface OnCompleteListener {
        void onComplete(String password);
    }

    public LocusPassWordView(Context context) {
        this(context, null);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** 标记当前图案为错误状态（红色），直到清除 */
    public void error() {
        isError = true;
        invalidate();
    }

    /** 清除已绘制的图案；错误图案保留片刻再清除 */
    public void clearPassword() {
        // Drops any pending clear first, so repeated calls never stack delayed resets.
        removeCallbacks(clearTask);
        if (isError) {
            postDelayed(clearTask, CLEAR_DELAY);
        } else {
            reset();
        }
    }

    private void reset() {
        selected.clear();
        isError = false;
        moveX = moveY = -1;
        invalidate();
    }

    /**
     * Cells are square and sized by the shorter side: a 900×1200 view gets 300 px cells, with the
     * grid at the top-left rather than centred.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // Index to column: index 5 gives column 2, so x = 2.5 × cell; centerY uses row 5/3 = 1.
        return (index % 3 + 0.5f) * cell();
    }

    private float centerY(int index) {
        return (index / 3 + 0.5f) * cell();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes nothing, so touches go to its parents.
        if (!isEnabled()) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a clear still pending from an earlier error, so it cannot wipe the new
                // stroke.
                removeCallbacks(clearTask);
                reset();
                // fall through: the touch-down point may already hit a dot
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    // The hit radius is cell/3, larger than the drawn radius of cell/4. With 300
                    // px cells, a touch within 100 px of a centre selects the dot, which is drawn
                    // with radius 75. Only the touch point is tested, so a fast move that jumps
                    // over a dot between two events does not select it.
                    if (!selected.contains(i) && MathUtil.checkInRound(x, y, cell() / 3, centerX(i), centerY(i))) {
                        selected.add(i);
                    }
                }
                moveX = x;
                moveY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                moveX = moveY = -1;
                invalidate();
                // A stroke that touched no dot reports nothing.
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder password = new StringBuilder();
                    for (int i : selected) password.append(i);
                    listener.onComplete(password.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Selected dots and lines are blue, or red after error(); unselected dots are grey
        // outlines.
        int color = isError ? Color.RED : Color.parseColor("#1E88E5");
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? color : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), cell() / 4, paint);
        }
        paint.setColor(color);
        // Lines join the selections in order. "012" and "210" draw the same segments but are
        // different passwords.
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1), b = selected.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        // The trailing line to the finger is drawn only while a finger is down and at least one
        // dot is selected.
        if (!selected.isEmpty() && moveX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), moveX, moveY, paint);
        }
    }
}
