/*
 * Shows one card per vehicle current-status record: number, type, make, model, status text and
 * color, location, work and hour-meter durations, a relative last-update time, fuel readings when
 * the record reports fuel, and battery and GPS icons picked by name. DBHelper supplies both the
 * status color and the login details, whose time zone getLastStatusUpdate uses to phrase the epoch
 * timestamp as "Just Now", minutes or hours ago, today, yesterday or a full date.
 * formatDateToString and yesterday serve that method. addData replaces the whole list and redraws.
 */
package in.co.dalrorex.tracerat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.model.LoginPojo;
import in.co.dalrorex.tracerat.model.currentStatusPojo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class vehicleCSAdapter extends RecyclerView.Adapter<vehicleCSAdapter.MyShopHolder> {
    List<currentStatusPojo.VehArr> data;
    private LayoutInflater inflater;
    Activity activity;
    /**
     * Created once per adapter and used at every bind for the status color and, through
     * getLastStatusUpdate, for the login details.
     */
    DBHelper db;

    public vehicleCSAdapter(Activity activity, List<currentStatusPojo.VehArr> list) {
        this.activity = activity;
        data = list;
        db = new DBHelper(activity);
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public vehicleCSAdapter.MyShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new vehicleCSAdapter.MyShopHolder(inflater.inflate(R.layout.vehicle_cs_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull vehicleCSAdapter.MyShopHolder holder, int index) {
        // A failure anywhere in the binding is logged and the rest of the row is skipped, so views
        // set later in this method keep whatever a recycled row showed before.
        try {
            final currentStatusPojo.VehArr  mPojoCS =  data.get(index);
            holder.txtVehNo.setText(mPojoCS.getVehNo());
            holder.txtType.setText(mPojoCS.getType());
            holder.txtMake.setText(mPojoCS.getMake());
            holder.txtModel.setText(mPojoCS.getModel());
            holder.txtVehSts.setText(mPojoCS.getStsStr());
            holder.txtvehLoc.setText((mPojoCS.getLoc()));
            holder.txtduration.setText(mPojoCS.getWorkDur());
            holder.txtHourDuration.setText(mPojoCS.getHourMeter());
            // The epoch value is passed as text in seconds; getLastStatusUpdate multiplies it by
            // 1000.
            holder.txtLastUpdate.setText("Last update - " + getLastStatusUpdate(String.valueOf(mPojoCS.getRtcTimeEpoch())));

            String color = db.getstsColorVehCS(mPojoCS.getStsId());

            // setColorFilter tints the status icon; Color.parseColor throws on a string it cannot
            // read, and the catch below handles that.
            holder.imgVehSts.setColorFilter(Color.parseColor(color));

            // Only a fuel flag of exactly 1 shows the fuel views; any other value hides them.
            if (mPojoCS.getFlSts() == 1){

                holder.imgFuel.setVisibility(View.VISIBLE);
                holder.txtFuelInPercent.setVisibility(View.VISIBLE);
                holder.txtFuelInltr.setVisibility(View.VISIBLE);
                holder.txtFuelInPercent.setText(mPojoCS.getFlPer() + " % ");
                holder.txtFuelInltr.setText(mPojoCS.getFlLvl() + " Ltrs ");

                // Each branch is entered only when the status in its image name is 0, so the names
                // built are ic_rod_both_0, ic_rod_1_0 or ic_rod_2_0. When both statuses are
                // nonzero the rod image is removed. getIdentifier looks the drawable up by that
                // name in this app's package.
                if (mPojoCS.getFlRod1Sts() == 0 && mPojoCS.getFlRod2Sts() == 0) {
                    String img = "ic_rod_both_" + mPojoCS.getFlRod2Sts();
                    holder.imgRod.setVisibility(View.VISIBLE);
                    holder.imgRod.setImageResource(activity.getResources().getIdentifier(img, "drawable", activity.getPackageName()));
                } else if (mPojoCS.getFlRod1Sts() == 0) {

                    String img = "ic_rod_1_" + mPojoCS.getFlRod1Sts();
                    holder.imgRod.setVisibility(View.VISIBLE);
                    holder.imgRod.setImageResource(activity.getResources().getIdentifier(img, "drawable", activity.getPackageName()));
                } else if (mPojoCS.getFlRod2Sts() == 0) {

                    String img = "ic_rod_2_" + mPojoCS.getFlRod2Sts();
                    holder.imgRod.setVisibility(View.VISIBLE);
                    holder.imgRod.setImageResource(activity.getResources().getIdentifier(img, "drawable", activity.getPackageName()));
                } else
                    holder.imgRod.setVisibility(View.GONE);

            } else {

                // INVISIBLE keeps the fuel views' space in the layout, while GONE drops the rod
                // image and its space.
                holder.imgRod.setVisibility(View.GONE);
                holder.imgFuel.setVisibility(View.INVISIBLE);
                holder.txtFuelInPercent.setVisibility(View.INVISIBLE);
                holder.txtFuelInltr.setVisibility(View.INVISIBLE);

            }

            // Battery and GPS icons come from drawables named by the raw status, so a battery
            // status of 2 loads ic_battery_2; getIdentifier returns 0 when no such drawable
            // exists.
            holder.imgBattery.setImageResource(activity.getResources().getIdentifier(("ic_battery_" + mPojoCS.getBattSts()), "drawable", activity.getPackageName()));
            holder.imgGps.setImageResource(activity.getResources().getIdentifier(("ic_gps_" + mPojoCS.getGpsSts()), "drawable", activity.getPackageName()));
        } catch (Exception e) {

            Log.e("TAG", "error=" + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the contents of the adapter's own list with list, clearing first only when it holds
     * items, then redraws every row. A failed clear is logged and the items are still added. Any
     * exception in the outer block still triggers a redraw.
     */
    public void addData(List<currentStatusPojo.VehArr> list) {
        try {
            if (data != null){
                if (data.size() > 0){
                    try{
                        data.clear();
                    }catch (Exception e){

                        Log.e("TAG","exception="+e.toString());
                        notifyDataSetChanged();
                    }
                    this.data.addAll(list);
                }
                else
                    this.data.addAll(list);
            } else
                this.data.addAll(list);
            notifyDataSetChanged();

        } catch (Exception e){

            notifyDataSetChanged();
        }
    }

    /**
     * Returns the phrase for an epoch time in seconds, or an empty string if any parse fails. Both
     * now and the server time are formatted as wall-clock text in the login zone, then parsed back
     * in the device's default zone, so their fields show login-zone time and the differences
     * between them are exact. Example: a same-day record 90 minutes old gives 5,400,000 ms and
     * toHours 1, so the second branch returns "1 hours 30 minutes ago".
     */
    public String getLastStatusUpdate(String timeInUnix) {
        String result = "";
        LoginPojo.P loginData = db.getLoginDetails();
        Log.e("I  logindata :", loginData.toString());

        try {
            Date date = new Date();

            Date currentDate = null,serverDate=null, serverTime  = null, yesterdayDate = null, todayDate = null;

            Date cDate1 = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                cDate1 = sdf.parse(formatDateToString(date, "yyyy-MM-dd HH:mm:ss", loginData.gettZone()));

                Calendar cal = Calendar.getInstance();
                // Converts seconds to milliseconds. Long.parseLong throws on non-numeric text,
                // which leaves the dates null.
                cal.setTimeInMillis(Long.parseLong(timeInUnix) * 1000);
                serverTime = sdf.parse(formatDateToString(cal.getTime(), "yyyy-MM-dd HH:mm:ss", loginData.gettZone()));

                Log.e("TAG","calendar datetime=="+cal.getTime());
                Log.e("TAG","serverdate=="+sdf.format(serverTime));

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                currentDate = sdf1.parse(formatDateToString(serverTime, "yyyy-MM-dd HH:mm:ss", loginData.gettZone()));

                // The zone is null for today and the server date because those values are already
                // shifted; yesterday is not, so it takes the login zone. Cutting them to
                // yyyy-MM-dd lets whole calendar days be compared.
                todayDate = sdf1.parse(formatDateToString(cDate1, "yyyy-MM-dd", null));
                serverDate = sdf1.parse(formatDateToString(serverTime, "yyyy-MM-dd", null));
                yesterdayDate = sdf1.parse(formatDateToString(yesterday(), "yyyy-MM-dd", loginData.gettZone()));


            } catch (Exception e) {
                e.printStackTrace();
            }

            // If parsing above failed, todayDate or serverDate is null, compareTo throws, and the
            // empty result is returned.
            result = "";
            try {
                // toHours truncates, so 6 hours 40 minutes counts as 6 and reads "6 hours 40
                // minutes ago", while 7 hours or more on the same day reads "Today at" with the
                // clock time. A server time ahead of now gives a negative difference, which fails
                // every test but the last and reads "Just Now".
                if ((todayDate.compareTo(serverDate) == 0)) {

                    // differnce between current time & last update more than 6 hours but less than a day
                    if (TimeUnit.MILLISECONDS.toHours(cDate1.getTime() - serverTime.getTime()) > 6
                            && TimeUnit.MILLISECONDS.toDays(cDate1.getTime() - serverTime.getTime()) < 1) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                        String todayTime = dateFormat.format(serverTime);
                        // The replace chain turns locale-dependent day-period markers such as
                        // "a.m." or "pm" into "AM" or "PM"; the same chain is used in every
                        // absolute-time branch.
                        result = "Today at " + String.valueOf(todayTime).replace("a.m.", "AM").replace("p.m.", "PM").replace("pm", "PM").replace("am", "AM");
                    }
                    // differnce between current time & last update in hours(1) <= 6 hours
                    else if (TimeUnit.MILLISECONDS.toHours(cDate1.getTime() - serverTime.getTime()) >= 1 && TimeUnit.MILLISECONDS.toHours(cDate1.getTime() - serverTime.getTime()) <= 6) {
                        result = TimeUnit.MILLISECONDS.toHours(cDate1.getTime() - serverTime.getTime()) + " hours " + (TimeUnit.MILLISECONDS.toMinutes(cDate1.getTime() - serverTime.getTime()) % 60) + " minutes ago";
                    }
                    // differnce between current time & last update in munites >= 1
                    else if (TimeUnit.MILLISECONDS.toMinutes(cDate1.getTime() - serverTime.getTime()) >= 1) {
                        result = "" + (TimeUnit.MILLISECONDS.toMinutes(cDate1.getTime() - serverTime.getTime()) % 60) + " minutes ago";
                    }
                    // differnce between current time & last update in second <= 60
                    else if (TimeUnit.MILLISECONDS.toSeconds(cDate1.getTime() - serverTime.getTime()) <= 60) {
                        result = "Just Now";
                    }
                } else if ((yesterdayDate.compareTo(serverDate) == 0)) {
                    // Reached when the server date equals the login-zone date one day before now.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                    String yesterdayTime = dateFormat.format(serverTime);
                    result = "Yesterday at " + String.valueOf(yesterdayTime).replace("a.m.", "AM").replace("p.m.", "PM").replace("pm", "PM").replace("am", "AM");
                } else {
                    // Older dates, and future ones, get the full day, month, year and clock time.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                    String time = dateFormat.format(serverTime);
                    result = String.valueOf(time).replace("a.m.", "AM").replace("p.m.", "PM").replace("pm", "PM").replace("am", "AM");
                }
                System.out.println(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Device-local now minus one calendar day; the caller formats it in the login zone before
     * cutting it to a date.
     */
    private Date yesterday() {

        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    /**
     * Formats date in the given zone, falling back to the device's default zone for a null or
     * blank id. A null date returns null, which makes the caller's parse throw.
     * TimeZone.getTimeZone treats an unknown id as GMT.
     */
    public String formatDateToString(Date date, String format, String timeZone) {
        // null check
        if (date == null) return null;
        // create SimpleDateFormat object with input format
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // default system timezone if passed null or empty
        if (timeZone == null || "".equalsIgnoreCase(timeZone.trim())) {
            timeZone = Calendar.getInstance().getTimeZone().getID();
        }
        // set timezone to SimpleDateFormat
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        // return Date in required format with timezone as String
        return sdf.format(date);
    }

    /**
     * Caches the child views of vehicle_cs_row once per inflated row so binding reuses the
     * references.
     */
    public class MyShopHolder extends RecyclerView.ViewHolder {
        ImageView imgVehSts, imgFuel, imgBattery, imgGps, imgRod;
        TextView txtVehNo, txtType, txtMake, txtModel, txtVehSts, txtvehLoc, txtduration, txtHourDuration, txtLastUpdate, txtFuelInPercent, txtFuelInltr;

        LinearLayout cardView;
        LinearLayout cardview_rel;
        public MyShopHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardview);
            cardview_rel = itemView.findViewById(R.id.cardview_rel);
            txtVehNo = itemView.findViewById(R.id.txtVehNo);
            txtType = itemView.findViewById(R.id.txtType);
            txtMake = itemView.findViewById(R.id.txtMake);
            txtModel = itemView.findViewById(R.id.txtModel);
            txtVehSts = itemView.findViewById(R.id.txtVehSts);
            txtvehLoc = itemView.findViewById(R.id.txtvehLoc);
            txtduration = itemView.findViewById(R.id.txtduration);
            txtHourDuration = itemView.findViewById(R.id.txtHourDuration);
            txtLastUpdate = itemView.findViewById(R.id.txtLastUpdate);
            txtFuelInPercent = itemView.findViewById(R.id.txtFuelInPercent);
            txtFuelInltr = itemView.findViewById(R.id.txtFuelInltr);

            imgVehSts = itemView.findViewById(R.id.imgVehSts);
            imgFuel = itemView.findViewById(R.id.imgFuel);
            imgBattery = itemView.findViewById(R.id.imgBattery);
            imgGps = itemView.findViewById(R.id.imgGps);
            imgRod = itemView.findViewById(R.id.imgRod);
        }
    }
}
