// Stand-in for MPAndroidChart's Legend (not served here): keeps the settings it is given.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm {
        LINE
    }

    private boolean mEnabled = true;
    private LegendForm mForm;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
