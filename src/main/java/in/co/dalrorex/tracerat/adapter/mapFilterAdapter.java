/*
 * Lists statuses with switches that control whether each one is shown on the map, stored in the
 * local database. A switch starts on when the item's mapsts is 1. Turning one on writes 1 to the
 * database and to the item. Turning one off is allowed only when checkStsEnable finds another
 * status still on. Otherwise the fragment's callGroupToast(2) runs and the switch is set back on.
 * The login details read in the constructor decide whether status id 2 takes part in that check.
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
import in.co.dalrorex.tracerat.model.LoginPojo;
import in.co.dalrorex.tracerat.model.settingPojo;

import java.util.ArrayList;
import java.util.List;

public class mapFilterAdapter extends RecyclerView.Adapter<mapFilterAdapter.MyShopHolder> {
    Activity activity;
    map_filter fr;
    List<settingPojo.StsClr> data;
    private LayoutInflater inflater;
    /**
     * The default object is replaced in the constructor by the stored login details.
     */
    LoginPojo.P logindata = new LoginPojo.P();
    DBHelper db;

    public mapFilterAdapter(map_filter fr, Activity activity, List<settingPojo.StsClr> data) {
        this.activity = activity;
        this.fr = fr;
        this.data = data;
        inflater = LayoutInflater.from(activity);
        db = new DBHelper(activity);
        // Read once, so this adapter does not see later changes to the stored login details.
        logindata = db.getLoginDetails();
    }

    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyShopHolder(inflater.inflate(R.layout.map_filter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyShopHolder holder, final int i) {
        // Row label comes from the status name; the switch below reflects its map flag.
        holder.txt.setText(data.get(i).getStsName());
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
                // The list item keeps the stored flag for the next bind.
                if (isChecked) {
                    // The database row is keyed by the status id, not by the list position.
                    db.updateStatusMapTB(data.get(i).getStsId(), 1);
                    data.get(i).setMapsts(1);
                } else {
                    // Example: statuses 1, 3 and 4, with only 3 on. Turning 3 off calls
                    // checkStsEnable(3), which finds no other status on and returns false, so the
                    // toast shows and 3 stays on.
                    if (checkStsEnable(data.get(i).getStsId())) {
                        db.updateStatusMapTB(data.get(i).getStsId(), 0);
                        data.get(i).setMapsts(0);
                    } else {
                        fr.callGroupToast(2);
                        // Turns the switch back on; the item and the database keep their value of
                        // 1.
                        holder.switchCheck.setChecked(true);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null.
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
    //check atleast one status should be enable
    public boolean checkStsEnable(int stsId) {
        try {
            boolean reseult = false;
            List<settingPojo.StsClr> stsList = new ArrayList<>(), stslistFinal = new ArrayList<>();
            // Reads statuses from the database rather than this adapter's list, so the check uses
            // the stored flags.
            stsList = db.getStatusColor(0, 0);
            // When getIdleSts is 0, status id 2 is left out, so its flag never counts as another
            // status that is on.
            if (logindata.getIdleSts() == 0) {
                for (settingPojo.StsClr sts : stsList) {
                    if (sts.getStsId() == 2) {
                        Log.e("TAG", "remove ideal");
                    }else{
                        stslistFinal.add(sts);
                    }
                }
            } else {
                if (stslistFinal.size() > 0) {
                    stslistFinal.clear();
                }
                stslistFinal.addAll(stsList);
            }
            Log.e("TAG", "stslistFinal--" + stslistFinal.toString());
            // Skips the status being turned off and stops at the first other entry whose mapsts is
            // 1. Example: stsId 3 with entries {1 off, 3 on, 4 on} skips 3 and returns true at 4.
            // An empty list returns false.
            for (settingPojo.StsClr obj : stslistFinal) {
                if (stsId == obj.getStsId()) {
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
        } catch (Exception e) {
            // Any failure while reading or checking is logged and falls through to false, which
            // keeps the switch on.
            Log.e("TAG", "eror==" + e.toString());

        }
        return false;
    }
}
