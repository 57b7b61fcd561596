// Stand-in for MPAndroidChart's Utils (not served here): number formatting for marker texts.
package com.github.mikephil.charting.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

    // digitCount digits after the point, rounded half up; sepThousands groups by three with ','.
    public static String formatNumber(float number, int digitCount, boolean sepThousands) {
        StringBuilder pattern = new StringBuilder(sepThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }
}
