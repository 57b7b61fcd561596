// Stand-in for MPAndroidChart's Chart (not served here): the base view type MarkerView.setChartView takes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
