// Stand-in for MPAndroidChart's XAxis (not served here): keeps the settings it is given.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private int mLabelCount;
    private XAxisPosition mPosition;

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
