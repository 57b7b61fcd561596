/*
 * Shows the vehicles of one group or one type with their current status, read from the local
 * database and narrowed by a vehicle-number search box and by status choices made in a filter
 * screen. onCreate reads the group or type from the launching intent and loads the list, and
 * onResume draws it through refreshIfSearchActive. A refresh from the server runs only when the
 * stored last-fetch time is a minute or more old and the device is online; onResume, a regained
 * connection and startTimer can each trigger it. A successful response replaces the current-status
 * tables, stores a new fetch time, then reloads and redraws the list. The isAPICalled flag is set
 * before a request and cleared in both result handlers, so callers skip the check while a request
 * is still running.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.adapter.vehicleCSAdapter;
import in.co.dalrorex.tracerat.common.ConnectionDetector;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.settingPojo;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.RetroClient;
import in.co.dalrorex.tracerat.service.UtilsRefreshCS_vehicle;
import in.co.dalrorex.tracerat.session.SM_CS;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class vehicleCS extends AppCompatActivity {

    /**
     * The toolbar is set as the action bar, and the custom title view shows the group or type name
     * instead of the default title.
     */
    private Toolbar toolbar;
    private TextView mToolbarTitle;
    DBHelper db;
    ProgressBar dialog;
    RecyclerView vehicleCSRV;
    JsonRequest jsonRequest;
    SearchView searchView;
    ImageView closeViewIcon, imgFilter;
    ImageView searchViewIcon;
    TextView txtSearchHint;
    TextView last_update;
    SM_CS cs_session;
    vehicleCSAdapter vehicleCSAdapter;
    TextView txt_noData;
    RelativeLayout Lin_last_update;
    MyNetworkStatusReceiver receiver;
    /**
     * Zero while the first connectivity broadcast after registering is still expected; the
     * receiver flips it to one and ignores that broadcast.
     */
    int internetFlag;
    /**
     * Request code for the status filter screen; onActivityResult reloads the list only for this
     * code.
     */
    int requestCodeForAsset=100;
    int time = 1000;
    /**
     * True from the moment a fetch starts until handleResultssetting or handleError runs, so that
     * onResume, the receiver and startTimer don't start a second request.
     */
    boolean isAPICalled = false;
    /**
     * grptypeflag is 0 when the screen shows a group (grpid) and 1 when it shows a type (typeid);
     * the same flag chooses the status rows and the asset query in getVehList.
     */
    int grptypeflag = 0, typeid;
    /**
     * Vehicles read from the database for the current group or type and status choice; searches
     * filter a copy and never change this list.
     */
    List<currentStatusPojo.VehArr> vehlist = new ArrayList<>();
    String grpname, typeame;
    int grpid;
    /**
     * Assigned in onCreate to the newest instance of this activity, cleared in onDestroy.
     */
    public static vehicleCS instanceOfVehCS;
    /** The request in flight, disposed of with the screen. */
    CompositeDisposable disposables = new CompositeDisposable();
    boolean issearchenable = false;
    /**
     * Index of the last visible row, saved before each fetch so dataAdapter can scroll back to it
     * after the adapter is rebuilt.
     */
    int scrollPosition = 0;

    /**
     * Filters on every keystroke with a case-insensitive substring match on the vehicle number,
     * e.g. typing "Xy1" becomes "xy1" and matches "AB XY12" but not "XZ12". An empty query brings
     * back the full list through dataAdapter.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves the submit action to the SearchView itself; filtering already
            // happened while typing.
            return false;
        }
        @Override
        public boolean onQueryTextChange(String s) {
            try {
                issearchenable = true;
                String txtSearchQuery = s.toLowerCase();
                if (txtSearchQuery != null) {
                    if (txtSearchQuery.length() > 0) {
                        searchViewIcon.setVisibility(View.GONE);
                        closeViewIcon.setVisibility(View.VISIBLE);
                        txtSearchHint.setVisibility(View.GONE);
                        // A new adapter is built over a new list for each change, so vehlist
                        // itself is never filtered.
                        List<currentStatusPojo.VehArr> vehSearchlist = new ArrayList<>();
                        for (int i = 0; i < vehlist.size(); i++) {
                            String vehNumber = vehlist.get(i).getVehNo();
                            vehNumber = vehNumber.toLowerCase();
                            if (vehNumber.contains(txtSearchQuery)) {
                                vehSearchlist.add(vehlist.get(i));
                            }
                        }
                        if (vehSearchlist.size() > 0) {
                            vehicleCSRV.setVisibility(View.VISIBLE);
                            txt_noData.setVisibility(View.GONE);
                            vehicleCSAdapter = new vehicleCSAdapter(vehicleCS.this, vehSearchlist);
                            vehicleCSRV.setAdapter(vehicleCSAdapter);
                        } else {
                            vehicleCSRV.setVisibility(View.GONE);
                            txt_noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        txtSearchHint.setVisibility(View.VISIBLE);
                        searchViewIcon.setVisibility(View.VISIBLE);
                        closeViewIcon.setVisibility(View.GONE);
                        dataAdapter();
                    }
                } else {
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    dataAdapter();
                }
            } catch (Exception e) {
                Log.e("TAG", "error=" + e.toString());
            }
            // Returning true marks the change as handled by this listener.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_cs);
        try {
            toolbar = this.findViewById(R.id.toolbar);
            mToolbarTitle = this.findViewById(R.id.txttitle);
            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            instanceOfVehCS = this;
            // An intent carrying "grp_name" opens the screen in group mode; any other intent is
            // read as type mode with "type_name" and "type_id". A missing id extra becomes 0.
            if (getIntent() != null) {
                if (getIntent().getStringExtra("grp_name") != null) {
                    grpname = getIntent().getStringExtra("grp_name");
                    grpid = getIntent().getIntExtra("grp_id", 0);
                    grptypeflag = 0;
                    mToolbarTitle.setText(grpname);
                } else {
                    typeame = getIntent().getStringExtra("type_name");
                    typeid = getIntent().getIntExtra("type_id", 0);
                    grptypeflag = 1;
                    mToolbarTitle.setText(typeame);
                }
            }
            receiver = new MyNetworkStatusReceiver();
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            mToolbarTitle.setLayoutParams(layoutParams);
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color1_Icon_Button));
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            dialog = findViewById(R.id.dialog);
            searchView = findViewById(R.id.searchView);
            txtSearchHint = findViewById(R.id.txtSearchHint);
            // Both calls keep the search field expanded as a text box rather than collapsing it to
            // an icon.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);
            searchViewIcon = searchView.findViewById(R.id.search_mag_icon);
            // Move the search icon to the end of the search bar
            ViewGroup linearLayoutSearchView = (ViewGroup) searchViewIcon.getParent();
            // Removing the magnifier and adding it back appends it as the last child of its
            // parent, which moves it to the end of the bar.
            linearLayoutSearchView.removeView(searchViewIcon);
            linearLayoutSearchView.addView(searchViewIcon);
            searchView.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(android.R.color.transparent));


            closeViewIcon = searchView.findViewById(R.id.search_close_btn);
            // Clearing the query through setQuery with submit true also triggers onQueryTextChange
            // with an empty string; the lines after it restore the hint and icons and redraw the
            // full list.
            closeViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    issearchenable = false;
                    searchView.setQuery("", true);
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    searchView.clearFocus();
                    dataAdapter();
                }
            });
            searchView.setOnQueryTextListener(listener);
            db = new DBHelper(this);
            cs_session = new SM_CS(this);
            last_update = findViewById(R.id.last_update);
            Lin_last_update = findViewById(R.id.Lin_last_update);
            // Shows the time of the last successful fetch kept in the SM_CS session, the same
            // value checkTime compares against.
            last_update.setText("Last Updated on " + db.convertDate(cs_session.getCSSession()));
            vehicleCSRV = findViewById(R.id.vehicleCSRV);
            txt_noData = findViewById(R.id.txt_noData);
            vehicleCSRV.setLayoutManager(new LinearLayoutManager(this));
            imgFilter = findViewById(R.id.imgfilter);
            imgFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filter screen gets the group/type flag so it edits the status rows that
                    // getVehList later reads with the same flag.
                    final Intent intent = new Intent(vehicleCS.this, vehicle_cs_util_filter.class);
                    intent.putExtra("grptypeflag",grptypeflag);
                    startActivityForResult(intent,requestCodeForAsset);
                }
            });
            // Only loads vehlist; the list is drawn later in onResume through
            // refreshIfSearchActive.
            getVehList();
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result code, including a cancelled filter screen, so the list is always
        // reloaded and the current search applied again.
        if (requestCode == requestCodeForAsset) {
            getVehList();
            refreshIfSearchActive();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow goes through onBackPressed so it also resets the status filter.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        resetStatusFilter();
        super.onBackPressed();
    }
    /**
     * Reads every status row returned for (0, 0) and calls updateStatusTB for it with group/type
     * flag 0 and 1, so both modes start from the same status choice the next time a list is
     * opened. Any database error is only logged.
     */
    private void resetStatusFilter(){
        try{
            List<settingPojo.StsClr> list = db.getStatusColor(0,0);
            for(settingPojo.StsClr sts : list){
                db.updateStatusTB(sts.getStsId(),1,0);
                db.updateStatusTB(sts.getStsId(),1,1);
            }
        }catch (Exception e){
            Log.e("TAG", "error="+e.toString() );
        }
    }
    @Override
    public void onResume() {
        try {
            // Reset before registering so the broadcast sent right after registration is skipped
            // again.
            internetFlag = 0;
            searchView.clearFocus();
            Intent serviceIntent = new Intent(this, UtilsRefreshCS_vehicle.class);
            // From Android O on, a background app may only start this service as a foreground
            // service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(receiver, filter);
            // Draws the list: either the matches for the text still in the search box or the full
            // list.
            refreshIfSearchActive();
             Log.e("TAG", "after screen background");
            if(isAPICalled){
                Log.e("TAG", "api already running");
            }
            else {
                // Passing 0 marks a call not made by the timer, so an offline device shows a
                // "Network not available" toast.
                checkTime(0);
            }
        } catch (Exception e) {
            Log.e("TAG","error="+e.toString());
        }
        super.onResume();
    }

    /**
     * Applies the text already in the search box to vehlist after it has been reloaded, so a
     * search stays in place across a fetch, a filter change or a resume. The query is trimmed
     * here, so a box holding only spaces shows the full list.
     */
    public void refreshIfSearchActive(){
        try{
            if (searchView.getQuery() != null) {
                if (searchView.getQuery().toString().trim().length() > 0) {
                    String txtSearchQuery = searchView.getQuery().toString().trim().toLowerCase();
                    searchViewIcon.setVisibility(View.GONE);
                    closeViewIcon.setVisibility(View.VISIBLE);
                    txtSearchHint.setVisibility(View.GONE);
                    List<currentStatusPojo.VehArr> vehSearchlist = new ArrayList<>();
                    for (int i = 0; i < vehlist.size(); i++) {
                        String vehNumber = vehlist.get(i).getVehNo();
                        vehNumber = vehNumber.toLowerCase();
                        if (vehNumber.contains(txtSearchQuery)) {
                            vehSearchlist.add(vehlist.get(i));
                        }
                    }
                    if (vehSearchlist.size() > 0) {
                        vehicleCSRV.setVisibility(View.VISIBLE);
                        txt_noData.setVisibility(View.GONE);
                        vehicleCSAdapter = new vehicleCSAdapter(vehicleCS.this, vehSearchlist);
                        vehicleCSRV.setAdapter(vehicleCSAdapter);
                    } else {
                        vehicleCSRV.setVisibility(View.GONE);
                        txt_noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    dataAdapter();
                }
            } else {
                txtSearchHint.setVisibility(View.VISIBLE);
                searchViewIcon.setVisibility(View.VISIBLE);
                closeViewIcon.setVisibility(View.GONE);
                dataAdapter();
            }
        }
        catch (Exception e){
            Log.e("TAG", "error="+e.toString() );
        }
    }
    /**
     * Builds a new adapter over the whole vehlist and scrolls to the saved position; an empty or
     * null list hides the recycler view and shows the no-data text instead.
     */
    public void dataAdapter() {
        try {
            Log.e("TAG","vehiclist=="+vehlist.toString());
            if (vehlist != null) {
                if (vehlist.size() > 0) {
                    vehicleCSRV.setVisibility(View.VISIBLE);
                    txt_noData.setVisibility(View.GONE);
                    Log.e("TAG","vehiclist==setadapter");
                    vehicleCSAdapter = new vehicleCSAdapter(vehicleCS.this, vehlist);
                    vehicleCSRV.setAdapter(vehicleCSAdapter);
                    vehicleCSRV.scrollToPosition(scrollPosition);
                } else {
                    vehicleCSRV.setVisibility(View.GONE);
                    txt_noData.setVisibility(View.VISIBLE);
                }
            } else {
                vehicleCSRV.setVisibility(View.GONE);
                txt_noData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }
    /**
     * Replaces vehlist only when the status rows for the current flag are non-empty; with no rows,
     * the previous vehlist stays as it was. The rows are passed to getAssets together with the
     * group id or type id that matches grptypeflag.
     */
    public void getVehList(){
        try{
            List<settingPojo.StsClr> statusSelectList = db.getStatusColor(grptypeflag,1);
            if(statusSelectList!=null && statusSelectList.size()>0){
                // Both branches differ only in the id handed to getAssets: grpid in group mode,
                // typeid in type mode.
                if(grptypeflag==0){
                    if (vehlist != null && vehlist.size()>0) {
                        vehlist.clear();
                    }
                    vehlist = db.getAssets(1, grpid, grptypeflag,statusSelectList);
                    Log.e("TAG","vehiclist="+vehlist.toString());
                }else{
                    if (vehlist != null && vehlist.size()>0) {
                        vehlist.clear();
                    }
                    vehlist = db.getAssets(1, typeid, grptypeflag,statusSelectList);
                    Log.e("TAG","vehiclist="+vehlist.toString());
                }
            }
        }catch (Exception e){
            Log.e("TAG", "error="+e.toString() );
        }
    }
    /**
     * Starts a fetch only when a fetch time has been stored (greater than zero), at least 60000 ms
     * have passed since it, and ConnectionDetector reports a connection. With no stored time,
     * nothing is fetched from here.
     */
    public void checkTime(int fromTiming) { //fromTiming=0 timing not from timer, fromTiming=1 timing from timer
        try {
            if (cs_session.getCSSession() > 0) {
                Calendar calendar = Calendar.getInstance();
                long currentTime = calendar.getTimeInMillis();
                long lastTime = cs_session.getCSSession();
                //******For lastapicalltime
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
                Calendar lastCalenday = Calendar.getInstance();
                lastCalenday.setTimeInMillis(lastTime);
                String lasttimeString = formatter.format(lastCalenday.getTime());
                Log.e("TAG", "lastapi cal time ==" + lasttimeString);
                //******

                Log.e("TAG", "last cal time ==" + lastTime + "");
                Log.e("TAG", "current_time  time ==" + currentTime + "");
                //****** Check time difference (in milliseconds) >= 1 minute = 1 * 60 * 1000 ---> 60000 Milliseconds
                if (currentTime - lastTime >= 1 * 60 * 1000) {
                    ConnectionDetector d = new ConnectionDetector(this);
                    boolean isConnectedBool = d.isConnectingToInternet();
                    if (isConnectedBool) {
                        //Fetch API
                        isAPICalled = true;
                        getCurrentStatusData();
                    } else {
                        // Timer-driven checks (value 1) stay silent when offline so repeated ticks
                        // don't keep showing toasts.
                        if(fromTiming==1){
                            Log.e("TAG","no need to print");
                        }
                        else {
                            Toast.makeText(vehicleCS.this, "Network not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Log.e("TAG", "not more than 1 minutes");
                }
            }
        }
        catch (Exception e){
            Log.e("TAG", "error="+e.toString() );
        }
    }
    /**
     * Saves the scroll position, reads the server token from the "token" preferences (empty string
     * if absent), and sends the current-status request on an IO thread. The result is delivered on
     * the main thread to handleResultssetting or handleError, both of which clear isAPICalled and
     * hide the progress bar.
     */
    private void getCurrentStatusData(){
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) vehicleCSRV.getLayoutManager();
            // Stored before the list is rebuilt so dataAdapter can return the user to roughly the
            // same row afterwards.
            scrollPosition = layoutManager.findLastVisibleItemPosition();

            SharedPreferences sharedPreferences = getSharedPreferences("token", MODE_PRIVATE);
            String token = sharedPreferences.getString("tokenserver", "");
            jsonRequest = new JsonRequest();
            dialog.setVisibility(View.VISIBLE);
            // The subscription is kept in disposables so onDestroy can dispose of it.
            disposables.add(RetroClient.getApiService().getCurrentStatus(jsonRequest.makeCurrentStatusRequest(token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(response -> response)
                    .subscribe(currentStatus -> handleResultssetting(currentStatus), throwable -> handleError(throwable)));

        }
        catch (Exception e) {
            Log.e("TAG", "error="+e.toString() );
        }
    }

    /**
     * Branches on the response's s and r codes: (0, 1) stores the new data and redraws, (0, 3)
     * only records the fetch time, (1, 99) wipes all tables and opens the login screen as a new
     * task, and any other pair shows an error toast. The progress bar is hidden after every
     * branch.
     */
    private void handleResultssetting(currentStatusPojo d) {
        try {
            isAPICalled = false;
            if (d.getS() == 0 && d.getR() == 1) {
                // The four tables are cleared when a group, type or total-count row already exists.
                // The rows from the response are then inserted.
                if (db.getCS_Group().size() > 0 || db.getCS_Type().size() > 0 || db.getCS_TotalCount().getTotCnt() != null) {
                    db.resettable("CurrentStatus_TotalCount");
                    db.resettable("CurrentStatus_Group");
                    db.resettable("CurrentStatus_Type");
                    db.resettable("Assets_cs");
                }
                // Summary, groups, types and vehicles are each written to their own table;
                // getVehList then reads the vehicles from the database again instead of using the
                // response directly.
                db.add_CS_TotalCount(d.getP().getSmry());
                db.add_CS_GROUP(d.getP().getGrpArr());
                db.add_CS_Type(d.getP().getTypeArr());
                db.add_Asset_CS(d.getP().getVehArr());
                SM_CS cs_session = new SM_CS(this);
                Calendar calendar = Calendar.getInstance();
                // Recording the time here restarts the one-minute wait that checkTime enforces.
                cs_session.createCSSession(calendar.getTimeInMillis());
                if (vehlist != null && vehlist.size()>0) {
                    vehlist.clear();
                }
                getVehList();
                // Uses the time just stored, so the label matches the fetch that has just
                // finished.
                last_update.setText("Last Updated on " + db.convertDate(cs_session.getCSSession()));
                refreshIfSearchActive();


            } else if (d.getS() == 0 && d.getR() == 3) {
                SM_CS cs_session = new SM_CS(this);
                Calendar calendar = Calendar.getInstance();
                // The fetch time is still updated, so an empty response also waits a minute before
                // the next attempt.
                cs_session.createCSSession(calendar.getTimeInMillis());
                Toast.makeText(vehicleCS.this, "Data not available", Toast.LENGTH_LONG).show();
            } else if (d.getS() == 1 && d.getR() == 99) {
                db.resetAllTable(this);
                // NEW_TASK together with CLEAR_TASK removes this screen and the rest of the back
                // stack, leaving only the login screen.
                Intent intent = new Intent(vehicleCS.this, login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Toast.makeText(vehicleCS.this, "Session expired", Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(this, "Error in fetching API Response. Try again", Toast.LENGTH_LONG).show();
            }
            if (dialog != null) {
                dialog.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            Log.e("TAG", "error="+e.toString() );
        }
    }
    /**
     * Clears the running flag so the next trigger can try again, hides the progress bar and shows
     * the error text in a toast.
     */
    private void handleError(Throwable error) {
        try {
            isAPICalled = false;
            if (dialog != null) {
                dialog.setVisibility(View.GONE);
            }
            Toast.makeText(vehicleCS.this, "Error in fetching API Response. Try again" + error, Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            Log.e("TAG", "error="+e.toString() );
        }
    }
    @Override
    protected void onStop() {
        try
        {
            // Matches the start in onResume; the unregister call throws if the receiver was never
            // registered, which the catch only logs.
            stopService(new Intent(this,UtilsRefreshCS_vehicle.class));
            this.unregisterReceiver(receiver);
        }catch(Exception e){
               Log.e("TAG", "error="+e.toString() );
        }


        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disposing of a request still in flight keeps its result handlers from touching this
        // destroyed screen.
        disposables.dispose();
        // An older instance being destroyed after a newer one was created leaves the newer
        // reference in place.
        if (instanceOfVehCS == this) {
            instanceOfVehCS = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Reacts to connectivity changes while the screen is visible: on regaining a connection it
     * flashes the last-update bar and tries a fetch, and on losing one it shows a toast.
     */
    private class MyNetworkStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                // Skip the first broadcast delivered right after registering
                if (internetFlag == 0) {
                    internetFlag = 1;
                } else {
                    // The connection state is read again from ConnectionDetector rather than from
                    // the broadcast extras.
                    String action = intent.getAction();

                    ConnectionDetector d = new ConnectionDetector(vehicleCS.this);
                    boolean isConnectedBool = d.isConnectingToInternet();
                    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        if (isConnectedBool) {
                             Toast mToast= Toast.makeText(vehicleCS.this, "Internet available", Toast.LENGTH_SHORT);
                             mToast.show();
                             // Over 2000 ms with a tick every 500 ms, each tick shows the toast
                             // again and keeps the bar in the working colour; when it finishes the
                             // toast is cancelled and the bar returns to its normal colour.
                             CountDownTimer mCountDownTimer=new CountDownTimer(2000,500){
                                @Override
                                public void onTick(long l) {
                                    mToast.show();
                                    Lin_last_update.setBackgroundColor(context.getResources().getColor(R.color.color_working));
                                }
                                @Override
                                public void onFinish() {
                                    mToast.cancel();
                                    Lin_last_update.setBackgroundColor(context.getResources().getColor(R.color.color4_background_line));
                                }
                            };
                            mToast.show();
                            mCountDownTimer.start();
                            Log.e("TAG", "after internet connncted");
                            if(isAPICalled){
                                Log.e("TAG", "api already running");
                            }
                            else {
                                // Uses 0 so the user is told if the network drops again before the
                                // check runs.
                                checkTime(0);
                            }
                        }
                        else {
                            Toast.makeText(vehicleCS.this, "Network not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }catch (Exception e){
                Log.e("TAG", "error="+e.toString() );
            }
        }
    }
    /**
     * Public entry for a timer-driven refresh check: it does nothing while a request is running,
     * and otherwise calls checkTime with 1, so being offline is only logged. The one-minute rule
     * in checkTime still applies.
     */
    public void startTimer() {
        try {
            Log.e("TAG", "after screen inactive for 1 minute");
            if(isAPICalled){
                Log.e("TAG", "api already running");
            }
            else {
                checkTime(1);
            }
        }
        catch (Exception e){
            Log.e("TAG", "error="+e.toString() );
        }
    }

}
