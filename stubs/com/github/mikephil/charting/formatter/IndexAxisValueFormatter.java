// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served here): the label at the value's index, "" outside the list.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {

    private final String[] mValues;

    public IndexAxisValueFormatter(Collection<String> values) {
        mValues = values.toArray(new String[0]);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        if (index < 0 || index >= mValues.length) {
            return "";
        }
        return mValues[index];
    }
}
