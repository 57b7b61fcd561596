/*
 * Shows event notification settings as rows of a name and an on/off switch, and sends each switch
 * change to the owning eventNotificationFR fragment. A switch starts on only when the item's sts
 * is 1. When the user flips it and the device is online, the event id and new value go to the
 * fragment's updateEventNotificationData, and the row position, item and value go to its update
 * method. When offline, a toast is shown, the switch is set back, and the reverted value is passed
 * to update.
 */
package in.co.dalrorex.tracerat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.activity.eventNotificationFR;
import in.co.dalrorex.tracerat.common.ConnectionDetector;
import in.co.dalrorex.tracerat.model.eventNotificationPojo;

import java.util.List;

public class eventNotiAdapter extends RecyclerView.Adapter<eventNotiAdapter.MyShopHolder> {
    Activity activity;
    List<eventNotificationPojo.ArrDatum> data;
    private LayoutInflater inflater;
    /**
     * Checked on every switch change to choose between sending the change and reverting it.
     */
    ConnectionDetector cd;
    eventNotificationFR fr;

    /**
     * Keeps a reference to the caller's list, so changes the fragment makes to that list are what
     * later binds read.
     */
    public eventNotiAdapter(eventNotificationFR fr, Activity activity, List<eventNotificationPojo.ArrDatum> data) {
        this.fr = fr;
        this.activity = activity;
        this.data = data;
        cd = new ConnectionDetector(activity);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the map filter adapters; the holder needs the txt and
        // switchCheck ids in it.
        return new MyShopHolder(inflater.inflate(R.layout.map_filter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyShopHolder holder, final int i) {
        holder.txt.setText(data.get(i).getEventName());
        // a recycled holder still carries the listener of its previous row
        holder.switchCheck.setOnCheckedChangeListener(null);
        // Only 1 counts as on; any other value, such as 0 or 2, shows the switch off.
        if (data.get(i).getSts() == 1) {
            holder.switchCheck.setChecked(true);
        } else {
            holder.switchCheck.setChecked(false);
        }

        // The position i is fixed when the row is bound and is used for every later change on this
        // switch.
        holder.switchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (cd.isConnectingToInternet()) {
                        // Event id is sent as a string, with 1 as the new value and the switch
                        // itself passed along.
                        fr.updateEventNotificationData(String.valueOf(data.get(i).getEventId()),1,holder.switchCheck);
                        fr.update(i,data.get(i),1);
                    } else {
                        Toast.makeText(activity, "Network not available", Toast.LENGTH_SHORT).show();
                        // Puts the switch back to off, and records 0 for this row through the
                        // fragment.
                        holder.switchCheck.setChecked(false);
                        fr.update(i,data.get(i),0);
                    }
                } else {
                    if (cd.isConnectingToInternet()) {
                        fr.updateEventNotificationData(String.valueOf(data.get(i).getEventId()),0, holder.switchCheck);
                        fr.update(i,data.get(i),0);
                    } else {
                        Toast.makeText(activity, "Network not available", Toast.LENGTH_SHORT).show();
                        // Puts the switch back to on, and records 1 for this row.
                        holder.switchCheck.setChecked(true);
                        fr.update(i,data.get(i),1);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {return data.size();}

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
