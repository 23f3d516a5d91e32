// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Draws the data scaled to the view: grid and labels of the x axis (bottom) and left y axis,
 * then the subclass's lines or bars. The x range shown starts at the axis minimum and spans at most
 * setVisibleXRangeMaximum units.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground = false;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mContent = new RectF();
    protected float mXMin, mXMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float py(float y) {
        return mContent.bottom - (y - mAxisLeft.mAxisMinimum) / (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) * mContent.height();
    }

    /** Extra x room on each side (bars need half a bar). */
    protected float xSpace() {
        return 0f;
    }

    /**
     * Never draws the legend, the description or the right axis, while the library draws all three
     * by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return;
        mXAxis.calculate(xMin - xSpace(), xMax + xSpace());
        mAxisLeft.calculate(yMin, yMax + (yMax - yMin) * 0.1f);
        mXMin = mXAxis.mAxisMinimum;
        // Only the first mVisibleXRangeMaximum units after the axis minimum are drawn, and nothing
        // scrolls, while the library lets the user drag to the rest; an axis from 0 to 30 with a
        // maximum of 7 shows 0 to 7.
        mXMax = Math.min(mXAxis.mAxisMaximum, mXMin + mVisibleXRangeMaximum);
        if (mXMax <= mXMin) mXMax = mXMin + 1f;

        float text = dp(10);
        mPaint.setTextSize(text);
        // Axis labels get fixed margins, 36dp on the left, and the x labels sit at the bottom,
        // while the library measures its labels and puts the x axis on top by default.
        mContent.set(getPaddingLeft() + (mAxisLeft.isEnabled() ? dp(36) : dp(8)), getPaddingTop() + dp(8),
                getWidth() - getPaddingRight() - dp(8), getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? dp(20) : dp(8)));
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mContent, mPaint);
        }
        if (mAxisLeft.isEnabled()) {
            int n = mAxisLeft.getLabelCount();
            // The step is the raw range split by labelCount-1, so labels can fall on values such
            // as 2.2, while the library rounds the interval.
            float step = (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) / (n - 1);
            if (mAxisLeft.isGranularityEnabled() && step < mAxisLeft.getGranularity()) step = mAxisLeft.getGranularity();
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v = mAxisLeft.mAxisMinimum; v <= mAxisLeft.mAxisMaximum + step / 1000f; v += step) {
                float y = py(v);
                if (mAxisLeft.isDrawGridLinesEnabled()) gridLine(canvas, mAxisLeft.getGridColor(), mAxisLeft.getGridDashPathEffect(), mContent.left, y, mContent.right, y);
                mPaint.setColor(0xFF666666);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(mAxisLeft.getFormattedLabel(v), mContent.left - dp(4), y + text / 3, mPaint);
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) gridLine(canvas, 0xFF999999, null, mContent.left, mContent.top, mContent.left, mContent.bottom);
        }
        if (mXAxis.isEnabled()) {
            int n = mXAxis.getLabelCount();
            float step = (mXMax - mXMin) / (n - 1);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                float v = mXMin + i * step;
                float x = px(v);
                if (mXAxis.isDrawGridLinesEnabled()) gridLine(canvas, mXAxis.getGridColor(), mXAxis.getGridDashPathEffect(), x, mContent.top, x, mContent.bottom);
                mPaint.setColor(0xFF666666);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(mXAxis.getFormattedLabel(v), x, mContent.bottom + text + dp(4), mPaint);
            }
            if (mXAxis.isDrawAxisLineEnabled()) gridLine(canvas, 0xFF999999, null, mContent.left, mContent.bottom, mContent.right, mContent.bottom);
        }
        canvas.save();
        canvas.clipRect(mContent.left, 0, mContent.right, getHeight());
        drawData(canvas);
        canvas.restore();
    }

    private void gridLine(Canvas canvas, int color, android.graphics.PathEffect effect, float x0, float y0, float x1, float y1) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(color);
        mPaint.setPathEffect(effect);
        canvas.drawLine(x0, y0, x1, y1, mPaint);
        mPaint.setPathEffect(null);
    }

    protected void drawValue(Canvas canvas, IDataSet<?> set, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF333333);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        float v = e.getY();
        canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v), x, y, mPaint);
    }

    protected abstract void drawData(Canvas canvas);
}
