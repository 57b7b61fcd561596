/*
 * Lists vehicle groups with switches for whether each group is shown on the map, stored in the
 * local database with updateCSGRP_MapSts. A switch starts on when the group's mapsts is 1. Turning
 * one off is allowed only if checkGrpEnable finds another group still on in the database.
 * Otherwise callGroupToast(1) runs and the switch is set back on. After every change, allowed or
 * refused, the map_filter fragment's setGroupTypeDataAdpter(0, i) is called. addData swaps in a
 * new set of groups, and getData hands out the live list.
 */
package in.co.dalrorex.tracerat.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.activity.map_filter;
import in.co.dalrorex.tracerat.model.currentStatusPojo;

import java.util.ArrayList;
import java.util.List;

public class mapFilterGroupAdapter extends RecyclerView.Adapter<mapFilterGroupAdapter.MyShopHolder> {
    Activity activity;
    List<currentStatusPojo.GrpArr> data;
    private LayoutInflater inflater;
    DBHelper db;
    map_filter fr;

    public mapFilterGroupAdapter(map_filter fr, Activity activity, List<currentStatusPojo.GrpArr> data) {
        this.fr = fr;
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
        db = new DBHelper(activity);
    }

    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyShopHolder(inflater.inflate(R.layout.map_filter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyShopHolder holder, final int i) {
        // Rebinding reads the item's own mapsts, which this listener does not change; a fresh list
        // has to come through addData.
        holder.txt.setText(data.get(i).getGrpName());
        // a recycled holder still carries the listener of its previous row
        holder.switchCheck.setOnCheckedChangeListener(null);
        if (data.get(i).getMapsts() == 1) {
            holder.switchCheck.setChecked(true);
        } else {
            holder.switchCheck.setChecked(false);
        }

        holder.switchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only the database row for this group id is written here.
                    db.updateCSGRP_MapSts(data.get(i).getGrpId(), 1);
                } else {
                    if (checkGrpEnable(data.get(i).getGrpId())) {
                        db.updateCSGRP_MapSts(data.get(i).getGrpId(), 0);
                    } else {
                        fr.callGroupToast(1);
                        // Sets the switch back on after a refused change; the database still holds
                        // 1.
                        holder.switchCheck.setChecked(true);
                    }
                }
                // Called for every change, including a refused one. The first argument here is 0,
                // while the type adapter passes 1.
                fr.setGroupTypeDataAdpter(0,i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyShopHolder extends RecyclerView.ViewHolder {
        TextView txt;
        Switch switchCheck;

        public MyShopHolder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);
            switchCheck = itemView.findViewById(R.id.switchCheck);
        }
    }

    /**
     * Reads the groups from the database and returns true only if some group other than grpId has
     * mapsts 1. Example: groups 5 on and 7 off, checking 5 gives false; with 7 also on, it gives
     * true. An empty table gives false.
     */
    public boolean checkGrpEnable(int grpId) {
        DBHelper db = new DBHelper(activity);
        List<currentStatusPojo.GrpArr> grpList = new ArrayList<>();
        grpList = db.getCS_Group();
        Log.e("TAG", "grp==" + grpList.toString());
        boolean reseult = false;
        for (currentStatusPojo.GrpArr obj : grpList
        ) {
            if (grpId == obj.getGrpId()) {
                Log.e("TAG", "dont check current grpid");

            }else{
                Log.e("TAG", "check other ids");
                if (obj.getMapsts() == 1) {
                    reseult = true;
                    break;
                }
            }
        }
        return reseult;
    }

    /**
     * Clears and refills the same list object instead of replacing it, so anything holding the
     * list from getData sees the new contents. Passing this adapter's own list empties it, because
     * clear runs before addAll. The catch still refreshes the view on any failure.
     */
    public void addData(List<currentStatusPojo.GrpArr> modelList) {
        try {
            if (data != null) {
                if (data.size() > 0) {
                    data.clear();
                    data.addAll(modelList);
                } else {
                    data.addAll(modelList);
                }
            } else {
                data.addAll(modelList);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change what is shown.
     */
    public List<currentStatusPojo.GrpArr> getData() {
        return data;
    }
}
