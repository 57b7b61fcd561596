/*
 * Shows a list of status entries, each as a row with a name and an on/off switch, and saves every
 * switch change to the local database. One adapter instance works on either the group flag or the
 * type flag of each entry, chosen by grptypeflag at construction and fixed after that.
 * onBindViewHolder sets the switch from the entry's flag before it attaches the change listener.
 * The listener writes the new value both to the database and back into the same list item, so
 * later rebinds show it.
 */
package in.co.dalrorex.tracerat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.model.settingPojo;

import java.util.List;

public class CSVehicleFilterAdapter extends RecyclerView.Adapter<CSVehicleFilterAdapter.MyShopHolder> {
    Activity activity;
    List<settingPojo.StsClr> data;
    private LayoutInflater inflater;
    DBHelper db;
    int grptypeflag;// 0 = for group, 1 for type
    public CSVehicleFilterAdapter(Activity activity, List<settingPojo.StsClr> data,int grptypeflag) {
        this.activity = activity;
        this.data = data;
        this.grptypeflag=grptypeflag;
        inflater = LayoutInflater.from(activity);
        db = new DBHelper(activity);
    }

    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View row = inflater.inflate(R.layout.map_filter_row, parent, false);
        return new MyShopHolder(row);
    }

    @Override
    public void onBindViewHolder(MyShopHolder holder, final int i) {

        holder.txt.setText(data.get(i).getStsName());

        // a recycled holder still carries the listener of its previous row
        holder.switchCheck.setOnCheckedChangeListener(null);

        // Only a flag of exactly 1 turns the switch on; with grptypeflag 0 and getGrpsts()
        // returning 2, for example, the switch shows off. Any grptypeflag other than 0 reads the
        // type flag instead. The listener is cleared before these setChecked calls so that
        // restoring the state does not write to the database for the row this holder showed
        // before.
        if(grptypeflag==0) {
            if (data.get(i).getGrpsts() == 1) {
                holder.switchCheck.setChecked(true);
            } else {
                holder.switchCheck.setChecked(false);
            }
        }else{
            if (data.get(i).getTypests() == 1) {
                holder.switchCheck.setChecked(true);
            } else {
                holder.switchCheck.setChecked(false);
            }
        }

        // The listener keeps the position i it was bound with and reads data.get(i) when it fires.
        holder.switchCheck.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if(isChecked){
                    // Persists the flag as 1 or 0 for this status id, in the column chosen by
                    // grptypeflag, and keeps it in the list item for the next bind.
                    db.updateStatusTB(data.get(i).getStsId(),1,grptypeflag);
                }else{
                    db.updateStatusTB(data.get(i).getStsId(),0,grptypeflag);
                }
                // Updating the item keeps the list in step with the database, so a row that is
                // scrolled away and bound again shows the switched state without a new query.
                if(grptypeflag==0){
                    data.get(i).setGrpsts(isChecked ? 1 : 0);
                }else{
                    data.get(i).setTypests(isChecked ? 1 : 0);
                }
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
}
