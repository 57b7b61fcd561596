/*
 * Shows the utilisation list of vehicles for one group or one type, read from the local database,
 * and refreshes that data from the server when the stored copy is at least 30 minutes old.
 * onCreate picks group or type mode from the intent and loads vehlist through getVehList. onResume
 * starts the refresh service, registers the connectivity receiver, draws the list with
 * refreshIfSearchActive and then calls checkTime. When checkTime finds the data stale and the
 * device online, getUtilisationData sends the request, and handleResultssetting rewrites the
 * tables, stores the new fetch time, reloads vehlist and redraws it. The shared isAPICalled flag
 * stops onResume, startTimer and the network receiver from starting a second request while one is
 * pending.
 */
package in.co.dalrorex.tracerat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.adapter.vehicleUtilAdapter;
import in.co.dalrorex.tracerat.common.ConnectionDetector;
import in.co.dalrorex.tracerat.model.utilisationPojo;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.RetroClient;
import in.co.dalrorex.tracerat.service.UtilsRefreshUtil_vehicle;
import in.co.dalrorex.tracerat.session.SM_Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class vehicleUtilization extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView mToolbarTitle;
    DBHelper db;
    String grpname,typeame;
    /**
     * grptypeflag is 0 in group mode, using grpid, and 1 in type mode, using typeid; it is also
     * passed to the database query in getVehList.
     */
    int grpid,typeid,grptypeflag=0;
    RecyclerView  vehicleUtilRV;
    RelativeLayout Lin_last_update;
    vehicleUtilAdapter  vehicleUtilAdapter;
    /**
     * Holds the full list for the current group or type; getVehList replaces it with a new list,
     * and each search builds a separate filtered list from it.
     */
    List<utilisationPojo.VehArr>vehlist=new ArrayList<>();
    ProgressBar dialog ;
    SearchView searchView;
    ImageView closeViewIcon, searchViewIcon;
    JsonRequest jsonRequest;
    /**
     * True from the moment checkTime starts a request until handleResultssetting or handleError
     * runs; the callers of checkTime test it so that only one request is pending at a time.
     */
    boolean isAPICalled=false;
    SM_Util sm_util;
    /**
     * Reset to 0 in onResume before the receiver is registered, and set to 1 by the receiver's
     * first delivery after that.
     */
    int internetFlag;
    TextView last_update;
    TextView txtSearchHint,txt_noData;
    boolean issearchenable=false;
    /**
     * Set to the latest created instance in onCreate and cleared in onDestroy.
     */
    public static vehicleUtilization instanceofVehUtil;
    /**
     * Registered in onResume and unregistered in onStop, so it only listens while the screen is
     * visible.
     */
    MyNetworkStatusReceiver receiver;
    LineChart mChart;
    /** The request in flight, disposed of with the screen. */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_utilization);
        // A failure at any step here is logged, and the remaining setup steps are skipped.
        try{
            toolbar = findViewById(R.id.toolbar);
            mToolbarTitle=findViewById(R.id.txttitle);
            setSupportActionBar(toolbar);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            mToolbarTitle.setLayoutParams(layoutParams);
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color1_Icon_Button));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            searchView = findViewById(R.id.searchView);
            // Both calls keep the search field open permanently instead of showing a collapsed
            // search icon.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);
            instanceofVehUtil=this;

            txtSearchHint=findViewById(R.id.txtSearchHint);

            // move the search icon to the end of the search bar
            searchViewIcon = searchView.findViewById(R.id.search_mag_icon);
            ViewGroup linearLayoutSearchView = (ViewGroup) searchViewIcon.getParent();
            linearLayoutSearchView.removeView(searchViewIcon);
            linearLayoutSearchView.addView(searchViewIcon);
            searchView.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(android.R.color.transparent));

            closeViewIcon = searchView.findViewById(R.id.search_close_btn);
            closeViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting an empty query fires onQueryTextChange with "", which restores the
                    // hint and redraws the full list through dataAdapter.
                    searchView.setQuery("",true);
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    searchView.clearFocus();
                }
            });

            receiver = new MyNetworkStatusReceiver();
            dialog = findViewById(R.id.dialog);
            db=new DBHelper(this);
            // The presence of grp_name selects group mode. Otherwise type_name and type_id are
            // read. A missing id defaults to 0.
            if(getIntent()!=null){
                if (getIntent().getStringExtra("grp_name") !=null){
                    grpname=getIntent().getStringExtra("grp_name");
                    grpid=getIntent().getIntExtra("grp_id", 0);
                    grptypeflag=0;
                    mToolbarTitle.setText(grpname);
                }else{
                    typeame=getIntent().getStringExtra("type_name");
                    typeid=getIntent().getIntExtra("type_id", 0);
                    grptypeflag=1;
                    mToolbarTitle.setText(typeame);
                }
            }
            searchView.setOnQueryTextListener(listener);

            sm_util = new SM_Util(this);

            last_update = findViewById(R.id.last_update);
            Lin_last_update = findViewById(R.id.Lin_last_update);

            // The time shown is the fetch time that handleResultssetting stored in SM_Util.
            last_update.setText("Last Updated on " + db.convertDate(sm_util.getUtilSession()));


            vehicleUtilRV=findViewById(R.id.vehicleUtilRV);
            txt_noData = findViewById(R.id.txt_noData);
            RecyclerView.LayoutManager recyceLayoutManager = new LinearLayoutManager(vehicleUtilization.this);
            vehicleUtilRV.setLayoutManager(recyceLayoutManager);

            // This only loads the data; the list is first drawn by refreshIfSearchActive in
            // onResume.
            getVehList();

        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }

    }

    SearchView.OnQueryTextListener listener=new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submitting does nothing here, because filtering already happens on every text
            // change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            try{
                issearchenable=true;
                String  str_Search = newText.toLowerCase();
                if (str_Search!=null) {
                    if (str_Search.length() > 0) {

                        searchViewIcon.setVisibility(View.GONE);
                        closeViewIcon.setVisibility(View.VISIBLE);
                        txtSearchHint.setVisibility(View.GONE);
                        List<utilisationPojo.VehArr> vehSearchlist = new ArrayList<>();
                        for (int i = 0; i < vehlist.size(); i++) {

                            // Matching is a case-insensitive substring test on the vehicle number.
                            // For example, typing "Mh12" matches a vehicle "MH12AB1234".
                            if (vehlist.get(i).getVehNo().toLowerCase().contains(str_Search)){
                                vehSearchlist.add(vehlist.get(i));
                            }
                        }
                        // When nothing matches, the list is hidden and the no-data text is shown;
                        // the adapter is not replaced.
                        if (vehSearchlist.size() > 0) {
                            vehicleUtilRV.setVisibility(View.VISIBLE);
                            txt_noData.setVisibility(View.GONE);
                            // A fresh adapter is built over the filtered list on each change.
                            // vehicleUtilAdapter then points to it, so a later dataAdapter call adds
                            // the full list to this adapter instead of creating a new one.
                            vehicleUtilAdapter = new vehicleUtilAdapter(vehicleUtilization.this, vehSearchlist);
                            vehicleUtilRV.setAdapter(vehicleUtilAdapter);
                        } else {
                            vehicleUtilRV.setVisibility(View.GONE);
                            txt_noData.setVisibility(View.VISIBLE);
                        }
                    } else {

                        txtSearchHint.setVisibility(View.VISIBLE);
                        searchViewIcon.setVisibility(View.VISIBLE);
                        closeViewIcon.setVisibility(View.GONE);

                        // An empty query restores the full list. dataAdapter pushes it into
                        // whichever adapter is current, which may be the one last built for a
                        // filtered list.
                        dataAdapter();
                    }
                }else{
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    dataAdapter();
                }
            }catch(Exception e){
                Log.e("TAG", "error=" + e.toString());
            }
            // Returning true marks the text change as handled by this listener.
            return true;
        }
    };


    /**
     * Passes flag 1 so that checkTime stays silent instead of showing a toast when the network is
     * down.
     */
    public void startTimer(){
        Log.e("TAG","after screen inactive for 1 minute");
        if (isAPICalled) {
            Log.e("TAG","api already running");
        } else {
            checkTime(1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        try{

            // Reset before registerReceiver so the receiver ignores the broadcast delivered right
            // after registering.
            internetFlag=0;
            searchView.clearFocus();
            Intent refreshIntent = new Intent(this, UtilsRefreshUtil_vehicle.class);
            // On Android 8.0 and later the refresh service is started as a foreground service;
            // onStop stops it in both cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(refreshIntent);
            } else {
                startService(refreshIntent);
            }

            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(receiver, filter);

            // Redraws the list, keeping any filter already typed, before a possible server
            // refresh.
            refreshIfSearchActive();

            Log.e("TAG", "after screen background" );
            if (isAPICalled) {
                Log.e("TAG","api already running");
            } else {
                // Flag 0 lets checkTime show "Network not available" when offline.
                checkTime(0);
            }

        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
        super.onResume();
    }

    /**
     * Replaces vehlist with the database rows for grpid in group mode or typeid in type mode. It
     * does not redraw anything, so callers follow it with dataAdapter or refreshIfSearchActive, as
     * handleResultssetting does.
     */
    public void getVehList(){
        try{

            if(grptypeflag==0){
                if (vehlist!=null){
                    if (vehlist.size()>0){
                        vehlist.clear();
                    }
                }
                vehlist=db.getAssetsUtil(grpid,grptypeflag);
            }else{
                if (vehlist!=null){
                    if (vehlist.size()>0){
                        vehlist.clear();
                    }
                }
                vehlist=db.getAssetsUtil(typeid,grptypeflag);
            }

        }catch(Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Reapplies the current query to vehlist after data changes, using the same substring match as
     * the listener. Unlike the listener, it trims the query first, so a query of "ab " is matched
     * here as "ab".
     */
    public void refreshIfSearchActive(){
        try{
            if (searchView.getQuery()!=null) {
                if(searchView.getQuery().toString().trim().length()>0) {
                    String str_Search = searchView.getQuery().toString().trim().toLowerCase();
                    searchViewIcon.setVisibility(View.GONE);
                    closeViewIcon.setVisibility(View.VISIBLE);
                    txtSearchHint.setVisibility(View.GONE);
                    List<utilisationPojo.VehArr> vehSearchlist = new ArrayList<>();
                    for (int i = 0; i < vehlist.size(); i++) {

                        if (vehlist.get(i).getVehNo().toLowerCase().contains( str_Search )){
                            vehSearchlist.add(vehlist.get(i));
                        }
                    }
                    if (vehSearchlist.size() > 0) {
                        vehicleUtilRV.setVisibility(View.VISIBLE);
                        txt_noData.setVisibility(View.GONE);
                        vehicleUtilAdapter = new vehicleUtilAdapter(vehicleUtilization.this, vehSearchlist);
                        vehicleUtilRV.setAdapter(vehicleUtilAdapter);
                    } else {
                        vehicleUtilRV.setVisibility(View.GONE);
                        txt_noData.setVisibility(View.VISIBLE);
                    }
                }else{
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    dataAdapter();
                }
            }else{
                txtSearchHint.setVisibility(View.VISIBLE);
                searchViewIcon.setVisibility(View.VISIBLE);
                closeViewIcon.setVisibility(View.GONE);
                dataAdapter();
            }
        }catch(Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Draws the full vehlist. The first call creates the adapter over vehlist, and later calls
     * hand the existing adapter a copy through addData. A null or empty list hides the recycler
     * and shows the no-data text.
     */
    public void dataAdapter(){
        try{

            if (vehlist!=null){
                if (vehlist.size()>0){
                    vehicleUtilRV.setVisibility(View.VISIBLE);
                    txt_noData.setVisibility(View.GONE);
                    if (vehicleUtilAdapter!=null){
                        // a copy: the adapter may hold vehlist itself, which addData clears first
                        vehicleUtilAdapter.addData(new ArrayList<>(vehlist));
                    }else {
                        vehicleUtilAdapter=new vehicleUtilAdapter(this,vehlist);
                        vehicleUtilRV.setAdapter(vehicleUtilAdapter);
                    }
                }else{
                    vehicleUtilRV.setVisibility(View.GONE);
                    txt_noData.setVisibility(View.VISIBLE);
                }
            }else{
                vehicleUtilRV.setVisibility(View.GONE);
                txt_noData.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Fetches only when a fetch time has already been stored (a value greater than 0). flag 1
     * suppresses the offline toast and flag 0 shows it.
     */
    public void checkTime(int flag){
        try{
            if (sm_util.getUtilSession()>0){
                long current_time = Calendar.getInstance().getTimeInMillis();
                long last_apicalltime = sm_util.getUtilSession();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy HH:mm:ss");

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(last_apicalltime);
                Log.e("TAG","lastapi cal time =="+sdf.format(calendar.getTime()));
                Log.e("TAG","last cal time =="+last_apicalltime);
                Log.e("TAG","current_time  time =="+current_time);
                // refresh from the server only when the stored data is at least 30 minutes old
                if(current_time-last_apicalltime >= (30*60*1000)){
                    ConnectionDetector connectionDetector=new ConnectionDetector(this);
                    if (connectionDetector.isConnectingToInternet()){
                        // Set before the request starts, so that a trigger arriving while it is
                        // pending sees the flag and skips.
                        isAPICalled=true;
                        getUtilisationData();
                    }else{
                        if (flag==1){
                            Log.e("TAG","no need to print");
                        }else {
                            Toast.makeText(this, "Network not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Log.e("TAG","not more than 1 minutes" );
                }

            }

        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Sends the token saved under "tokenserver" (empty if absent) and shows the progress bar. The
     * call runs on an io thread, and its result or error is delivered on the main thread to
     * handleResultssetting or handleError.
     */
    private void getUtilisationData() {
        try {
            SharedPreferences sf = getSharedPreferences("token", Context.MODE_PRIVATE);
            String tokenserver = sf.getString("tokenserver", "");
            jsonRequest = new JsonRequest();
            dialog.setVisibility(View.VISIBLE);

            disposables.add(RetroClient.getApiService()
                    .getUtilisationStatus(jsonRequest.makeUtilisationRequest(tokenserver))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(result -> result)
                    .subscribe(result -> handleResultssetting(result),
                            error -> handleError(error)));
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * Acts on the status pair. s=0, r=1 means new data: the tables are replaced and the list is
     * redrawn. s=0, r=3 means no data: only the fetch time is stored. s=1, r=99 means the session
     * expired: all tables are wiped and login is opened. Any other pair shows an error toast.
     */
    private void handleResultssetting(utilisationPojo result) {
        try{
            isAPICalled=false;
            if(result.getS()==0 && result.getR()==1){
                // The four tables are emptied before inserting when the group, type or total-count
                // table already has rows.
                if(db.getUtil_Group().size()>0 || db.getUtil_Type().size() >0 || db.getUtil_TotalCount().getTotCnt()!=null) {
                    db.resettable( "Utilisation_TotalCount");
                    db.resettable( "Utilisation_group");
                    db.resettable( "Utilisation_type");
                    db.resettable( "Assets_Util");
                }
                db.add_util_TotalCount(result.getP().getSmry());
                db.add_util_GROUP(result.getP().getGrpArr());
                db.add_util_Type(result.getP().getTypeArr());
                db.add_Asset_Util(result.getP().getVehArr());
                SM_Util sm_util=new SM_Util(this);
                // Storing the current time here means checkTime will not fetch again for the next
                // 30 minutes.
                sm_util.createUtilSession(Calendar.getInstance().getTimeInMillis());
                if (vehlist!=null){
                    if (vehlist.size()>0){
                        vehlist.clear();
                    }
                }
                getVehList();
                last_update.setText("Last Updated on "+ db.convertDate(sm_util.getUtilSession()));
                // Redraws the list from the new data while keeping the filter the user has typed.
                refreshIfSearchActive();
            }else if((result.getS()==0 && result.getR()==3)) {
                SM_Util session = new SM_Util(this);
                // The fetch time is stored even without data, so checkTime waits another 30
                // minutes before asking again.
                session.createUtilSession(Calendar.getInstance().getTimeInMillis());
                Toast.makeText(this, "Data not available", Toast.LENGTH_LONG).show();
            }else if(result.getS() ==1 && result.getR()==99){
                db.resetAllTable(vehicleUtilization.this);
                // Clearing the task removes this screen, so the back button cannot return to it
                // after logout.
                startActivity(new Intent(vehicleUtilization.this,login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Toast.makeText(this, "Session expired", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(this, "Error in fetching API Response. Try again", Toast.LENGTH_LONG).show();
            }

            if (dialog!=null){
                dialog.setVisibility(View.GONE);
            }

        } catch (Exception e){
            Log.e("TAG", "error=" + e.toString());
        }
    }


    /**
     * Clears isAPICalled without storing a fetch time, so the next trigger is free to retry at
     * once.
     */
    private void handleError(Throwable error) {
        try {
            isAPICalled=false;
            if (dialog!=null){
                dialog.setVisibility(View.GONE);
            }
            Toast.makeText(this, "Error in fetching API Response. Try again"+error, Toast.LENGTH_LONG).show();
        }catch (Exception e){
            Log.e("TAG", "error=" + e.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Undoes what onResume started: the refresh service is stopped and the receiver
        // unregistered.
        Intent refreshIntent = new Intent(this, UtilsRefreshUtil_vehicle.class);
        stopService(refreshIntent);
        unregisterReceiver(receiver);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a pending request, so its handlers do not touch this screen's views
        // after it is destroyed.
        disposables.dispose();
        // Cleared only when this is still the stored instance, so a newer screen's reference is
        // kept.
        if (instanceofVehUtil == this) {
            instanceofVehUtil = null;
        }
        super.onDestroy();
    }


    /**
     * After the ignored first delivery, each connectivity change shows a toast. On reconnect it
     * also highlights the last-update bar for about two seconds and tries a refresh.
     */
    private class MyNetworkStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try{
                // the first broadcast arrives right after registering and is ignored
                if (internetFlag==0){
                    internetFlag=1;
                }else{
                    String status="";
                    String action = intent.getAction();
                    ConnectionDetector connectionDetector=new ConnectionDetector(vehicleUtilization.this);
                    boolean status_net = connectionDetector.isConnectingToInternet();
                    if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                        if (status_net){
                            status="Internet available";
                            final Toast toast = Toast.makeText(vehicleUtilization.this,status, Toast.LENGTH_SHORT);
                            toast.show();
                            CountDownTimer toastCountDown;
                            // Runs for 2000 ms with a tick every 500 ms. Each tick shows the toast
                            // again and sets the highlight colour, and onFinish cancels the toast
                            // and restores the normal background.
                            toastCountDown = new CountDownTimer(2000, 500) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    toast.show();
                                    Lin_last_update.setBackgroundColor(context.getResources().getColor(R.color.color_working));
                                }
                                @Override
                                public void onFinish() {
                                    toast.cancel();
                                    Lin_last_update.setBackgroundColor(context.getResources().getColor(R.color.color4_background_line));
                                }
                            };
                            toast.show();
                            toastCountDown.start();
                            Log.e("TAG", "after internet connncted" );
                            if (isAPICalled) {
                                Log.e("TAG","api already running");
                            } else {
                                // Flag 0 is passed, so if the check runs while the device is
                                // offline again, the network toast is shown.
                                checkTime(0);
                            }
                        }else{
                            status="Network not available";
                            Toast.makeText(vehicleUtilization.this,status, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }catch (Exception e){
                Log.e("TAG","error="+e.toString());
            }
        }
    }

}
