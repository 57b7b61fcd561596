/*
 * Chart marker that, for a highlighted entry, shows its value as a whole-number percentage and a
 * date label looked up in a list of x-axis strings. The chart calls refreshContent to fill the two
 * text views and getOffset to place the marker.
 */
package in.co.dalrorex.tracerat.common;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import in.co.dalrorex.tracerat.R;

import java.util.ArrayList;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView implements IMarker {

    private TextView tvContent,tvcontenttime;
    ArrayList<String> xVal;
    Context context;
    private MPPointF mOffset;
    int layoutResource;

    public MyMarkerView(Context context, int layoutResource, ArrayList<String> xVal) {
        super(context, layoutResource);
        this.context = context;
        this.layoutResource = layoutResource;
        // this markerview displays a value and a date
        tvContent = findViewById(R.id.tvContent);
        tvcontenttime = findViewById(R.id.tvContenttime);
        this.xVal = xVal;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show their high; any other entry shows its y value.
        if (e instanceof CandleEntry) {

           CandleEntry ce  = (CandleEntry) e;
            tvContent.setText("Per - " + Utils.formatNumber(ce.getHigh(), 0,true) + "%");
            // The x value is truncated to an int index into xVal, so x = 3.0 shows the fourth
            // label; the list needs a label for every plotted x.
            tvcontenttime.setText("Date - " +  String.valueOf(xVal.get((int) ce.getX())));

        } else {

            tvContent.setText("Per - " + Utils.formatNumber(e.getY(), 0, true) + "%");
            tvcontenttime.setText("Date - " +  String.valueOf(xVal.get((int) e.getX())));

        }

        // The parent call comes after both texts are set, so it measures and lays out the marker
        // with the new content.
        super.refreshContent(e, highlight);
    }

    @Override
	public MPPointF getOffset() {

		// The offset is computed once, from the size at the first call, then reused; a 200×80
		// marker gets (-100, -80), centring it above the point.
		if(mOffset == null) {
			// center the marker horizontally and place it above the entry
			mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
		}

		return mOffset;
	}
}
