/*
 * Chart tooltip for an MPAndroidChart LineChart. When a point is highlighted, it shows the point's
 * value as a whole-number percentage, and a date label taken from the data list at the point's x
 * index. It then positions itself centred above that point. The list passed in must have one label
 * for each x index the chart can plot.
 */
package in.co.dalrorex.tracerat.retrofit;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import in.co.dalrorex.tracerat.R;

import java.util.ArrayList;

public class XYMarkerView extends MarkerView {

    Context context;

    public static final int ARROW_SIZE = 40;


    private static final float CIRCLE_OFFSET = 10f;
    private static final float STOKE_WIDTH = 5f;
    /**
     * Date labels indexed by x value; refreshContent reads data.get((int) x), so x values must be
     * whole, non-negative and smaller than the list size.
     */
    private final ArrayList<String> data;


    public XYMarkerView(Context context, ArrayList<String> data, LineChart mChart) {
        super(context, R.layout.custom_marker_view);
        this.context = context;
        tvContent = findViewById(R.id.tvContent);
        tvcontenttime = findViewById(R.id.tvContenttime);
        this.data = data;
        // Links the marker to the chart so the library can keep it inside the chart bounds when
        // drawing.
        setChartView(mChart);
    }

    private final TextView tvContent;

    private final TextView tvcontenttime;

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show their high value; every other entry shows its y value.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true) + "%");
            // The x value is truncated to an int to pick the label, so x 3.0 shows data.get(3); an
            // x past the end of the list throws IndexOutOfBoundsException.
            tvcontenttime.setText("Date - " + String.valueOf(data.get((int) ce.getX())));
        } else {

            tvContent.setText(Utils.formatNumber(e.getY(), 0, true) + "%");
            tvcontenttime.setText("Date - " + String.valueOf(data.get((int) e.getX())));
        }

        // The base call must run last, after the text is set, so the library measures and lays out
        // the view with the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // sits on the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        super.draw(canvas, posX, posY);
        getOffsetForDrawingAtPoint(posX, posY);
    }
}
