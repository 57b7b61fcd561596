/*
 * Shows utilisation data: a summary block with a total count and three percentage bars (today, 7
 * days, 30 days), and a list of groups or of types, chosen by a toggle switch and narrowed by a
 * search box. onCreateView binds the views, reads the colour bands and any cached rows from
 * DBHelper, and draws them. onResume starts UtilsRefreshUtil, registers a connectivity receiver
 * and calls checkTime, which fetches from the server through Retrofit and RxJava only when the
 * stored fetch time is at least 30 minutes old or absent. handleResultssetting rewrites the
 * tables, stores the new fetch time and reloads grplist, typelist and smry, and updateData redraws
 * the summary and the full or filtered list. The isAPICalled flag is set before a fetch and
 * cleared by both result handlers, and onResume, the receiver and startTimer check it so a second
 * request is not started while one runs.
 */
package in.co.dalrorex.tracerat.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.adapter.utilizationAdapterGroup;
import in.co.dalrorex.tracerat.adapter.utilizationAdapterType;
import in.co.dalrorex.tracerat.common.ConnectionDetector;
import in.co.dalrorex.tracerat.custom_switch.LabeledSwitch;
import in.co.dalrorex.tracerat.custom_switch.OnToggledListener;
import in.co.dalrorex.tracerat.custom_switch.ToggleableView;
import in.co.dalrorex.tracerat.model.settingPojo;
import in.co.dalrorex.tracerat.model.utilisationPojo;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.RetroClient;
import in.co.dalrorex.tracerat.service.UtilsRefreshUtil;
import in.co.dalrorex.tracerat.session.SM_Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The host activity must implement currentStatus_Fr.OnFragmentInteractionListener (checked in
 * onAttach). grplist, typelist and smry are the in-memory copy of the database rows, and every
 * redraw of the list or summary reads from them.
 */
public class utilization_FR extends Fragment {

    //db
    DBHelper db;
    /**
     * Used by checkTime and the network receiver to decide whether a fetch can start or a "Network
     * not available" toast is shown.
     */
    ConnectionDetector cd;
    TextView txtTotalAssetVal, txtTodayPercent, txt7DaysTAPercent, txt30DaysTAPercent,txt_noData;
    LabeledSwitch GroupTypeRB;
    LinearLayout linMainTotalAssetCS,linSearchview;
    SearchView searchView;
    RecyclerView rv_utilzation;
    ProgressBar dialog,pbtoday,pb7Days,pb30Days;
    /**
     * Full lists as read from the database. Search builds new filtered lists from them and leaves
     * them untouched, so clearing the query can show the full list again through
     * setGroupTypeAdapter.
     */
    List<utilisationPojo.GrpArr> grplist;
    List<utilisationPojo.TypeArr> typelist;
    /**
     * Colour bands from the database. Indexes 0, 1 and 2 are read directly in onCreateView and
     * checkMinMax, so at least three entries are expected; with fewer, the
     * IndexOutOfBoundsException is caught and logged.
     */
    List<settingPojo.UtlPerClr> leveldata;
    utilisationPojo.Smry smry;
    ImageView closeViewIcon,imgLvl1,imgLvl2,imgLvl3, searchViewIcon;
    TextView last_update,txtLve1,txtLve2,txtLve3,txtSearchHint;
    /**
     * Created in onCreateView, registered in onResume and unregistered in onPause, so it only
     * listens while the fragment is resumed.
     */
    MyNetworkStatusReceiver receiver;
    private currentStatus_Fr.OnFragmentInteractionListener mListener;
    SM_Util sm_util;
    JsonRequest jsonRequest;
    utilizationAdapterGroup mAdapterGroup;
    utilizationAdapterType mAdapterType;
    RelativeLayout Lin_last_update;
    /**
     * True from the moment a fetch is started until handleResultssetting or handleError runs;
     * onResume, the receiver and startTimer skip checkTime while it is set.
     */
    boolean isAPICalled = false;
    boolean issearchenable = false;
    /**
     * Points to the fragment from the latest onCreateView; onDestroy clears it.
     */
    public static utilization_FR instanceOfUtil;
    /** The requests in flight, disposed of with the fragment. */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Reset to 0 in onResume before the receiver is registered, so the receiver ignores the
     * broadcast that follows each registration and reacts only to later ones.
     */
    int internetFlag;

    public utilization_FR() {
        // Required empty public constructor
    }

    /**
     * All setup runs inside one try block. If a step throws, the error is logged and the view is
     * returned with only the views bound before that step, and the later listeners and lists stay
     * unset.
     */
    @SuppressLint("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_utilization__fr, container, false);
        try {
            db = new DBHelper(getActivity());
            sm_util = new SM_Util(getActivity());
            receiver = new MyNetworkStatusReceiver();
            instanceOfUtil = this;
            cd = new ConnectionDetector(getActivity());

            last_update = view.findViewById(R.id.last_update);
            Lin_last_update = view.findViewById(R.id.Lin_last_update);
            txtSearchHint = view.findViewById(R.id.txtSearchHint);
            linMainTotalAssetCS = view.findViewById(R.id.linMainTotalAssetCS);
            linSearchview = view.findViewById(R.id.linSearchview);
            txtTotalAssetVal = view.findViewById(R.id.txtTotalAssetVal);
            txtTodayPercent = view.findViewById(R.id.txtTodayPercent);
            txt7DaysTAPercent = view.findViewById(R.id.txt7DaysTAPercent);
            txt30DaysTAPercent = view.findViewById(R.id.txt30DaysTAPercent);
            GroupTypeRB = view.findViewById(R.id.GroupTypeRB);
            txt_noData = view.findViewById(R.id.txt_noData);
            dialog = view.findViewById(R.id.dialog);
            // Toggling between groups (off) and types (on) clears the query without submitting it.
            // The list is then rebuilt for the switch's new state, and refreshIfSearchActive takes
            // its empty-query branch, which shows the full list.
            GroupTypeRB.setOnToggledListener(new OnToggledListener() {
                @Override
                public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                    if(searchView.getQuery()!=null){
                        if(searchView.getQuery().toString().trim().length()>0){
                            searchView.setQuery("",false);
                        }
                    }

                    if(grplist!=null){
                        if(typelist!=null){
                            // refreshIfSearchActive reads these lists without null checks, so the
                            // rebuild is skipped unless one of them holds entries.
                            if(grplist.size()>0 || typelist.size()>0){
                                refreshIfSearchActive();
                            }
                        }
                    }
                }
            });

            imgLvl1 = view.findViewById(R.id.imgLvl1);
            imgLvl2 = view.findViewById(R.id.imgLvl2);
            imgLvl3 = view.findViewById(R.id.imgLvl3);
            txtLve1 = view.findViewById(R.id.txtLve1);
            txtLve2 = view.findViewById(R.id.txtLvl2);
            txtLve3 = view.findViewById(R.id.txtLvl3);
            pbtoday = view.findViewById(R.id.pbtoday);
            pb7Days = view.findViewById(R.id.pb7Days);
            pb30Days = view.findViewById(R.id.pb30Days);

            // Each of the three band rows gives a legend label and a colour string.
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, and
            // that is caught by the outer try.
            leveldata = db.getLevelData();
            Log.e("TAG","leveldata=="+leveldata.toString());
            txtLve1.setText(leveldata.get(0).getLvlLbl());
            imgLvl1.setBackgroundColor(Color.parseColor(leveldata.get(0).getLvlClrCode()));

            txtLve2.setText(leveldata.get(1).getLvlLbl());
            imgLvl2.setBackgroundColor(Color.parseColor(leveldata.get(1).getLvlClrCode()));

            txtLve3.setText(leveldata.get(2).getLvlLbl());
            imgLvl3.setBackgroundColor(Color.parseColor(leveldata.get(2).getLvlClrCode()));

            searchView = view.findViewById(R.id.searchViewCs);
            // Both calls keep the search field expanded at all times instead of collapsing to an
            // icon.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);

            // Removing the magnifier icon and adding it back to the same parent moves it to the
            // end of that layout, after the text field.
            searchViewIcon = searchView.findViewById(R.id.search_mag_icon);
            ViewGroup linearLayoutSearchView = (ViewGroup) searchViewIcon.getParent();
            linearLayoutSearchView.removeView(searchViewIcon);
            linearLayoutSearchView.addView(searchViewIcon);
            View searchPlate = searchView.findViewById(R.id.search_plate);
            // Making the search plate transparent drops its default background behind the query
            // text.
            searchPlate.setBackgroundColor(getResources().getColor(android.R.color.transparent));


            closeViewIcon = searchView.findViewById(R.id.search_close_btn);
            // Closing the search restores the hint and magnifier and hides the close button. It
            // clears the query with submit true and drops focus so the keyboard goes away, then
            // shows the full list for the current switch state.
            closeViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    issearchenable = false;
                    searchView.setQuery("", true);
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    searchView.clearFocus();
                    setGroupTypeAdapter();
                }
            });

            searchView.setOnQueryTextListener(listener);

            rv_utilzation = view.findViewById(R.id.rv_utilization);
            rv_utilzation.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Scrolling broadcasts "hide_tab" when dy is positive (content moving up) and
            // "show_tab" when it is negative. A dy of 0 sends nothing.
            rv_utilzation.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rvUtilzation, int newState) {
                    super.onScrollStateChanged(rvUtilzation, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView rvUtilzation, int dx, int dy) {
                    if (dy > 0) {
                        getActivity().sendBroadcast(new Intent("hide_tab"));
                    } else if (dy < 0) {
                        getActivity().sendBroadcast(new Intent("show_tab"));
                        System.out.println("Scrolled Upwards");
                    }
                    super.onScrolled(rvUtilzation, dx, dy);
                }
            });

            // A stored fetch time above 0 means rows were saved by an earlier fetch. The cached
            // summary and lists are then drawn straight away, before onResume decides whether a
            // new fetch is due.
            if(sm_util.getUtilSession()>0) {
                last_update.setText("Last Updated on " + db.convertDate(sm_util.getUtilSession()));
                smry = db.getUtil_TotalCount();
                grplist = db.getUtil_Group();
                typelist = db.getUtil_Type();
                updateData();
            }

        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
        return view;
    }

    @Override
    public void onResume() {
        try
        {
            internetFlag = 0;
            searchView.clearFocus();
            // From Android O the service is started with startForegroundService, because
            // startService from the background can be refused there; older versions use
            // startService.
            Intent intent = new Intent(getActivity(), UtilsRefreshUtil.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                getActivity().startForegroundService(intent);
            }else{
                getActivity().startService(intent);}

            // Both adapters are checked for null because each one exists only after its list mode
            // has been shown at least once.
            if(mAdapterGroup!=null){
                mAdapterGroup.resetSelectedPosition();
            }

            if(mAdapterType!=null){
                mAdapterType.resetSelectedPosition();
            }

            // The action string is the same as ConnectivityManager.CONNECTIVITY_ACTION, which
            // onReceive compares against before acting.
            getActivity().registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            Log.e("TAG", "after screen background");

            if(isAPICalled){
                Log.e("TAG", "api already running");
            }else{
                checkTime(0);
            }

        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume; onPause and onResume alternate, so the
        // receiver is never registered twice.
        getActivity().unregisterReceiver(receiver);
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Disposing the composite cancels any fetch in flight, so its result handlers do not run
        // against a fragment whose views are gone.
        getActivity().stopService(new Intent(getActivity(), UtilsRefreshUtil.class));
        disposables.dispose();
        if(instanceOfUtil == this){
            instanceOfUtil = null;
        }
        super.onDestroy();
    }

    /**
     * The argument i only controls the offline toast: 1 (from startTimer) logs instead, and any
     * other value shows "Network not available".
     */
    public void checkTime(int i){
        try{
            if(sm_util.getUtilSession()>0){
                long current_time = Calendar.getInstance().getTimeInMillis();
                long lastapi_time = sm_util.getUtilSession();
                // The formatted time is used only for the log line below.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastapi_time);
                String formated_loc_time = formatter.format(calendar.getTime());
                Log.e("TAG","lastapi cal time =="+formated_loc_time);

                Log.e("TAG","last cal time =="+lastapi_time);
                Log.e("TAG","current_time  time =="+current_time);
                // The fetch is due once at least 1800000 ms (30 minutes) have passed. For example,
                // a fetch stored at 10:00:00 gives 1799000 at 10:29:59 and is skipped, and gives
                // 1800000 at 10:30:00 and is fetched.
                long timetocheck = current_time - lastapi_time;
                if(timetocheck >= 1800000){
                    if(cd.isConnectingToInternet()){
                        isAPICalled = true;
                        getUtilisationData();
                    }else{
                        if(i==1){
                            Log.e("TAG","no need to print");
                        }else{
                            Toast.makeText(getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    Log.e("TAG","not more than 1 minutes");
                }
            }else{
                // With no stored fetch time, this path does not check connectivity; it sets
                // isAPICalled, so repeated calls start no overlapping requests.
                isAPICalled = true;
                getUtilisationData();
            }
        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Filters the list as the user types: the query is matched case-insensitively as a substring
     * of each group or type name, and a new adapter is built for the matches.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String edtText) {
            try{
                issearchenable = true;
                edtText = edtText.toLowerCase();
                if(edtText!=null){
                    if(edtText.length()>0){
                        txtSearchHint.setVisibility(View.GONE);
                        searchViewIcon.setVisibility(View.GONE);
                        closeViewIcon.setVisibility(View.VISIBLE);

                        if (GroupTypeRB.isOn()) {
                            if(typelist!=null){
                                if(typelist.size()>0){
                                    // A fresh list and a fresh adapter are made on every
                                    // keystroke, so the filtered adapter never shares its list
                                    // with typelist.
                                    List<utilisationPojo.TypeArr> selectedTypeList = new ArrayList<utilisationPojo.TypeArr>();
                                    for (int i = 0; i < typelist.size(); i++) {
                                        final String text = typelist.get(i).getTypeName().toLowerCase();
                                        if (text.contains(edtText)) {
                                            selectedTypeList.add(typelist.get(i));
                                        }
                                    }

                                    if(selectedTypeList.size()>0){
                                        rv_utilzation.setVisibility(View.VISIBLE);
                                        txt_noData.setVisibility(View.GONE);
                                        mAdapterType = new utilizationAdapterType(utilization_FR.this,getActivity(), selectedTypeList);
                                        rv_utilzation.setAdapter(mAdapterType);
                                    }else{
                                        // "No match found" means rows exist but none contain the
                                        // query, while hideRVNoDataAvailable is used when the
                                        // source list is null or empty.
                                        hideRVNoMatchFound();
                                    }

                                }else{
                                    hideRVNoDataAvailable();
                                }
                            }else{
                                hideRVNoDataAvailable();
                            }
                        } else {
                            if(grplist!=null){
                                if(grplist.size()>0){
                                    List<utilisationPojo.GrpArr> selectedGrpList = new ArrayList<utilisationPojo.GrpArr>();
                                    for (int i = 0; i < grplist.size(); i++) {
                                        final String text = grplist.get(i).getGrpName().toLowerCase();
                                        if (text.contains(edtText)) {
                                            selectedGrpList.add(grplist.get(i));
                                        }
                                    }

                                    if(selectedGrpList.size()>0){
                                        rv_utilzation.setVisibility(View.VISIBLE);
                                        txt_noData.setVisibility(View.GONE);
                                        mAdapterGroup = new utilizationAdapterGroup(utilization_FR.this,getActivity(), selectedGrpList);
                                        rv_utilzation.setAdapter(mAdapterGroup);
                                    }else{
                                        hideRVNoMatchFound();
                                    }

                                }else{
                                    hideRVNoDataAvailable();
                                }
                            }else{
                                hideRVNoDataAvailable();
                            }
                        }
                    }else{
                        // An empty query brings back the hint and magnifier and shows the full
                        // list for the current switch state.
                        txtSearchHint.setVisibility(View.VISIBLE);
                        searchViewIcon.setVisibility(View.VISIBLE);
                        closeViewIcon.setVisibility(View.GONE);
                        setGroupTypeAdapter();
                    }
                }else{
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    setGroupTypeAdapter();
                }
            }catch (Exception e){
                Log.e("TAG","error="+e.toString());
            }
            return true;
        }
    };

    /**
     * Redraws the summary first and then the list; going through refreshIfSearchActive keeps any
     * query already typed applied to newly loaded rows.
     */
    private void updateData() {
        try{
            loadSmryData(smry);
            refreshIfSearchActive();
        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * For each of the three periods, a non-null value tints the bar with the colour from
     * checkMinMax and sets the text to the value plus " % " and the bar's progress to the value. A
     * null value shows "0" without the percent sign and leaves the bar's tint unchanged.
     */
    private void loadSmryData(utilisationPojo.Smry smry) {
        try{
            if(smry.getTotCnt() !=null){
                txtTotalAssetVal.setText(String.valueOf(smry.getTotCnt()));
            }else{
                txtTotalAssetVal.setText("0");
            }

            if(smry.getD1() !=null){
                // The bar's progress drawable is a LayerDrawable, and the layer at index 1 is the
                // one tinted. SRC_IN keeps that layer's shape and replaces its colour.
                LayerDrawable progressBarlayerdrawable =  (LayerDrawable) pbtoday.getProgressDrawable();
                Drawable progressBarprogressdrawable = progressBarlayerdrawable.getDrawable(1);
                progressBarprogressdrawable.setColorFilter(Color.parseColor(checkMinMax(smry.getD1())), PorterDuff.Mode.SRC_IN);
                txtTodayPercent.setText(smry.getD1()+" % ");
                pbtoday.setProgress(smry.getD1());
            }else{
                txtTodayPercent.setText("0");
                pbtoday.setProgress(0);

            }

            if(smry.getD7() !=null){
                LayerDrawable progressBarlayerdrawable =  (LayerDrawable) pb7Days.getProgressDrawable();
                Drawable progressBarprogressdrawable = progressBarlayerdrawable.getDrawable(1);
                progressBarprogressdrawable.setColorFilter(Color.parseColor(checkMinMax(smry.getD7())), PorterDuff.Mode.SRC_IN);
                txt7DaysTAPercent.setText(smry.getD7()+" % ");
                pb7Days.setProgress(smry.getD7());
            }else{
                txt7DaysTAPercent.setText("0");
                pb7Days.setProgress(0);
            }

            if(smry.getD30() !=null){
                LayerDrawable progressBarlayerdrawable =  (LayerDrawable) pb30Days.getProgressDrawable();
                Drawable progressBarprogressdrawable = progressBarlayerdrawable.getDrawable(1);
                progressBarprogressdrawable.setColorFilter(Color.parseColor(checkMinMax(smry.getD30())), PorterDuff.Mode.SRC_IN);
                txt30DaysTAPercent.setText(smry.getD30()+" % ");
                pb30Days.setProgress(smry.getD30());
            }else{
                txt30DaysTAPercent.setText("0");
                pb30Days.setProgress(0);
            }


        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Bands are tested in order 0, 1, 2 with inclusive bounds, and the first match wins. With
     * bands 0–30, 31–70 and 71–100, 30 gets band 0's colour and 70 gets band 1's. A value outside
     * every band, such as 150, gets "#000000", and if reading leveldata throws, the result is
     * null.
     */
    public String checkMinMax(Integer pass) {
        String resultcolor = null;
        try {
            int lvl1min = leveldata.get(0).getLvlLblMin();
            int lvl1max = leveldata.get(0).getLvlLblMax();
            Log.e("TAG", "lvl1==" + lvl1min + "\t" + lvl1max + "\t" + leveldata.get(0).getLvlClrCode());

            int lvl2min = leveldata.get(1).getLvlLblMin();
            int lvl2max = leveldata.get(1).getLvlLblMax();
            Log.e("TAG", "lvl2min==" + lvl2min + "\t" + lvl2max + "\t" + leveldata.get(1).getLvlClrCode());

            int lvl3min = leveldata.get(2).getLvlLblMin();
            int lvl3max = leveldata.get(2).getLvlLblMax();
            Log.e("TAG", "lvl3min==" + lvl3min + "\t" + lvl3max + "\t" + leveldata.get(2).getLvlClrCode());

            if (pass.intValue() >= lvl1min && pass.intValue() <= lvl1max) {
                resultcolor = leveldata.get(0).getLvlClrCode();
            } else if (pass.intValue() >= lvl2min && pass.intValue() <= lvl2max) {
                resultcolor = leveldata.get(1).getLvlClrCode();
            } else if (pass.intValue() >= lvl3min && pass.intValue() <= lvl3max) {
                resultcolor = leveldata.get(2).getLvlClrCode();
            } else {
                resultcolor = "#000000";
            }
            Log.e("TAG", "color==" + resultcolor);
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
        return resultcolor;
    }

    /**
     * Applies the current query to grplist or typelist, picked by the switch, the same way
     * onQueryTextChange does. This query is trimmed first, so " bus " matches as "bus". An empty
     * or null query falls back to the full list.
     */
    public void refreshIfSearchActive(){
        try{
            if(searchView.getQuery()!=null){
                if(searchView.getQuery().toString().trim().length()>0){
                    String edtText = searchView.getQuery().toString().trim();
                    edtText = edtText.toLowerCase();
                    txtSearchHint.setVisibility(View.GONE);
                    searchViewIcon.setVisibility(View.GONE);
                    closeViewIcon.setVisibility(View.VISIBLE);

                    if (GroupTypeRB.isOn()) {
                        List<utilisationPojo.TypeArr> selectedTypeList = new ArrayList<utilisationPojo.TypeArr>();
                        // typelist and grplist are read without null checks; callers reach this
                        // loop only after the lists have been loaded or found non-empty.
                        for (int i = 0; i < typelist.size(); i++) {
                            final String text = typelist.get(i).getTypeName().toLowerCase();
                            if (text.contains(edtText)) {
                                selectedTypeList.add(typelist.get(i));
                            }
                        }
                        if(selectedTypeList.size()>0){
                            rv_utilzation.setVisibility(View.VISIBLE);
                            txt_noData.setVisibility(View.GONE);
                            mAdapterType = new utilizationAdapterType(utilization_FR.this, getActivity(), selectedTypeList);
                            rv_utilzation.setAdapter(mAdapterType);
                        }else{
                            hideRVNoMatchFound();
                        }

                    } else {
                        List<utilisationPojo.GrpArr> selectedGrpList = new ArrayList<utilisationPojo.GrpArr>();
                        for (int i = 0; i < grplist.size(); i++) {
                            final String text = grplist.get(i).getGrpName().toLowerCase();
                            if (text.contains(edtText)) {
                                selectedGrpList.add(grplist.get(i));
                            }
                        }
                        if(selectedGrpList.size()>0){
                            rv_utilzation.setVisibility(View.VISIBLE);
                            txt_noData.setVisibility(View.GONE);
                            mAdapterGroup = new utilizationAdapterGroup(utilization_FR.this, getActivity(), selectedGrpList);
                            rv_utilzation.setAdapter(mAdapterGroup);
                        }else{
                            hideRVNoMatchFound();
                        }
                    }

                }else{
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    setGroupTypeAdapter();
                }
            }else{
                txtSearchHint.setVisibility(View.VISIBLE);
                searchViewIcon.setVisibility(View.VISIBLE);
                closeViewIcon.setVisibility(View.GONE);
                setGroupTypeAdapter();
            }
        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Shows the whole typelist (switch on) or grplist (switch off), or "Data not available" when
     * the chosen list is null or empty. A new adapter is built on each call.
     */
    public void setGroupTypeAdapter() {

        try{
            if (GroupTypeRB.isOn()) {
                if(typelist!=null){
                    if(typelist.size()>0){
                        rv_utilzation.setVisibility(View.VISIBLE);
                        txt_noData.setVisibility(View.GONE);
                        mAdapterType = new utilizationAdapterType(utilization_FR.this, getActivity(), typelist);
                        rv_utilzation.setAdapter(mAdapterType);
                        mAdapterType.notifyDataSetChanged();
                    }else{
                        hideRVNoDataAvailable();
                    }
                }else{
                    hideRVNoDataAvailable();
                }
            } else {
                if(grplist!=null){
                    if(grplist.size()>0){
                        rv_utilzation.setVisibility(View.VISIBLE);
                        txt_noData.setVisibility(View.GONE);
                        mAdapterGroup = new utilizationAdapterGroup(utilization_FR.this, getActivity(), grplist);
                        rv_utilzation.setAdapter(mAdapterGroup);
                        mAdapterGroup.notifyDataSetChanged();
                    }else{
                        hideRVNoDataAvailable();
                    }
                }else{
                    hideRVNoDataAvailable();
                }
            }
        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }




    }

    /**
     * The token comes from the "token" preferences under "tokenserver", or is empty if none is
     * stored. The request runs on the io scheduler and its result arrives on the main thread, so
     * the handlers can update views directly. It is added to disposables so that onDestroy can
     * cancel it.
     */
    @SuppressLint("CheckResult")
    private void getUtilisationData(){
        try{
            SharedPreferences sharedPreferencestoken = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
            String token = sharedPreferencestoken.getString("tokenserver", "");
            jsonRequest = new JsonRequest();
            //show loading data
            dialog.setVisibility(View.VISIBLE);
            disposables.add(RetroClient.getApiService()
                    .getUtilisationStatus(jsonRequest.makeUtilisationRequest(token))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .map(result -> result)
                    .subscribe(result -> handleResultssetting(result), throwable -> handleError(throwable)));
        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Branches on the response's S and R values: 0 and 1 store and show new rows, 0 and 3 report
     * no data, 1 and 99 clear every table and open the login screen, and any other pair shows an
     * error toast.
     */
    private void handleResultssetting(utilisationPojo pojo){
        try{
            // Cleared before the branches, so any outcome lets the next checkTime start a fetch.
            isAPICalled = false;
            if(pojo.getS() == 0 && pojo.getR() == 1){


                // Old utilisation rows are wiped when getUtil_Group, getUtil_Type or the total count
                // returns rows. Otherwise the new rows are added to the empty tables.
                if(db.getUtil_Group().size()>0 || db.getUtil_Type().size()>0 || db.getUtil_TotalCount().getTotCnt()!=null){
                    db.resettable("Utilisation_TotalCount");
                    db.resettable("Utilisation_group");
                    db.resettable("Utilisation_type");
                    db.resettable("Assets_Util");
                }

                // The summary, group, type and per-asset rows are written in that order into the
                // four tables cleared above.
                db.add_util_TotalCount(pojo.getP().getSmry());
                db.add_util_GROUP(pojo.getP().getGrpArr());
                db.add_util_Type(pojo.getP().getTypeArr());
                db.add_Asset_Util(pojo.getP().getVehArr());


                // The stored time is the start of the next 30-minute wait in checkTime, and it is
                // also the time shown as "Last Updated on".
                SM_Util sessionManagerutils = new SM_Util(getActivity());
                long session_time_api = Calendar.getInstance().getTimeInMillis();
                sessionManagerutils.createUtilSession(session_time_api);

                if(grplist!=null){
                    if(grplist.size()>0){
                        grplist.clear();
                    }
                }

                if(typelist!=null){
                    if(typelist.size()>0){
                        typelist.clear();
                    }
                }

                // The lists are reloaded from the database, not taken from the response, so what
                // is shown always matches what is stored.
                smry = db.getUtil_TotalCount();
                grplist = db.getUtil_Group();
                typelist = db.getUtil_Type();
                last_update.setText("Last Updated on "+db.convertDate(sessionManagerutils.getUtilSession()));
                updateData();


            }else if(pojo.getS() == 0 && pojo.getR() == 3){
                Toast.makeText(getActivity(),"Data not available",Toast.LENGTH_LONG).show();
                SM_Util sessionManagerutils = new SM_Util(getActivity());
                long session_time_api = Calendar.getInstance().getTimeInMillis();
                sessionManagerutils.createUtilSession(session_time_api);
                hideRVNoDataAvailable();
                last_update.setText("Last Updated on "+db.convertDate(sessionManagerutils.getUtilSession()));

            }else if(pojo.getS() == 1 && pojo.getR() == 99){
                db.resetAllTable(getActivity());
                // NEW_TASK together with CLEAR_TASK starts login as a new task and removes the
                // current activities, so Back does not return to this screen.
                Intent detailIntent = new Intent(getActivity(), login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(detailIntent);
                Toast.makeText(getActivity(),"Session expired",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getActivity(),"Error in fetching API Response. Try again",Toast.LENGTH_LONG).show();

            }

            // Hides the loading indicator after every branch, including the session-expired one.
            if(dialog!=null){
                dialog.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Clears the flag and hides the loading indicator. No fetch time is stored, so the next
     * onResume, reconnect or startTimer call retries as soon as the 30-minute check passes.
     */
    private void handleError(Throwable error){
        try{
            isAPICalled = false;
            if(dialog!=null){
                dialog.setVisibility(View.GONE);
            }

            Toast.makeText(getActivity(), "Error in fetching API Response. Try again"+error, Toast.LENGTH_LONG).show();

        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * When the connection comes back, the toast is shown again on each tick for about two seconds
     * while the last-update bar is tinted, and the bar's colour is restored when the timer ends. A
     * fetch is then tried unless one is already running. When the connection is lost, only a toast
     * is shown.
     */
    private class MyNetworkStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try{
                // the first broadcast right after registering is skipped
                if(internetFlag == 0){
                    internetFlag = 1;
                }else{
                    boolean isOn = cd.isConnectingToInternet();
                    if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        if (isOn) {
                            final Toast toast = Toast.makeText(getActivity(), "Internet available", Toast.LENGTH_SHORT);
                            toast.show();
                            CountDownTimer toastCountDown;
                            // With a 2000 ms total and a 500 ms interval, onTick runs at about 0,
                            // 500, 1000 and 1500 ms, then onFinish runs at 2000 ms.
                            toastCountDown = new CountDownTimer(2000, 500) {
                                public void onTick(long millisUntilFinished) {
                                    toast.show();
                                    Lin_last_update.setBackgroundColor(context.getResources().getColor(R.color.color_working));
                                }
                                public void onFinish() {
                                    toast.cancel();
                                    Lin_last_update.setBackgroundColor(context.getResources().getColor(R.color.color4_background_line));
                                }
                            };
                            toast.show();
                            toastCountDown.start();
                            Log.e("TAG", "after internet connncted");

                            if(isAPICalled){
                                Log.e("TAG", "api already running");
                            }else{
                                checkTime(0);
                            }

                        } else {
                            Toast.makeText(getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }catch (Exception e){
                Log.e("TAG","error="+e.toString());
            }

        }
    }

    /**
     * Starts a fetch through checkTime(1) unless one is running. The argument 1 makes an offline
     * check log quietly instead of showing a toast.
     */
    public void startTimer() {
        try{
            Log.e("TAG", "after screen inactive for 1 minute ur");
            if(isAPICalled){
                Log.e("TAG", "api already running cr");
            }else{
                checkTime(1);
            }
        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    /**
     * Throws RuntimeException unless the host context implements
     * currentStatus_Fr.OnFragmentInteractionListener, so this fragment can only be attached to
     * such a host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof currentStatus_Fr.OnFragmentInteractionListener) {
            mListener = (currentStatus_Fr.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * A separate interface from currentStatus_Fr.OnFragmentInteractionListener; onAttach checks
     * only the latter.
     */
    public interface OnFragmentInteractionListener {
        void messageFromChildFragment(Uri uri);
    }

    /**
     * Hides the list and shows "No match found" in its place; used when a search has no hits.
     */
    public void hideRVNoMatchFound(){
        rv_utilzation.setVisibility(View.GONE);
        txt_noData.setVisibility(View.VISIBLE);
        txt_noData.setText("No match found");
    }

    /**
     * Hides the list and shows "Data not available"; used when the source list is null or empty,
     * or when the server reports no data.
     */
    public void hideRVNoDataAvailable(){
        rv_utilzation.setVisibility(View.GONE);
        txt_noData.setVisibility(View.VISIBLE);
        txt_noData.setText("Data not available");
    }


}
