// Stand-in for MPAndroidChart's LineDataSet (not served here): keeps the entries, label and settings it is given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * This stub's LineChart reads only the entries, color and line width; the other settings are
 * stored, but unlike MPAndroidChart nothing draws circles, values or fills from them.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> mEntries;
    private final String mLabel;
    private int mColor = 0xFF000000, mFillColor, mCircleColor;
    private float mLineWidth = 1f, mValueTextSize, mCircleRadius;
    private boolean mDashed, mDrawValues = true, mDrawCircleHole = true, mDrawCircles = true, mDrawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    @Override
    public List<Entry> getEntries() {
        return mEntries;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void disableDashedLine() {
        mDashed = false;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }
}
