/*
 * setData replaces the rings and starts an animator that moves a shared fraction from 0 to 1,
 * redrawing on every frame. onDraw lays the rings inward inside a centred square. For each ring it
 * draws a grey full circle, then a gradient arc scaled by that fraction.
 */
package com.sylevo.intelligentteach.classname.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.sylevo.intelligentteach.classname.entity.Ring;

import java.util.ArrayList;
import java.util.List;

/**
 * Concentric progress rings, the outermost first: each ring's arc covers its progress percent of a
 * full turn in its start-to-end colour gradient over a grey track, growing in over the given time.
 */
public class RingProgress extends View {

    private final List<Ring> rings = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 1, so rings drawn before any animation runs show their full progress. Every ring
     * shares this value.
     */
    private float fraction = 1f;

    public RingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setData(List<Ring> data, int durationMs) {
        rings.clear();
        rings.addAll(data);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rings.isEmpty()) return;
        float size = Math.min(getWidth(), getHeight());
        // Half the square's side is split into 2n+1 bands. With 3 rings on a 280-pixel square,
        // each band is 20 pixels and the stroke is 16, which leaves gaps between the rings.
        float stroke = size / 2f / (rings.size() * 2f + 1);
        paint.setStrokeWidth(stroke * 0.8f);
        for (int i = 0; i < rings.size(); i++) {
            Ring ring = rings.get(i);
            // Ring i sits in band 2i+1 from the edge. In the example the insets are 20, 60 and
            // 100, so the first ring is the outermost.
            float inset = stroke * (2 * i + 1);
            RectF box = new RectF(getWidth() / 2f - size / 2f + inset, getHeight() / 2f - size / 2f + inset,
                    getWidth() / 2f + size / 2f - inset, getHeight() / 2f + size / 2f - inset);
            paint.setShader(null);
            paint.setColor(Color.parseColor("#eeeeee"));
            canvas.drawArc(box, 0, 360, false, paint);
            paint.setShader(new LinearGradient(box.left, box.top, box.right, box.bottom,
                    ring.getStartColor(), ring.getEndColor(), Shader.TileMode.CLAMP));
            // Sweeps clockwise from the top (-90 degrees). At 50 percent and fraction 0.5, the
            // sweep is 90 degrees.
            canvas.drawArc(box, -90, 360f * ring.getProgress() / 100f * fraction, false, paint);
        }
    }
}
