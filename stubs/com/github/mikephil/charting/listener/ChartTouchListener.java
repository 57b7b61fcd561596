// Stand-in for MPAndroidChart's ChartTouchListener (not served here): only its ChartGesture type is used.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE
    }
}
