/*
 * Lists vehicle groups as cards, each with a total and counts of working, stopped, idle and
 * offline vehicles, and opens the vehicleCS screen for a tapped group. Labels and icon tints for
 * the states come from a status list read from the local database on every bind, and the idlests
 * value passed in shows or hides the idle section. A tap stores the row as selectedPosition and
 * redraws all rows so that only that card carries the selected background, and
 * resetSelectedPosition clears it. addAll swaps the list contents in place.
 */
package in.co.dalrorex.tracerat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.activity.vehicleCS;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.settingPojo;

import java.util.List;

public class currentStatusAdapterGroup extends RecyclerView.Adapter<currentStatusAdapterGroup.MyShopHolder> {
    Activity activity;
    List<currentStatusPojo.GrpArr> data;
    private LayoutInflater inflater;
    DBHelper db;
    /**
     * Zero hides the idle section of every card; any other value shows it.
     */
    int idleSts;
    /**
     * Index of the highlighted card, or -1 when no card is highlighted.
     */
    int selectedPosition = -1;
    public currentStatusAdapterGroup(Activity activity, List<currentStatusPojo.GrpArr> data,int idlests) {
        this.activity = activity;
        this.data = data;
        this.idleSts=idlests;
        db = new DBHelper(activity);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View row = inflater.inflate(R.layout.current_status_row, parent, false);
        return new MyShopHolder(row);
    }

    @Override
    public void onBindViewHolder(MyShopHolder holder, int i) {
        // Any exception during binding, such as Color.parseColor rejecting a colour string, is
        // logged and the remaining steps for this row are skipped, so a recycled card can keep
        // values from the row it showed before.
        try {
            // Both branches set every background, because a recycled holder may still carry the
            // highlight of another row.
            if (selectedPosition == i) {
                holder.cardView.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_cs_shadow_selected));
                holder.relWorking.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line_selected));
                holder.relIdle.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line_selected));
                holder.relStopped.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line_selected));
                holder.relOffline.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line_selected));
            } else {
                holder.cardView.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_cs_shadow));
                holder.relWorking.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line));
                holder.relIdle.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line));
                holder.relStopped.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line));
                holder.relOffline.setBackground(activity.getResources().getDrawable(R.drawable.total_asset_line));
            }


            currentStatusPojo.GrpArr m = new currentStatusPojo.GrpArr();
            // The same database query runs for each bound row. Entries are matched by id, so their
            // order does not matter, an id that is absent leaves that label and tint unchanged,
            // and with a repeated id the last entry wins.
            List<settingPojo.StsClr> li1 = db.getStatusColor(0, 0);

            // With idle hidden, id 2 is not examined, so the idle label and tint are left as they
            // were.
            if(idleSts==0){
                holder.relIdleMain.setVisibility(View.GONE);

                // Ids map to card fields as 3 to stopped, 7 to offline and 8 to working; for
                // example, an entry with id 7 sets the offline label to its name and tints the
                // offline icon with its colour code.
                for(settingPojo.StsClr m1:li1){
                    if(m1.getStsId()==3){
                        holder.txtstoppedLable.setText(m1.getStsName());
                        holder.imgStopped.setColorFilter(Color.parseColor(m1.getClrCode()));
                    }else if(m1.getStsId()==7){
                        holder.txtOfflineLable.setText(m1.getStsName());
                        holder.imgOffline.setColorFilter(Color.parseColor(m1.getClrCode()));
                    }else if(m1.getStsId()==8){
                        holder.txtWorkingLable.setText(m1.getStsName());
                        holder.imgWorking.setColorFilter(Color.parseColor(m1.getClrCode()));
                    }
                }
            }else{
                // When idle is visible, the loop also matches id 2 to fill the idle label and
                // icon.
                holder.relIdleMain.setVisibility(View.VISIBLE);

                for(settingPojo.StsClr m1:li1){
                    if(m1.getStsId()==3){
                        holder.txtstoppedLable.setText(m1.getStsName());
                        holder.imgStopped.setColorFilter(Color.parseColor(m1.getClrCode()));
                    }else if(m1.getStsId()==2){
                        holder.txtIdleLable.setText(m1.getStsName());
                        holder.imgIdle.setColorFilter(Color.parseColor(m1.getClrCode()));
                    }else if(m1.getStsId()==7){
                        holder.txtOfflineLable.setText(m1.getStsName());
                        holder.imgOffline.setColorFilter(Color.parseColor(m1.getClrCode()));
                    }else if(m1.getStsId()==8){
                        holder.txtWorkingLable.setText(m1.getStsName());
                        holder.imgWorking.setColorFilter(Color.parseColor(m1.getClrCode()));
                    }
                }
            }


            // The counts come from the group at this position, not from the status list above, and
            // each is shown as its decimal string.
            final currentStatusPojo.GrpArr finalGrp = data.get(i);


            holder.txtGroup.setText(finalGrp.getGrpName());
            holder.txtGroupTotalCount.setText(String.valueOf(finalGrp.getTotCnt()));//total count
            holder.txtWorkingVal.setText(String.valueOf(finalGrp.getWorking()));
            holder.txtStoppedVal.setText(String.valueOf(finalGrp.getStopped()));
            holder.txtIdleVal.setText(String.valueOf(finalGrp.getIdle()));
            holder.txtOfflineVal.setText(String.valueOf(finalGrp.getOffline()));

            holder.txtOfflineVal.setText(String.valueOf(finalGrp.getOffline()));

            // Passes grp_id and grp_name as extras and marks this row before vehicleCS starts;
            // notifyDataSetChanged rebinds every row, so the previous selection loses its
            // highlight.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, vehicleCS.class);
                    intent.putExtra("grp_id", finalGrp.getGrpId());
                    intent.putExtra("grp_name", finalGrp.getGrpName());

                    selectedPosition = i;
                    notifyDataSetChanged();

                    activity.startActivity(intent);

                }
            });

            // Tapping the arrow icon does the same as tapping the card.
            holder.imgArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, vehicleCS.class);
                    intent.putExtra("grp_id", finalGrp.getGrpId());
                    intent.putExtra("grp_name", finalGrp.getGrpName());

                    selectedPosition = i;
                    notifyDataSetChanged();

                    activity.startActivity(intent);

                }
            });
        } catch (Exception e) {
            Log.e("TAG", "exception=" + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the views of one current_status_row, the layout that the type adapter also inflates.
     */
    public class MyShopHolder extends RecyclerView.ViewHolder {
        LinearLayout cardView;
        TextView txtGroup;
        TextView txtGroupTotalCount;
        TextView txtWorkingLable;
        TextView txtWorkingVal;
        ImageView imgWorking;
        TextView txtstoppedLable;
        TextView txtStoppedVal;
        ImageView imgStopped;
        TextView txtIdleLable;
        TextView txtIdleVal;
        ImageView imgIdle;
        TextView txtOfflineLable;
        TextView txtOfflineVal;
        ImageView imgOffline;
        ImageView imgArrow;
        RelativeLayout relWorking;
        RelativeLayout relIdle;
        RelativeLayout relIdleMain;
        RelativeLayout relStopped;
        RelativeLayout relOffline;
        public MyShopHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cardview);
            txtGroup=v.findViewById(R.id.txtGroup);
            txtGroupTotalCount=v.findViewById(R.id.txtGroupTotalCount);
            txtWorkingLable=v.findViewById(R.id.txtWorkingLable);
            txtWorkingVal=v.findViewById(R.id.txtWorkingVal);
            imgWorking=v.findViewById(R.id.imgWorking);
            txtstoppedLable=v.findViewById(R.id.txtStoppedLable);
            txtStoppedVal=v.findViewById(R.id.txtStoppedVal);
            imgStopped=v.findViewById(R.id.imgStopped);
            txtIdleLable=v.findViewById(R.id.txtIdleLable);
            txtIdleVal=v.findViewById(R.id.txtIdleVal);
            imgIdle=v.findViewById(R.id.imgIdle);
            txtOfflineLable=v.findViewById(R.id.txtOfflineLable);
            txtOfflineVal=v.findViewById(R.id.txtOfflineVal);
            imgOffline=v.findViewById(R.id.imgOffline);
            imgArrow=v.findViewById(R.id.imgArrow);
            relWorking=v.findViewById(R.id.relWorking);
            relIdle=v.findViewById(R.id.relIdle);
            relIdleMain=v.findViewById(R.id.relIdleMain);
            relStopped=v.findViewById(R.id.relStopped);
            relOffline=v.findViewById(R.id.relOffline);
        }
    }

    /**
     * Clears the current list and copies the given items into it, keeping the adapter's list
     * object, so a caller that shares that list sees the change. On the normal path nothing here
     * notifies the adapter, so the caller must call notifyDataSetChanged or resetSelectedPosition
     * to redraw. The method notifies only when it catches an exception.
     */
    public void addAll(List<currentStatusPojo.GrpArr> data) {
        try {
            if (this.data != null) {
                if (this.data.size() > 0) {
                    this.data.clear();
                    this.data.addAll(data);
                } else {
                    this.data.addAll(data);
                }

            } else {
                this.data.addAll(data);

            }
        } catch (Exception e) {
            notifyDataSetChanged();
        }
    }

    /**
     * After this, no index matches selectedPosition in onBindViewHolder, so every card is redrawn
     * with the plain background.
     */
    public void resetSelectedPosition() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
