/*
 * Lists vehicle types as cards with total, working, stopped, idle and offline counts, and opens
 * vehicleCS for the tapped type. It uses the same row layout and status colouring as the group
 * list. Each bind reads the status list from the local database, names and tints the state labels
 * by status id, and hides the idle section when idlests is 0. selectedPosition marks the one
 * highlighted card: a tap sets it and resetSelectedPosition clears it. addAll replaces the list
 * contents in place.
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

import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.activity.vehicleCS;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.settingPojo;

import java.util.List;

public class currentStatusAdapterType extends RecyclerView.Adapter<currentStatusAdapterType.MyShopHolder> {
    Activity activity;
    List<currentStatusPojo.TypeArr> data;
    private LayoutInflater inflater;
    DBHelper db;
    /**
     * 0 hides the idle section on every card; other values show it.
     */
    int idleSts;
    /**
     * -1 means no card is highlighted.
     */
    int selectedPosition = -1;
    public currentStatusAdapterType(Activity activity, List<currentStatusPojo.TypeArr> data, int idlests) {
        this.activity = activity;
        this.data = data;
        this.idleSts = idlests;
        db = new DBHelper(activity);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(R.layout.current_status_row, parent, false);
        return new MyShopHolder(row);
    }

    @Override
    public void onBindViewHolder(MyShopHolder holder, final int i) {

        // Read first, so an index outside the list throws before any view is changed.
        final currentStatusPojo.TypeArr finalType = data.get(i);

        // Every background is set in both branches because a recycled holder may still show
        // another row's highlight; with selectedPosition 2, for example, only the holder bound to
        // position 2 gets the selected drawables.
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

        // Queried on every bind. No exception is caught here, so a colour code that
        // Color.parseColor cannot read throws out of onBindViewHolder.
        List<settingPojo.StsClr> li1 = db.getStatusColor(0, 0);

        // When idle is hidden, the loop ignores id 2, and ids 3, 7 and 8 set the stopped, offline
        // and working labels and tints. A status id that is absent from the list leaves that label
        // as the layout or a previous bind left it.
        if(idleSts==0){
            holder.relIdleMain.setVisibility(View.GONE);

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
            // Here id 2 also fills the idle label and tints the idle icon; if one id appears
            // twice, the later entry wins.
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

        // The type name goes into the view named txtGroup, since the layout is the same one the
        // group list inflates.
        holder.txtGroup.setText(finalType.getTypeName());
        holder.txtGroupTotalCount.setText(String.valueOf(finalType.getTotCnt()));
        holder.txtWorkingVal.setText(String.valueOf(finalType.getWorking()));
        holder.txtStoppedVal.setText(String.valueOf(finalType.getStopped()));
        holder.txtIdleVal.setText(String.valueOf(finalType.getIdle()));
        holder.txtOfflineVal.setText(String.valueOf(finalType.getOffline()));

        // Passes type_name and type_id to vehicleCS, then highlights this row;
        // notifyDataSetChanged rebinds all rows, so the earlier selection reverts to the plain
        // background before the new screen starts.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, vehicleCS.class);
                intent.putExtra("type_name", finalType.getTypeName());
                intent.putExtra("type_id", finalType.getTypeId());
                selectedPosition = i;
                notifyDataSetChanged();
                activity.startActivity(intent);
            }
        });

        // Tapping the arrow behaves the same as tapping the card.
        holder.imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, vehicleCS.class);
                intent.putExtra("type_name", finalType.getTypeName());
                intent.putExtra("type_id", finalType.getTypeId());
                selectedPosition = i;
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
     * Fields follow the ids in current_status_row; txtstoppedLable is bound to
     * R.id.txtStoppedLable.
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
     * Empties the existing list and adds the new items to it rather than keeping the passed list,
     * so the list object given to the constructor changes too. The normal path does not notify the
     * adapter, and notifyDataSetChanged runs only from the catch block. Callers therefore redraw
     * with notifyDataSetChanged or resetSelectedPosition.
     */
    public void addAll(List<currentStatusPojo.TypeArr> data) {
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
     * With -1, no position matches in onBindViewHolder, so the redraw gives every card the plain
     * background.
     */
    public void resetSelectedPosition() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
