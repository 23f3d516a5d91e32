// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet iSet : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) iSet;
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            Path path = new Path();
            Path fill = new Path();
            float prevX = px(values.get(0).getX()), prevY = py(values.get(0).getY());
            path.moveTo(prevX, prevY);
            fill.moveTo(prevX, mContent.bottom);
            fill.lineTo(prevX, prevY);
            for (int i = 1; i < values.size(); i++) {
                float x = px(values.get(i).getX()), y = py(values.get(i).getY());
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float mid = (prevX + x) / 2;
                    // Control points sit at the midpoint between the two entries; the library
                    // instead derives them from neighbouring entries and the set's cubic
                    // intensity.
                    path.cubicTo(mid, prevY, mid, y, x, y);
                    fill.cubicTo(mid, prevY, mid, y, x, y);
                } else {
                    path.lineTo(x, y);
                    fill.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                fill.lineTo(prevX, mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor() & 0x55FFFFFF);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            float r = dp(set.getCircleRadius());
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                float x = px(e.getX()), y = py(e.getY());
                Drawable icon = e.getIcon();
                // An icon replaces the circle and is stretched to its square, while the library
                // draws both, the icon at its intrinsic size.
                if (icon != null && set.isDrawIconsEnabled()) {
                    icon.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
                    icon.draw(canvas);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(i));
                    canvas.drawCircle(x, y, r, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(x, y, r / 2, mPaint);
                    }
                }
                drawValue(canvas, set, e, x, y - r - dp(2));
            }
        }
    }
}
