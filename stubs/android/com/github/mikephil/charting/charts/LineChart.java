// Stand-in for MPAndroidChart 2.1's LineChart (the library isn't served here): a View that keeps
// the data and the axis settings it is given and draws them plainly in onDraw: the grid background,
// grid lines and borders when enabled, one polyline with circles per data set scaled to the view,
// and the description. No animation, touch, zoom or label drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    private LineData mData;
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis mXAxis = new XAxis();
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = 1f;
    private boolean mDrawBorders = false;
    private boolean mPinchZoom = false;
    private String mDescription = "";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /** The data last given to setData, or null before that and after clear(). */
    public LineData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Draws at once: the stand-in does not animate. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Kept only: the stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    /**
     * This stub draws no legend. The real MPAndroidChart chart shows a legend of the data-set
     * labels by default, while this stub never reads getLabel.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float pad = 10 * density;
        float left = getPaddingLeft() + pad;
        float top = getPaddingTop() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        float bottom = getHeight() - getPaddingBottom() - pad;
        if (right <= left || bottom <= top) return;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mGridBackgroundColor);
        canvas.drawRect(left, top, right, bottom, mPaint);

        if (mData != null) {
            int xSpan = Math.max(mData.getXVals().size() - 1, 1);
            for (LineDataSet set : mData.getDataSets())
                for (Entry e : set.getYVals())
                    xSpan = Math.max(xSpan, e.getXIndex());

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1f);
            mPaint.setColor(Color.LTGRAY);
            if (mAxisLeft.isDrawGridLinesEnabled())
                for (int i = 0; i <= 4; i++)
                    canvas.drawLine(left, top + (bottom - top) * i / 4, right, top + (bottom - top) * i / 4, mPaint);
            if (mXAxis.isDrawGridLinesEnabled())
                for (int i = 0; i <= xSpan; i++)
                    canvas.drawLine(left + (right - left) * i / xSpan, top, left + (right - left) * i / xSpan, bottom, mPaint);

            for (LineDataSet set : mData.getDataSets()) {
                float[] range = range(getAxis(set.getAxisDependency()));
                Path path = new Path();
                float[] xs = new float[set.getYVals().size()];
                float[] ys = new float[xs.length];
                for (int i = 0; i < xs.length; i++) {
                    Entry e = set.getYVals().get(i);
                    xs[i] = left + (right - left) * e.getXIndex() / xSpan;
                    ys[i] = bottom - (bottom - top) * (e.getVal() - range[0]) / (range[1] - range[0]);
                    if (i == 0) path.moveTo(xs[i], ys[i]);
                    else path.lineTo(xs[i], ys[i]);
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(set.getLineWidth() * density);
                mPaint.setColor(set.getColor());
                canvas.drawPath(path, mPaint);

                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < xs.length; i++) {
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * density, mPaint);
                    mPaint.setColor(set.getCircleColorHole());
                    canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * density / 2, mPaint);
                }
            }
        }

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth * density);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(9 * density);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, right, getHeight() - getPaddingBottom() - 2 * density, mPaint);
        }
    }

    /**
     * The value range of one y axis: the set min and max, otherwise those of the data sets drawn
     * against it, stretched down to zero while startAtZero is on; never empty.
     */
    private float[] range(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getAxisDependency() != axis.getAxisDependency()) continue;
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (axis.isStartAtZeroEnabled() && min > 0) min = 0;
        if (axis.getAxisMinValue() != null) min = axis.getAxisMinValue();
        if (axis.getAxisMaxValue() != null) max = axis.getAxisMaxValue();
        if (max <= min) max = min + 1;
        // The range ends exactly at the data limits or the set limits. The real YAxis by default
        // leaves 10% space above and below the data.
        return new float[]{min, max};
    }
}
