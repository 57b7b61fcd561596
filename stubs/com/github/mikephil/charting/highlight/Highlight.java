// Stand-in for MPAndroidChart's Highlight (not served here): only used as a parameter type.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
