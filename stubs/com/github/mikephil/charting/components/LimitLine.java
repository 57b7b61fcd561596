// Stand-in for MPAndroidChart's LimitLine (not served here): keeps the limit, label and settings it is given.
package com.github.mikephil.charting.components;

/**
 * Unlike MPAndroidChart's LimitLine, which has getters, this stub only stores its values and
 * nothing reads them.
 */
public class LimitLine {

    public enum LimitLabelPosition {
        RIGHT_BOTTOM
    }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth, mTextSize;
    private float[] mDash;
    private LimitLabelPosition mLabelPosition;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setLabelPosition(LimitLabelPosition pos) {
        mLabelPosition = pos;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }
}
