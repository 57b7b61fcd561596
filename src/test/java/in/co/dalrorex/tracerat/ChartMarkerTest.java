package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import in.co.dalrorex.tracerat.common.MyMarkerView;
import in.co.dalrorex.tracerat.retrofit.XYMarkerView;

/** The chart markers show the touched entry's value with "%" and its x label as the date. */
public class ChartMarkerTest extends FleetTest {

    @Test
    public void markersShowTheEntryValueAndItsDateLabel() {
        Context context = RuntimeEnvironment.getApplication();
        // labels as vehicleUtilAdapter gives them: the day of month of each point
        ArrayList<String> days = new ArrayList<>(Arrays.asList("29", "30", "1"));

        XYMarkerView xy = new XYMarkerView(context, days, new LineChart(context, null));
        xy.refreshContent(new Entry(2, 57.6f), null);
        assertEquals("58%", text(xy, R.id.tvContent));
        assertEquals("Date - 1", text(xy, R.id.tvContenttime));

        MyMarkerView my = new MyMarkerView(context, R.layout.custom_marker_view, days);
        my.refreshContent(new Entry(1, 1234f), null);
        assertEquals("Per - 1,234%", text(my, R.id.tvContent));
        assertEquals("Date - 30", text(my, R.id.tvContenttime));
        // laid out by refreshContent, so the marker has a size to show
        assertTrue(xy.getWidth() > 0 && my.getWidth() > 0);
    }

}
