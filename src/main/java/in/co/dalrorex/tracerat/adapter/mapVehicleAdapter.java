/*
 * Shows the vehicles of a map cluster as rows of vehicle numbers. Tapping a row hands that
 * vehicleClusterPojo to the mapFR fragment's ZoomLocation. The adapter reads the list passed to
 * its constructor and keeps no other state between binds.
 */
package in.co.dalrorex.tracerat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.activity.mapFR;
import in.co.dalrorex.tracerat.model.vehicleClusterPojo;

import java.util.List;

public class mapVehicleAdapter extends RecyclerView.Adapter<mapVehicleAdapter.MyShopHolder> {
    Activity activity;
    List<vehicleClusterPojo> data;
    private LayoutInflater inflater;
    DBHelper db;
    mapFR fr;

    public mapVehicleAdapter(mapFR fr, Activity activity, List<vehicleClusterPojo> data) {
        this.activity = activity;
        this.data = data;
        this.fr = fr;
        inflater = LayoutInflater.from(activity);
        db = new DBHelper(activity);
    }

    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyShopHolder(inflater.inflate(R.layout.map_vehicle_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyShopHolder holder, final int i) {
        // Only the vehicle number is shown; the whole item goes to the fragment on tap.
        holder.txt.setText(data.get(i).getVehno());

        // The listener is set on the row's linMap layout, so taps elsewhere in the row do nothing
        // here.
        holder.linMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to pick the item to zoom to.
                fr.ZoomLocation(data.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyShopHolder extends RecyclerView.ViewHolder {
        TextView txt;
        LinearLayout linMap;

        public MyShopHolder(View itemView) {
            super(itemView);
            linMap = itemView.findViewById(R.id.linMap);
            txt = itemView.findViewById(R.id.txtVehNo);
        }
    }

}
