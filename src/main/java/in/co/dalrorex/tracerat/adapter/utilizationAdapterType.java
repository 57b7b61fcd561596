/*
 * Shows one row per type utilization record, reusing the utilization_row layout of the group list.
 * Each row gets the type name, the total count and the D1, D7 and D30 percentages, each with a
 * swatch color from fr.checkMinMax. A tap on the card or the arrow marks that row in
 * selectedPosition, redraws every row so only it shows the selected backgrounds, and opens
 * vehicleUtilization with type_name and type_id extras. resetSelectedPosition clears the mark and
 * redraws.
 */
package in.co.dalrorex.tracerat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.activity.utilization_FR;
import in.co.dalrorex.tracerat.activity.vehicleUtilization;
import in.co.dalrorex.tracerat.model.utilisationPojo;

import java.util.List;

public class utilizationAdapterType extends RecyclerView.Adapter<utilizationAdapterType.MyShopHolder> {
    /**
     * Held by reference, so the adapter always shows the caller's current list contents after a
     * notify call.
     */
    List<utilisationPojo.TypeArr> data;
    private LayoutInflater inflater;
    Activity activity;
    utilization_FR fr;
    /**
     * -1 means no row is selected, since no bound index is negative.
     */
    int selectedPosition=-1;

    public utilizationAdapterType(utilization_FR fr, Activity activity, List<utilisationPojo.TypeArr> list) {
        this.activity = activity;
        data = list;
        this.fr = fr;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public MyShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new MyShopHolder(inflater.inflate(R.layout.utilization_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyShopHolder holder, int index) {
        // All four backgrounds are set in both branches because a recycled row may still carry the
        // selected drawables from an earlier index.
        if (selectedPosition == index) {
            holder.cardView.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_cs_shadow_selected));
            holder.relToday.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line_selected));
            holder.rel7Day.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line_selected));
            holder.rel30Day.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line_selected));
        }else {
            holder.cardView.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_cs_shadow));
            holder.relToday.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line));
            holder.rel7Day.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line));
            holder.rel30Day.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line));
        }

        final utilisationPojo.TypeArr mPojoUtilization =  data.get(index);

        // The type name goes into the view named txtGroup, since the layout is the one the group
        // list also uses.
        holder.txtGroup.setText(mPojoUtilization.getTypeName());
        holder.txtGroupTotalCount.setText(String.valueOf(mPojoUtilization.getTotCnt()));
        // A D1 of 80 displays as "80 % ".
        holder.txtTodayVal.setText(mPojoUtilization.getD1() + " % ");
        holder.txt7DVal.setText(mPojoUtilization.getD7() + " % ");
        holder.txt30DVal.setText(mPojoUtilization.getD30() + " % ");

        // Each returned string goes to Color.parseColor, which throws IllegalArgumentException on
        // anything it cannot read; no catch surrounds this bind.
        String colord1 = fr.checkMinMax(mPojoUtilization.getD1());
        String colord7 = fr.checkMinMax(mPojoUtilization.getD7());
        String colord30 = fr.checkMinMax(mPojoUtilization.getD30());


        holder.imgToday.setBackgroundColor(Color.parseColor((colord1)));
        holder.img7D.setBackgroundColor(Color.parseColor((colord7)));
        holder.img30D.setBackgroundColor(Color.parseColor((colord30)));


        // index is fixed when the row is bound. The selection is stored and every row redrawn
        // before the screen is started, so the tapped row is highlighted behind the new screen and
        // stays so until resetSelectedPosition.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, vehicleUtilization.class);
                intent.putExtra("type_name", mPojoUtilization.getTypeName());
                intent.putExtra("type_id", mPojoUtilization.getTypeId());
                selectedPosition = index;
                notifyDataSetChanged();
                activity.startActivity(intent);

            }
        });

        // Same action as the card click.
        holder.imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, vehicleUtilization.class);
                intent.putExtra("type_name", mPojoUtilization.getTypeName());
                intent.putExtra("type_id", mPojoUtilization.getTypeId());
                selectedPosition = index;
                notifyDataSetChanged();
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns selectedPosition to -1 and rebinds all rows so every one draws the unselected
     * backgrounds.
     */
    public void resetSelectedPosition() {
        selectedPosition=-1;
        notifyDataSetChanged();
    }


    /**
     * Caches each child view of utilization_row once per inflated row for reuse in every bind.
     */
    public class MyShopHolder extends RecyclerView.ViewHolder {
        LinearLayout cardView;
        TextView txtGroup, txtGroupTotalCount, txtTodayLable, txtTodayVal, txt7dLable, txt7DVal, txt30DLable, txt30DVal;
        ImageView imgToday, img7D, img30D, imgArrow;

        RelativeLayout relToday, rel7Day, rel30Day;
        public MyShopHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            txtGroup = itemView.findViewById(R.id.txtGroup);
            txtGroupTotalCount = itemView.findViewById(R.id.txtGroupTotalCount);
            txtTodayLable = itemView.findViewById(R.id.txtTodayLable);
            txtTodayVal = itemView.findViewById(R.id.txtTodayVal);
            imgToday = itemView.findViewById(R.id.imgToday);
            txt7dLable = itemView.findViewById(R.id.txt7DLable);
            txt7DVal = itemView.findViewById(R.id.txt7DayVal);
            img7D = itemView.findViewById(R.id.img7d);
            txt30DLable = itemView.findViewById(R.id.txt30DaysLable);
            txt30DVal = itemView.findViewById(R.id.txt30DaysVal);
            img30D = itemView.findViewById(R.id.img30D);
            imgArrow = itemView.findViewById(R.id.imgArrow);

            relToday = itemView.findViewById(R.id.relToday);
            rel7Day = itemView.findViewById(R.id.rel7Day);
            rel30Day = itemView.findViewById(R.id.rel30Day);
        }
    }
}
