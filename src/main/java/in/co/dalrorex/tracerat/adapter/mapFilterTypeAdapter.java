/*
 * Lists vehicle types with switches for whether each type is shown on the map, stored in the local
 * database with updateCSType_MapSts. A switch starts on when the type's mapsts is 1. Turning one
 * on is always written. Turning one off is written only if checkTypeEnable finds another type
 * still on; otherwise callGroupToast(0) runs and the switch is set back on. Every change ends by
 * calling the map_filter fragment's setGroupTypeDataAdpter(1, i). addData and getData work on the
 * same list object held since construction.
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

public class mapFilterTypeAdapter extends RecyclerView.Adapter<mapFilterTypeAdapter.MyShopHolder> {
    Activity activity;
    List<currentStatusPojo.TypeArr> data;
    private LayoutInflater inflater;
    DBHelper db;
    map_filter fr;

    public mapFilterTypeAdapter(map_filter fr,Activity activity, List<currentStatusPojo.TypeArr> data) {
        this.activity = activity;
        this.data = data;
        this.fr = fr;
        inflater = LayoutInflater.from(activity);
        db = new DBHelper(activity);
    }

    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyShopHolder(inflater.inflate(R.layout.map_filter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyShopHolder holder, final int i) {
        // Row label is the type name; the switch state comes from the item's mapsts, which the
        // listener does not update.
        holder.txt.setText(data.get(i).getTypeName());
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
                    db.updateCSType_MapSts(data.get(i).getTypeId(), 1);
                } else {
                    // Example: types 2 and 9, with only 2 on. Turning 2 off calls
                    // checkTypeEnable(2), which returns false, so code 0 goes to the toast and 2
                    // stays on.
                    if (checkTypeEnable(data.get(i).getTypeId())) {
                        db.updateCSType_MapSts(data.get(i).getTypeId(), 0);
                    } else {
                        fr.callGroupToast(0);
                        holder.switchCheck.setChecked(true);
                    }

                }
                // Runs after both allowed and refused changes, with 1 passed where the group
                // adapter passes 0.
                fr.setGroupTypeDataAdpter(1,i);
            }
        });
    }
    /**
     * Hands out the live list itself.
     */
    public List<currentStatusPojo.TypeArr> getData() { return data; }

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
     * Reads the types from the database, not this adapter's list. Returns true at the first type
     * other than typeId whose mapsts is 1, and false when there is none or the table is empty.
     */
    public boolean checkTypeEnable(int typeId) {
        DBHelper db = new DBHelper(activity);
        List<currentStatusPojo.TypeArr> typeList = new ArrayList<>();
        typeList = db.getCS_Type();
        boolean reseult = false;
        for (currentStatusPojo.TypeArr obj : typeList
        ) {
            if (typeId == obj.getTypeId()) {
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
     * Refills the existing list in place and redraws all rows. A caller passing this same list
     * gets it emptied by the clear. Any failure still triggers the redraw.
     */
    public void addData(List<currentStatusPojo.TypeArr> modelList) {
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
}
