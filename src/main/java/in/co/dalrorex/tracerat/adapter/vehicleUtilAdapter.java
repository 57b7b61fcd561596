/*
 * Binds a list of vehicle utilisation records to RecyclerView rows, each showing the vehicle's
 * identity text, three percentage figures as text and tinted progress bars, and a line chart of
 * the record's graph points. The constructor loads colour bands once from DBHelper into leveldata.
 * onBindViewHolder fills the text, asks checkMinMax for a colour for each percentage, configures
 * the row's chart and passes parallel value and label lists to the holder's setDataToLineChart.
 * The adapter registers itself as each chart's gesture and selection listener, but those callbacks
 * are empty. addData replaces the list contents in place and refreshes the whole list.
 */
package in.co.dalrorex.tracerat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.model.settingPojo;
import in.co.dalrorex.tracerat.model.utilisationPojo;
import in.co.dalrorex.tracerat.retrofit.XYMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class vehicleUtilAdapter extends RecyclerView.Adapter<vehicleUtilAdapter.MyShopHolder> implements OnChartGestureListener, OnChartValueSelectedListener {
    Activity activity;
    private LayoutInflater inflater;
    /**
     * The list passed to the constructor is kept by reference, so addData's clear and addAll
     * change the caller's list too.
     */
    List<utilisationPojo.VehArr> data;
    /**
     * The empty list is replaced in the constructor. checkMinMax reads indexes 0 to 2, so it needs
     * at least three entries.
     */
    List<settingPojo.UtlPerClr> leveldata = new ArrayList<>();
    DBHelper db;
    /**
     * Pattern "#" prints whole numbers only, so 99.6 is shown as "100" and 12.2 as "12".
     */
    public class MyYAxisValueFormatter extends ValueFormatter {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            mFormat = new DecimalFormat("#");
        }

        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value);
        }
    }


    /**
     * Level data is read here only once, so band changes saved to the database later are not seen
     * by this adapter instance.
     */
    public vehicleUtilAdapter(Activity activity, List<utilisationPojo.VehArr> data) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
        db=new DBHelper(activity);
        this.leveldata = db.getLevelData();

    }


    /**
     * Caches the row's view lookups so that each rebind only sets values. The chart method works
     * on this holder's own mChart.
     */
    public class MyShopHolder extends RecyclerView.ViewHolder {

        LinearLayout cardView, cardview_rel;
        TextView txtVehNo,txtType,txtMake,txtModel,txtX,txtY;
        TextView txtTodayTAPercent,txt7DaysPercent,txt30DaysTAPercent;
        ProgressBar pbtoday,pb7Days,pb30Days;
        LineChart mChart;
        public MyShopHolder(View itemView) {
            super(itemView);
            cardView= itemView.findViewById(R.id.cardview);
            cardview_rel= itemView.findViewById(R.id.cardview_rel);
            txtVehNo= itemView.findViewById(R.id.txtVehNo);
            txtType= itemView.findViewById(R.id.txtType);
            txtMake= itemView.findViewById(R.id.txtMake);
            txtModel= itemView.findViewById(R.id.txtModel);
            txtY= itemView.findViewById(R.id.txtY);
            mChart = itemView.findViewById(R.id.chart);
            txtX= itemView.findViewById(R.id.txtX);
            txtTodayTAPercent= itemView.findViewById(R.id.txtTodayTAPercent);
            txt7DaysPercent= itemView.findViewById(R.id.txt7DaysPercent);
            txt30DaysTAPercent= itemView.findViewById(R.id.txt30DaysTAPercent);
            pbtoday= itemView.findViewById(R.id.pbtoday);
            pb7Days= itemView.findViewById(R.id.pb7Days);
            pb30Days= itemView.findViewById(R.id.pb30Days);

        }

        /**
         * listY holds the plotted values and listX holds their labels; the two must be the same
         * length, because point i is drawn at x = i and labelled with listX[i].
         */
        public void setDataToLineChart(List<Integer> listY, List<Integer> listX) {

            // IndexAxisValueFormatter maps an x position to the label at that index, so the labels
            // are turned into strings in the same order.
            final ArrayList<String> xAXES = new ArrayList<>();
            //array list to store all the x axis value
            for (int i = 0; i < listX.size(); i++) {
                xAXES.add(String.valueOf(listX.get(i)));
            }
            ArrayList<Entry> yvals = new ArrayList<Entry>();
            // The x of each Entry is its index, not the listX value. For example, listX [3,4,5]
            // with listY [20,40,60] gives the points (0,20), (1,40) and (2,60), labelled "3", "4"
            // and "5".
            for (int i = 0; i < listY.size(); i++) {
                yvals.add(new Entry(i, listY.get(i)));
            }


            final YAxis leftAxis = mChart.getAxisLeft();
            // Forces exactly two left-axis labels with the axis floor pinned at 0. The formatter
            // below drops decimals from those labels.
            leftAxis.setLabelCount(2, true);
            leftAxis.setAxisMinValue(0f);
            leftAxis.setGranularity(100f);
            leftAxis.setGranularityEnabled(true);
            leftAxis.setValueFormatter(new vehicleUtilAdapter.MyYAxisValueFormatter());
            mChart.getXAxis().setGranularityEnabled(true);
            mChart.getXAxis().setAxisLineColor(activity.getResources().getColor(R.color.color4_background_line));
            mChart.getAxisLeft().setAxisLineColor(activity.getResources().getColor(R.color.color4_background_line));
            mChart.getXAxis().setTextColor(activity.getResources().getColor(R.color.color3_bigfont_border));
            mChart.getAxisLeft().setTextColor(activity.getResources().getColor(R.color.color3_bigfont_border));


            mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAXES));

            LineDataSet set1 = new LineDataSet(yvals, "");
            Log.e("TAG","yvals=="+yvals.toString());
            set1.disableDashedLine();
            set1.setDrawValues(false);
            set1.setColor(activity.getResources().getColor(R.color.color3_bigfont_border));
            set1.setLineWidth(1);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setValueTextSize(2);
            set1.setDrawFilled(false);
            set1.setFillColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setCircleRadius(0);

            ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(set1);


            LineData data = new LineData(iLineDataSets);

            // The marker gets the same label list and chart, so a highlighted point can be tied to
            // its label by index.
            XYMarkerView mv = new XYMarkerView(activity, xAXES, mChart);
            mChart.setMarker(mv);
            // setData replaces whatever data the recycled chart held, and invalidate triggers the
            // redraw.
            mChart.setData(data);
            mChart.invalidate();

            // Resets any zoom or pan, so a zoom made while this view showed another row does not
            // carry over.
            mChart.fitScreen();
        }
    }


    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.vehicle_util_row, parent, false);

        return new MyShopHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyShopHolder holder, int position) {
        // Everything is in one try, so any failure (null graph data, a null percentage being
        // unboxed, fewer than three levels, or a bad colour string) is only logged. The row then
        // keeps whatever values the recycled holder already had for the fields not yet set.
        try {
            final utilisationPojo.VehArr model = data.get(position);
            holder.txtVehNo.setText(model.getVehNo());
            holder.txtType.setText(model.getType());
            holder.txtMake.setText(model.getMake());
            holder.txtModel.setText(model.getModel());
            holder.txtX.setText(model.getGraphData().getMonth());

            // Each percentage is shown both as text, such as "45 % ", and as the progress value of
            // its bar.
            holder.txtTodayTAPercent.setText(model.getD1()+" % ");
            holder.pbtoday.setProgress(model.getD1());
            holder.txt7DaysPercent.setText(model.getD7()+" % ");
            holder.pb7Days.setProgress(model.getD7());
            holder.txt30DaysTAPercent.setText(model.getD30()+" % ");
            holder.pb30Days.setProgress(model.getD30());


            // Each of the three periods is coloured on its own by the band its value falls in.
            String color1 = checkMinMax(model.getD1());
            String color2 = checkMinMax(model.getD7());
            String color3 = checkMinMax(model.getD30());

            // The cast expects the bar's progress drawable to be a LayerDrawable. Layer 1 is the
            // one tinted here.
            Drawable draw1 = ((LayerDrawable) holder.pbtoday.getProgressDrawable()).getDrawable(1);
            Drawable draw2 = ((LayerDrawable) holder.pb7Days.getProgressDrawable()).getDrawable(1);
            Drawable draw3 = ((LayerDrawable) holder.pb30Days.getProgressDrawable()).getDrawable(1);

            // SRC_IN keeps the layer's shape and replaces its colour. Color.parseColor throws on a
            // malformed code, which the catch below handles.
            draw1.setColorFilter(Color.parseColor(color1), PorterDuff.Mode.SRC_IN);
            draw2.setColorFilter(Color.parseColor(color2), PorterDuff.Mode.SRC_IN);
            draw3.setColorFilter(Color.parseColor(color3), PorterDuff.Mode.SRC_IN);


            Log.e("TAG","chart==");
            // The same adapter instance serves as listener for every row's chart.
            holder.mChart.setOnChartGestureListener(this);
            holder.mChart.setOnChartValueSelectedListener(this);
            holder.mChart.setDrawGridBackground(false);
            holder.mChart.setVisibility(View.VISIBLE);
            Description description = new Description();
            description.setText("");
            holder.mChart.setDescription(description);
            holder.mChart.setNoDataText("Data not available");
            holder.mChart.setTouchEnabled(true);
            holder.mChart.setScaleEnabled(true);
            holder.mChart.setScaleXEnabled(true);
            holder.mChart.setScaleYEnabled(true);
            holder.mChart.setPinchZoom(false);
            holder.mChart.getLegend().setEnabled(false);
            holder.mChart.getAxisLeft().setDrawGridLines(false);
            holder.mChart.getXAxis().setDrawGridLines(false);
            holder.mChart.getXAxis().setLabelCount(5);
            // LimitLine at x = 10 with a dashed 4-pixel line and its label at the bottom right.
            LimitLine ll1 = new LimitLine(10f, "Index 10");
            ll1.setLineWidth(4f);
            ll1.enableDashedLine(10f, 10f, 0f);
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            ll1.setTextSize(10f);
            holder.mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            holder.mChart.getAxisRight().setEnabled(false);
            // The 3-second animation restarts on every bind, including when a scrolled-away row
            // comes back.
            holder.mChart.animateXY(3000, 3000);
            holder.mChart.getLegend().setForm(Legend.LegendForm.LINE);

            List<Integer> listY = new ArrayList<Integer>();
            List<Integer> listX = new ArrayList<Integer>();


            // Y values and X labels are filled in one pass, which keeps the two lists the same
            // length, as setDataToLineChart requires.
            for (utilisationPojo.GraphArr spd : model.getGraphData().getGraphArr()) {
                listY.add(spd.getV());
                listX.add(spd.getD());
            }
            holder.setDataToLineChart(listY, listX);
        }catch (Exception e){
            Log.e("TAG","error ="+e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Both the clear-then-add path and the add path end with data holding listdata's items. Any
     * exception during the copy still ends in notifyDataSetChanged, so the view matches whatever
     * the list holds at that point.
     */
    public void addData(List<utilisationPojo.VehArr> listdata) {
        try {
            if (data!= null) {
                if (data.size() > 0){
                    data.clear();
                    data.addAll(listdata);
                } else {
                    data.addAll(listdata);
                }
            } else {
                data.addAll(listdata);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            notifyDataSetChanged();
        }
    }
    /**
     * Checks val against the three inclusive [min, max] bands in order 0, 1, 2 and returns the
     * colour code of the first match, so the earlier level wins where bands overlap. With level 0
     * as 0..40 and level 1 as 41..70, a val of 55 returns level 1's code and 40 returns level 0's.
     * A value in no band falls back to "#000000". A null val throws when unboxed.
     */
    public String checkMinMax(Integer val){
        List<settingPojo.UtlPerClr> level = leveldata;
        int lvl1min   = level.get(0).getLvlLblMin();
        int lvl1max   = level.get(0).getLvlLblMax();
        Log.e("TAG","lvl1=="+lvl1min+"\t"+lvl1max+"\t"+level.get(0).getLvlClrCode());
        int lvl2min   = level.get(1).getLvlLblMin();
        int lvl2max   = level.get(1).getLvlLblMax();
        Log.e("TAG","lvl2min=="+lvl2min+"\t"+lvl2max+"\t"+level.get(1).getLvlClrCode());
        int lvl3min   = level.get(2).getLvlLblMin();
        int lvl3max   = level.get(2).getLvlLblMax();
        Log.e("TAG","lvl3min=="+lvl3min+"\t"+lvl3max+"\t"+level.get(2).getLvlClrCode());
        String col ="#000000";
        if (val>=lvl1min&&val<=lvl1max){
            col = level.get(0).getLvlClrCode();
        }else if (val>=lvl2min&&val<=lvl2max){
            col= level.get(1).getLvlClrCode();
        }else if (val>=lvl3min&&val<=lvl3max){
            col= level.get(2).getLvlClrCode();
        }
        Log.e("TAG","color=="+col);
        return col;


    }

    /**
     * None of the gesture callbacks act. They exist only to satisfy OnChartGestureListener.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    /**
     * Selecting or clearing a point does nothing here beyond the chart's own highlight and marker.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
