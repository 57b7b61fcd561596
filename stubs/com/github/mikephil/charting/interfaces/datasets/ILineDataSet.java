// Stand-in for MPAndroidChart's ILineDataSet (not served here): what LineChart needs to draw a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getEntries();

    int getColor();

    float getLineWidth();
}
