/*
 * Shows received notifications as rows with the message text, its date, a selection checkbox and a
 * share button. Ticking the checkbox stores the choice on the notification item.
 * getSelectedNotification returns the whole list, so the caller has to filter by isSelected.
 * Tapping share marks the notificationFR fragment's isShare and opens the system chooser for a
 * plain-text send of that message.
 */
package in.co.dalrorex.tracerat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.activity.notificationFR;
import in.co.dalrorex.tracerat.model.notificationPojo;

import java.util.List;

public class notificationAdapter extends RecyclerView.Adapter<notificationAdapter.MyShopHolder> {
    Activity activity;
    List<notificationPojo.ArrDatum> data;
    private LayoutInflater inflater;
    notificationFR notifications;
    Intent intent;

    public notificationAdapter(Activity activity, List<notificationPojo.ArrDatum> data, notificationFR notifications) {
        this.activity = activity;
        this.data = data;
        inflater = LayoutInflater.from(activity);
        this.notifications = notifications;
    }

    @Override
    public MyShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyShopHolder(inflater.inflate(R.layout.notification_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyShopHolder holder, final int i) {
        holder.textMsg.setText(data.get(i).getMsg());
        holder.textDate.setText(" Message received on " + data.get(i).getDate());
        // Restores the stored selection, so a recycled row does not keep the tick from its
        // previous item.
        holder.checkBox.setChecked(data.get(i).isSelected());
        // The tag carries this row's item to the click handler.
        holder.checkBox.setTag(data.get(i));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                try {
                    notificationPojo.ArrDatum notification = (notificationPojo.ArrDatum) cb.getTag();

                    // The flag is set on the item from the tag and on the item at the bound
                    // position i.
                    notification.setSelected(cb.isChecked());
                    data.get(i).setSelected(cb.isChecked());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the share intent is built, so it stays true even if starting the
                // chooser fails.
                notifications.isShare = true;
                try {
                    intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The message body is the only content shared; the subject is a fixed text.
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Tracer Notification");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, data.get(i).getMsg());
                    // Any exception from starting the chooser is swallowed, and the tap then has
                    // no visible effect.
                    activity.startActivity(Intent.createChooser(intent, "Choose Your Action"));
                } catch (final Exception ignored) {}
            }
        });
    }

    public class MyShopHolder extends RecyclerView.ViewHolder {
        TextView textMsg, textDate;
        CheckBox checkBox;
        ImageView imgShare;

        public MyShopHolder(View itemView) {
            super(itemView);
            textMsg = itemView.findViewById(R.id.txtMsg);
            textDate = itemView.findViewById(R.id.txtDate);
            checkBox = itemView.findViewById(R.id.check);
            imgShare = itemView.findViewById(R.id.imgShare);
        }
    }

    public List<notificationPojo.ArrDatum> getSelectedNotification() {
        // Returns every notification, ticked or not, as the live list.
        return data;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null.
        return data.size();
    }
}
