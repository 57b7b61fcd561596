// Stand-in for MPAndroidChart's YAxis (not served here): keeps the settings it is given.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private int mLabelCount;
    private boolean mForceLabels, mEnabled = true;
    private float mAxisMinimum, mGranularity;

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setAxisMinValue(float min) {
        mAxisMinimum = min;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
