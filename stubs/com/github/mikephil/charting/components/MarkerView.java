// Stand-in for MPAndroidChart's MarkerView (not served here): a RelativeLayout holding the given layout, drawn at a chart point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout implements IMarker {

    private Chart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public void setChartView(Chart chart) {
        mChart = chart;
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    // The offset for the point, moved so the marker stays inside the chart when one is set.
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        float x = offset.x, y = offset.y;
        if (mChart != null) {
            if (posX + x < 0) {
                x = -posX;
            } else if (posX + x + getWidth() > mChart.getWidth()) {
                x = mChart.getWidth() - posX - getWidth();
            }
            if (posY + y < 0) {
                y = -posY;
            } else if (posY + y + getHeight() > mChart.getHeight()) {
                y = mChart.getHeight() - posY - getHeight();
            }
        }
        return new MPPointF(x, y);
    }

    // Measures and lays out the marker so its width and height are known.
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
