// Stand-in for com.txusballesteros.widgets.FitChart (FitChart by txusballesteros, not served by any registry):
// a ring chart. A grey background ring is drawn, then each value as an arc in its own colour, one after the
// other clockwise from the top; an arc's sweep is its share of (max - min) of the full circle.
package com.txusballesteros.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FitChart extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final List<FitChartValue> mValues = new ArrayList<>();
    private float mMinValue = 0f;
    private float mMaxValue = 100f;

    public FitChart(Context context) {
        this(context, null);
    }

    public FitChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are passed to View but not read here, so the stroke is always 8dp and the back
     * ring is always light grey. The library's FitChart reads its stroke size and its back and
     * value stroke colours from XML attributes.
     */
    public FitChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(0xFFE0E0E0);
        mValuePaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setStrokeWidth(stroke);
        mValuePaint.setStrokeCap(Paint.Cap.BUTT);
    }

    public void setMinValue(float value) {
        mMinValue = value;
        invalidate();
    }

    public void setMaxValue(float value) {
        mMaxValue = value;
        invalidate();
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setValues(Collection<FitChartValue> values) {
        mValues.clear();
        mValues.addAll(values);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0f, 360f, false, mBackPaint);
        float range = mMaxValue - mMinValue;
        if (range <= 0) return;
        float start = -90f;
        for (FitChartValue value : mValues) {
            float sweep = Math.min(360f, Math.max(0f, value.getValue()) / range * 360f);
            mValuePaint.setColor(value.getColor());
            canvas.drawArc(mRect, start, sweep, false, mValuePaint);
            start += sweep;
        }
    }
}
