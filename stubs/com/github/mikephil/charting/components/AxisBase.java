// Stand-in for MPAndroidChart's AxisBase (not served here): the settings XAxis and YAxis share; it keeps them.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {

    protected boolean mGranularityEnabled, mDrawGridLines = true;
    protected int mAxisLineColor, mTextColor;
    protected ValueFormatter mValueFormatter;

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }
}
