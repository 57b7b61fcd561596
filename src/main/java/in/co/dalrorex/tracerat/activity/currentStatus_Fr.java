/*
 * Shows a live status dashboard: a row of summary counts per status and a list that a switch turns
 * between groups and types, which a search box can filter by name. onCreateView first paints
 * whatever the database already holds, then onResume starts UtilsRefreshCS, registers a
 * connectivity receiver and calls checkTime, which starts a fetch only when at least one minute
 * has passed since the stored timestamp. A successful response is written to the database, read
 * back into smry, grplist and typelist, and passed through updateData, so the screen always shows
 * what was stored rather than the raw response. The isAPICalled flag is shared by onResume,
 * startTimer and the receiver so that a second fetch does not start while one is in flight; the
 * result and error handlers clear it. The static instanceOfCS lets other code reach the live
 * fragment, and onDestroy cancels pending requests and stops the service.
 */
package in.co.dalrorex.tracerat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.adapter.currentStatusAdapterGroup;
import in.co.dalrorex.tracerat.adapter.currentStatusAdapterType;
import in.co.dalrorex.tracerat.common.ConnectionDetector;
import in.co.dalrorex.tracerat.custom_switch.LabeledSwitch;
import in.co.dalrorex.tracerat.custom_switch.OnToggledListener;
import in.co.dalrorex.tracerat.custom_switch.ToggleableView;
import in.co.dalrorex.tracerat.model.LoginPojo;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.settingPojo;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.RetroClient;
import in.co.dalrorex.tracerat.service.UtilsRefreshCS;
import in.co.dalrorex.tracerat.session.SM_CS;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class currentStatus_Fr extends Fragment {
    TextView txtSearchHint, last_update, textViewWorkingLable, textViewWorkingVal, textViewIdleLable, textViewIdleVal, textViewStoppedLable, textViewStoppedVal, textViewOfflineLable, textViewOfflineVal, txtTotalAssetVal,txt_noData;
    ImageView imgWorking, imgIdle, imgStopped, imgOffline, searchViewIcon, closeViewIcon;
    RecyclerView rv_cs;
    ProgressBar dialog;
    SM_CS cs_session;
    private OnFragmentInteractionListener mListener;
    ConnectionDetector cd;
    DBHelper db;
    RelativeLayout relIdle, Lin_last_update;
    LinearLayout linMainTotalAssetCS;
    /**
     * Copied from the login details in onCreateView; 0 hides the idle row and skips id 2 colours,
     * and the value is handed to every adapter built here.
     */
    int idleSts;
    JsonRequest jsonRequest;
    SharedPreferences pref;
    currentStatusPojo.Smry smry;
    /**
     * Unfiltered lists read from the database; searches copy matches into new lists, so these
     * change only when handleResultssetting clears and replaces them.
     */
    List<currentStatusPojo.GrpArr> grplist;
    List<currentStatusPojo.TypeArr> typelist;
    int time = 1000;
    boolean isRunnableRun = false;
    /**
     * This static handle points to the most recently created instance. It is assigned in
     * onCreateView and cleared in onDestroy.
     */
    public static currentStatus_Fr instanceOfCS;
    boolean issearchenable = false;
    /**
     * Reset to 0 in onResume; the receiver uses it to skip the first broadcast after each
     * registration.
     */
    int internetFlag;
    LabeledSwitch GroupTypeRB;
    currentStatusAdapterGroup mAdapterGroup;
    currentStatusAdapterType mAdapterType;
    /**
     * Set just before getCurrentStatusData and cleared first thing in both result handlers, so
     * only one fetch runs at a time.
     */
    boolean isAPICalled = false;
    MyNetworkStatusReceiver receiver;
    SearchView searchView;
    /** The requests in flight, disposed of with the fragment. */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public currentStatus_Fr() {

    }

    @Override
    public View onCreateView(LayoutInflater mInflater,
                             ViewGroup mContainer, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = mInflater.inflate(R.layout.fragment_current_status, mContainer, false);
        // If any step below throws, the rest of setup is skipped and only logged, yet the partly
        // wired view is still returned.
        try {
            cs_session = new SM_CS(getActivity());

            receiver = new MyNetworkStatusReceiver();
            db = new DBHelper(getActivity());
            isRunnableRun = true;
            instanceOfCS = this;
            cd = new ConnectionDetector(getActivity());
            txtSearchHint = rootView.findViewById(R.id.txtSearchHint);

            linMainTotalAssetCS = rootView.findViewById(R.id.linMainTotalAssetCS);
            txtTotalAssetVal = rootView.findViewById(R.id.txtTotalAssetVal);
            GroupTypeRB = rootView.findViewById(R.id.GroupTypeRB);
            txt_noData = rootView.findViewById(R.id.txt_noData);
            dialog = rootView.findViewById(R.id.dialog);
            // Changing the switch empties the search box first, so refreshIfSearchActive sees no
            // query and shows the full list for the newly chosen mode.
            GroupTypeRB.setOnToggledListener(new OnToggledListener() {
                @Override
                public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                    if (searchView.getQuery() != null) {
                        if (searchView.getQuery().toString().trim().length() > 0) {
                            searchView.setQuery("", false);
                        }
                    }
                    // The list is rebuilt when either list has entries; setGroupTypeAdapter shows
                    // "Data not available" for an empty one. refreshIfSearchActive does not
                    // null-check the lists itself.
                    if (grplist != null && typelist != null) {
                        if (grplist.size() > 0 || typelist.size() > 0) {
                            refreshIfSearchActive();
                        }
                    }

                }
            });

            last_update = rootView.findViewById(R.id.last_update);

            imgWorking = rootView.findViewById(R.id.imgWorking);
            textViewWorkingLable = rootView.findViewById(R.id.txtWorkingLable);
            textViewWorkingVal = rootView.findViewById(R.id.txtWorkingVal);

            imgIdle = rootView.findViewById(R.id.imgIdle);
            textViewIdleLable = rootView.findViewById(R.id.txtIdleLable);
            textViewIdleVal = rootView.findViewById(R.id.txtIdleVal);

            imgStopped = rootView.findViewById(R.id.imgStopped);
            textViewStoppedLable = rootView.findViewById(R.id.txtStoppedLable);
            textViewStoppedVal = rootView.findViewById(R.id.txtStoppedVal);

            imgOffline = rootView.findViewById(R.id.imgOffline);
            textViewOfflineLable = rootView.findViewById(R.id.txtOfflineLable);
            textViewOfflineVal = rootView.findViewById(R.id.txtOfflineVal);

            searchView = rootView.findViewById(R.id.searchViewCs);

            linMainTotalAssetCS = rootView.findViewById(R.id.linMainTotalAssetCS);
            relIdle = rootView.findViewById(R.id.relIdle);
            Lin_last_update = rootView.findViewById(R.id.Lin_last_update);


            DBHelper dbhelper = new DBHelper(getActivity());
            // Login details supply the idle setting; getStatusColor supplies a name and colour per
            // status id for the summary row.
            LoginPojo.P ad = dbhelper.getLoginDetails();

            idleSts = ad.getIdleSts();

            List<settingPojo.StsClr> stsClrList = dbhelper.getStatusColor(0, 0);
            // Each entry's id decides which label and icon take its name and colour; ids not
            // listed leave the layout defaults. Color.parseColor throws on a malformed code, which
            // ends setup through the outer catch.
            if (ad.getIdleSts() == 0) {
                relIdle.setVisibility(View.GONE);
                for (settingPojo.StsClr st : stsClrList) {
                    if (st.getStsId() == 3) {
                        textViewStoppedLable.setText(st.getStsName());
                        imgStopped.setColorFilter(Color.parseColor(st.getClrCode()));
                    } else if (st.getStsId() == 7) {
                        textViewOfflineLable.setText(st.getStsName());
                        imgOffline.setColorFilter(Color.parseColor(st.getClrCode()));
                    }
                    else if(st.getStsId() == 8){
                        textViewWorkingLable.setText(st.getStsName());
                        imgWorking.setColorFilter(Color.parseColor(st.getClrCode()));
                    }
                }
            } else {
                // With idle enabled the loop also fills the idle row from id 2 entries.
                relIdle.setVisibility(View.VISIBLE);
                for (settingPojo.StsClr st : stsClrList) {
                    if (st.getStsId() == 3) {
                        textViewStoppedLable.setText(st.getStsName());
                        imgStopped.setColorFilter(Color.parseColor(st.getClrCode()));
                    } else if (st.getStsId() == 2) {
                        textViewIdleLable.setText(st.getStsName());
                        imgIdle.setColorFilter(Color.parseColor(st.getClrCode()));
                    } else if (st.getStsId() == 7) {
                        textViewOfflineLable.setText(st.getStsName());
                        imgOffline.setColorFilter(Color.parseColor(st.getClrCode()));
                    }
                    else if(st.getStsId() == 8){
                        textViewWorkingLable.setText(st.getStsName());
                        imgWorking.setColorFilter(Color.parseColor(st.getClrCode()));
                    }
                }
            }

            // Both calls keep the search field expanded instead of collapsing to an icon.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);

            // move the search icon to the end of the search bar
            searchViewIcon = searchView.findViewById(R.id.search_mag_icon);
            ViewGroup linearLayoutSearchView = (ViewGroup) searchViewIcon.getParent();
            linearLayoutSearchView.removeView(searchViewIcon);
            linearLayoutSearchView.addView(searchViewIcon);
            // The icon is tinted and the plate made transparent so the field blends into the
            // screen's own background.
            searchViewIcon.setColorFilter(getResources().getColor(R.color.color3_bigfont_border), PorterDuff.Mode.SRC_IN);
            searchView.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(android.R.color.transparent));
            closeViewIcon = searchView.findViewById(R.id.search_close_btn);

            // The close button clears the query, restores the hint and search icon, hides itself
            // and drops focus, then shows the full unfiltered list.
            closeViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    issearchenable = false;
                    searchView.setQuery("", true);
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    searchView.clearFocus();
                    setGroupTypeAdapter();
                }
            });

            // listener is initialised where it is declared, so it is already set when this line
            // runs.
            searchView.setOnQueryTextListener(listener);
            rv_cs = rootView.findViewById(R.id.rv_CS);
            rv_cs.setLayoutManager(new LinearLayoutManager(getActivity()));

            // String.valueOf of a long is never null, so cached data is shown exactly when the
            // stored timestamp is positive.
            if (String.valueOf(cs_session.getCSSession()) != null && cs_session.getCSSession() > 0) {

                last_update.setText("Last Updated on " + dbhelper.convertDate(cs_session.getCSSession()));

                // Cached rows are loaded before the first fetch so the screen is not empty while
                // the network call runs.
                smry = dbhelper.getCS_TotalCount();
                grplist = dbhelper.getCS_Group();
                typelist = dbhelper.getCS_Type();

                Log.e("TAG", "data===" + smry.toString());
                Log.e("TAG", "grplist===" + grplist.toString());
                Log.e("TAG", "typelist===" + typelist.toString());

                // Fills the summary counts and the list, honouring any query already in the search
                // box.
                updateData();
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }


        return rootView;
    }

    @Override
    public void onResume() {
        try {
            // Paired with the receiver's first-broadcast check below: each new registration skips
            // exactly one delivery.
            internetFlag = 0;
            searchView.clearFocus();
            Intent intent= new Intent(getActivity(), UtilsRefreshCS.class);
            // From API 26 a service started this way must call startForeground shortly after
            // starting; older versions use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(intent);
            }
            else {
                getActivity().startService(intent);

            }
            // Existing adapters drop their selection on return to the screen; null means no list
            // has been built yet.
            if (mAdapterGroup != null) {
                mAdapterGroup.resetSelectedPosition();
            }
            if (mAdapterType != null) {
                mAdapterType.resetSelectedPosition();
            }

            // Registered here and unregistered in onPause so broadcasts only arrive while the
            // fragment is in the foreground.
            getActivity().registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

            Log.e("TAG", "after screen background cccc");
            // Skips a new request if one started earlier has not yet reported back.
            if(isAPICalled){
                Log.e("TAG", "api already running");
            }else {
                // Source 0 lets checkTime show the "Network not available" toast when offline.
                checkTime(0);
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {

            // unregisterReceiver throws IllegalArgumentException if registration never happened;
            // the catch absorbs that.
            getActivity().unregisterReceiver(receiver);

        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }

        super.onPause();
    }
    @Override
    public void onDestroy() {
        try {
            getActivity().stopService(new Intent(getActivity(), UtilsRefreshCS.class));
            // Disposing stops a pending response from reaching the handlers after the fragment is
            // gone; anything added to a disposed CompositeDisposable is disposed at once.
            disposables.dispose();
            // Cleared only when still pointing at this fragment, so a newer instance created in
            // the meantime keeps its handle.
            if (instanceOfCS == this) {
                instanceOfCS = null;
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
        super.onDestroy();
    }

    /**
     * The source argument only controls the offline toast: 1 suppresses it, any other value shows
     * it. Fetch decisions are the same for both.
     */
    public void checkTime(int source) {
        try {
            // A stored timestamp of 0 or less means no update has been recorded yet. In that case
            // the one-minute wait is skipped, and a fetch starts only when a non-empty
            // "tokenserver" value is present; it sets the in-flight flag too.
            if (cs_session.getCSSession() > 0) {
                long current_time = Calendar.getInstance().getTimeInMillis();
                long last_time = cs_session.getCSSession();
                // The formatter is used only for the log line below.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
                Calendar lastapi = Calendar.getInstance();
                lastapi.setTimeInMillis(last_time);

                Log.e("TAG", "lastapi cal time ==" + dateFormat.format(lastapi.getTime()));
                Log.e("TAG", "last cal time ==" + last_time);
                Log.e("TAG", "current_time  time ==" + current_time);

                // Fetches once a full minute has passed. Example: stored 10:00:00, now 10:00:45
                // gives 45,000 ms, below 60,000, so nothing happens; at 10:01:00 the difference is
                // 60,000 and a fetch starts.
                if ((current_time - last_time) >= 1 * 60 * 1000) {

                    // Only this branch checks connectivity; the first-run branch below relies on
                    // the token alone.
                    if (cd.isConnectingToInternet()) {
                        isAPICalled=true;
                        getCurrentStatusData();
                    }else {
                        if(source==1){
                            Log.e("TAG","no need to print");
                        }else {
                            Toast.makeText(getActivity(),"Network not available",Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Log.e("TAG", "not more than 1 minutes");
                }
            } else {
                SharedPreferences pref = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
                if (!pref.getString("tokenserver", "").matches("")) {
                    isAPICalled=true;
                    getCurrentStatusData();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submission to the SearchView's default handling; filtering
            // happens as the text changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            try {


                issearchenable = true;

                // The text is lowercased but not trimmed here, unlike refreshIfSearchActive, so a
                // query of only spaces filters on those spaces instead of showing the full list.
                String newq = newText.toLowerCase();

                if (newq != null) {
                    if (newq.length() > 0) {
                        searchViewIcon.setVisibility(View.GONE);
                        closeViewIcon.setVisibility(View.VISIBLE);
                        txtSearchHint.setVisibility(View.GONE);

                        // Switch on filters types, off filters groups; matching is
                        // case-insensitive substring, so "tr" matches both "Truck" and "Tractor".
                        if (GroupTypeRB.isOn()) {
                            if (typelist != null) {
                                if (typelist.size() > 0) {
                                    List<currentStatusPojo.TypeArr> temp = new ArrayList<>();
                                    for (int i = 0; i < typelist.size(); i++) {
                                        String str = typelist.get(i).getTypeName().toLowerCase();
                                        if (str.contains(newq)) {
                                            temp.add(typelist.get(i));
                                        }
                                    }

                                    if (temp.size() > 0) {
                                        rv_cs.setVisibility(View.VISIBLE);
                                        txt_noData.setVisibility(View.GONE);

                                        // A fresh adapter over the matches is built on every
                                        // keystroke, leaving typelist itself untouched.
                                        mAdapterType = new currentStatusAdapterType(getActivity(), temp, idleSts);
                                        rv_cs.setAdapter(mAdapterType);
                                    } else {
                                        // An empty match shows "No match found", while an empty or
                                        // missing source list shows "Data not available".
                                        hideRVNoMatchFound();
                                    }
                                } else {
                                    hideRVNoDataAvailable();
                                }
                            } else {
                                hideRVNoDataAvailable();
                            }
                        } else {
                            if (grplist != null) {
                                if (grplist.size() > 0) {
                                    List<currentStatusPojo.GrpArr> temp = new ArrayList<>();
                                    for (int i = 0; i < grplist.size(); i++) {
                                        String str = grplist.get(i).getGrpName().toLowerCase();
                                        if (str.contains(newq)) {
                                            temp.add(grplist.get(i));
                                        }
                                    }

                                    if (temp.size() > 0) {
                                        rv_cs.setVisibility(View.VISIBLE);
                                        txt_noData.setVisibility(View.GONE);

                                        mAdapterGroup = new currentStatusAdapterGroup(getActivity(), temp, idleSts);
                                        rv_cs.setAdapter(mAdapterGroup);
                                        mAdapterGroup.notifyDataSetChanged();
                                    } else {
                                        hideRVNoMatchFound();
                                    }
                                } else {
                                    hideRVNoDataAvailable();
                                }
                            } else {
                                hideRVNoDataAvailable();
                            }
                        }
                    } else {
                        // An emptied query restores the hint and icon and shows the full list for
                        // the current mode.
                        txtSearchHint.setVisibility(View.VISIBLE);
                        searchViewIcon.setVisibility(View.VISIBLE);
                        closeViewIcon.setVisibility(View.GONE);
                        setGroupTypeAdapter();
                    }
                } else {
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    setGroupTypeAdapter();
                }
            } catch (Exception e) {
                Log.e("TAG", "error=" + e.toString());
            }
            // Returning true tells the SearchView the change was handled here.
            return true;
        }
    };

    /**
     * Called after onCreateView's cache load and after every successful fetch; counts are drawn
     * first, then the list through the search filter.
     */
    private void updateData() {
        try {
            loadSmryData(smry);
            refreshIfSearchActive();
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * A null count shows "0"; a null smry throws inside the try, so every count keeps its previous
     * text.
     */
    private void loadSmryData(currentStatusPojo.Smry smry) {
        try {
            if (smry.getTotCnt() != null) {
                txtTotalAssetVal.setText(String.valueOf(smry.getTotCnt()));
            } else {
                txtTotalAssetVal.setText("0");
            }

            if (smry.getWorking() != null) {
                textViewWorkingVal.setText(String.valueOf(smry.getWorking()));
            } else {
                textViewWorkingVal.setText("0");
            }

            if (smry.getIdle() != null) {
                textViewIdleVal.setText(String.valueOf(smry.getIdle()));
            } else {
                textViewIdleVal.setText("0");
            }

            if (smry.getStopped() != null) {
                textViewStoppedVal.setText(String.valueOf(smry.getStopped()));
            } else {
                textViewStoppedVal.setText("0");
            }

            if (smry.getOffline() != null) {
                textViewOfflineVal.setText(String.valueOf(smry.getOffline()));
            } else {
                textViewOfflineVal.setText("0");
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }


    /**
     * Reapplies the current query, trimmed and lowercased, to the freshly loaded lists so new data
     * does not undo an active search; a blank query falls back to setGroupTypeAdapter.
     */
    public void refreshIfSearchActive() {
        Log.e("TAG", "call after refreshbutton");

        try {


            if (searchView.getQuery() != null) {
                if (searchView.getQuery().toString().trim().length() > 0) {
                    String newq = searchView.getQuery().toString().trim().toLowerCase();
                    searchViewIcon.setVisibility(View.GONE);
                    closeViewIcon.setVisibility(View.VISIBLE);
                    txtSearchHint.setVisibility(View.GONE);

                    if (GroupTypeRB.isOn()) {
                        List<currentStatusPojo.TypeArr> temp = new ArrayList<>();
                        // Same substring match as onQueryTextChange, here over the full typelist.
                        for (int i = 0; i < typelist.size(); i++) {
                            String str = typelist.get(i).getTypeName().toLowerCase();
                            if (str.contains(newq)) {
                                temp.add(typelist.get(i));
                            }
                        }

                        if (temp.size() > 0) {
                            rv_cs.setVisibility(View.VISIBLE);
                            txt_noData.setVisibility(View.GONE);

                            mAdapterType = new currentStatusAdapterType(getActivity(), temp, idleSts);
                            rv_cs.setAdapter(mAdapterType);
                        } else {
                            hideRVNoMatchFound();
                        }
                    } else {
                        List<currentStatusPojo.GrpArr> temp = new ArrayList<>();
                        for (int i = 0; i < grplist.size(); i++) {
                            String str = grplist.get(i).getGrpName().toLowerCase();
                            if (str.contains(newq)) {
                                temp.add(grplist.get(i));
                            }
                        }

                        if (temp.size() > 0) {
                            rv_cs.setVisibility(View.VISIBLE);
                            txt_noData.setVisibility(View.GONE);

                            mAdapterGroup = new currentStatusAdapterGroup(getActivity(), temp, idleSts);
                            rv_cs.setAdapter(mAdapterGroup);
                            mAdapterGroup.notifyDataSetChanged();
                        } else {
                            hideRVNoMatchFound();
                        }
                    }
                } else {
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    setGroupTypeAdapter();
                }
            } else {
                txtSearchHint.setVisibility(View.VISIBLE);
                searchViewIcon.setVisibility(View.VISIBLE);
                closeViewIcon.setVisibility(View.GONE);
                setGroupTypeAdapter();
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * Builds the adapter directly on grplist or typelist, not on a copy, choosing by the switch as
     * in the search code.
     */
    public void setGroupTypeAdapter() {
        try {
            if (GroupTypeRB.isOn()) {
                if (typelist != null) {
                    if (typelist.size() > 0) {
                        rv_cs.setVisibility(View.VISIBLE);
                        txt_noData.setVisibility(View.GONE);

                        mAdapterType = new currentStatusAdapterType(getActivity(), typelist, idleSts);
                        rv_cs.setAdapter(mAdapterType);
                    } else {
                        hideRVNoDataAvailable();
                    }
                } else {
                    hideRVNoDataAvailable();
                }
            } else {
                if (grplist != null) {
                    if (grplist.size() > 0) {
                        rv_cs.setVisibility(View.VISIBLE);
                        txt_noData.setVisibility(View.GONE);

                        mAdapterGroup = new currentStatusAdapterGroup(getActivity(), grplist, idleSts);
                        rv_cs.setAdapter(mAdapterGroup);
                    } else {
                        hideRVNoDataAvailable();
                    }
                } else {
                    hideRVNoDataAvailable();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }


    // current status api call
    private void getCurrentStatusData() {
        try {
            SharedPreferences pref = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
            String token = pref.getString("tokenserver", "");

            jsonRequest = new JsonRequest();
            Log.e("TAG","dialog show");
            // The progress bar is shown only while the host activity is not finishing; the result
            // handlers hide it again.
            if (!getActivity().isFinishing()) {
                dialog.setVisibility(View.VISIBLE);

            }
            // Network work runs on the io scheduler and results come back on the main thread,
            // where views may be touched; the subscription is kept so onDestroy can cancel it.
            disposables.add(RetroClient.getApiService()
                    .getCurrentStatus(jsonRequest.makeCurrentStatusRequest(token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(result -> result)
                    .subscribe(result -> handleResultssetting(result), error -> handleError(error)));
        } catch (Exception ex) {
            Log.e("TAG", "error=" + ex.toString());
        }
    }

    private void handleResultssetting(currentStatusPojo obj) {
        try {
            // The flag is cleared before anything else, so a later failure in this method still
            // lets the next trigger fetch.
            isAPICalled=false;
            if (obj.getS() == 0 && obj.getR() == 1) {
                // The four tables are wiped when cached group, type or total-count rows exist.
                if (db.getCS_Group().size() > 0 || db.getCS_Type().size() > 0 || db.getCS_TotalCount().getTotCnt() != null) {

                    // All four tables are emptied before the new rows go in, so rows from an older
                    // response never mix with new ones.
                    db.resettable("CurrentStatus_TotalCount");
                    db.resettable("CurrentStatus_Group");
                    db.resettable("CurrentStatus_Type");
                    db.resettable("Assets_cs");
                }
                db.add_CS_TotalCount(obj.getP().getSmry());
                db.add_CS_GROUP(obj.getP().getGrpArr());
                db.add_CS_Type(obj.getP().getTypeArr());
                db.add_Asset_CS(obj.getP().getVehArr());

                SM_CS cs_session;
                cs_session = new SM_CS(getActivity());
                // Stamping the current time makes checkTime wait another minute before the next
                // fetch.
                cs_session.createCSSession(Calendar.getInstance().getTimeInMillis());

                // Adapters built by setGroupTypeAdapter hold these very lists, so clearing empties
                // them until updateData builds new adapters below.
                if (grplist != null) {
                    if (grplist.size() > 0) {
                        grplist.clear();
                    }
                }
                if (typelist != null) {
                    if (typelist.size() > 0) {
                        typelist.clear();
                    }
                }


                // Data is read back from the database rather than taken from the response, so the
                // screen matches what is stored.
                smry = db.getCS_TotalCount();
                grplist = db.getCS_Group();
                typelist = db.getCS_Type();

                last_update.setText("Last Updated on " + db.convertDate(cs_session.getCSSession()));

                updateData();

            } else if (obj.getS() == 0 && obj.getR() == 3) {
                Toast.makeText(getActivity(), "Data not available", Toast.LENGTH_LONG).show();
                hideRVNoDataAvailable();

                SM_CS cs_session;
                cs_session = new SM_CS(getActivity());
                cs_session.createCSSession(Calendar.getInstance().getTimeInMillis());
                last_update.setText("Last Updated on " + db.convertDate(cs_session.getCSSession()));
            } else if (obj.getS() == 1 && obj.getR() == 99) {
                // Every table is reset and the login screen opened with NEW_TASK and CLEAR_TASK,
                // which removes the current task's activities, this one included.
                db.resetAllTable(getActivity());
                startActivity(new Intent(getActivity(), login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Toast.makeText(getActivity(), "Session expired", Toast.LENGTH_LONG).show();
            } else {
                // Any other s and r pair leaves the stored timestamp unchanged, so the next
                // trigger fetches again at once if more than a minute has passed.
                Toast.makeText(getActivity(), "Error in fetching API Response. Try again", Toast.LENGTH_LONG).show();
            }
            // Reached after every branch, unless an exception above skips it.
            if(dialog!= null){
                dialog.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * On failure the flag is cleared and the timestamp left alone, so the next onResume, broadcast
     * or startTimer call retries immediately if the minute has passed.
     */
    private void handleError(Throwable error) {
        try {
            isAPICalled=false;
            if(dialog!= null){
                dialog.setVisibility(View.GONE);

            }
            Toast.makeText(getActivity(), "Error in fetching API Response. Try again" + error, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * Public entry point that runs the same guarded check as onResume but with source 1, so no
     * offline toast appears.
     */
    public void startTimer() {
        try {
            Log.e("TAG", "after screen inactive for 1 minute cr");
            if(isAPICalled){
                Log.e("TAG", "api already running cr");
            }else {
                checkTime(1);
            }
        } catch (Exception e) {

            Log.e("TAG", "error=" + e.toString());
        }
    }

    public interface OnFragmentInteractionListener {
        public void messageFromChildFragment(Uri uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Used only when a search filters a non-empty list down to nothing.
     */
    public void hideRVNoMatchFound() {
        rv_cs.setVisibility(View.GONE);
        txt_noData.setVisibility(View.VISIBLE);
        txt_noData.setText("No match found");
    }

    /**
     * Used when the unfiltered list is missing or empty, or when the server returns the no-data
     * branch.
     */
    public void hideRVNoDataAvailable() {
        rv_cs.setVisibility(View.GONE);
        txt_noData.setVisibility(View.VISIBLE);
        txt_noData.setText("Data not available");
    }
    /**
     * Being an inner class, it reads the fragment's fields directly, including internetFlag, cd
     * and isAPICalled.
     */
    private class MyNetworkStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {


                // ignore the first broadcast delivered right after registering
                if (internetFlag == 0) {
                    internetFlag = 1;
                } else {
                    final String action = intent.getAction();
                    boolean isNetworkAvailable = cd.isConnectingToInternet();
                    // Only this action is handled; an available network triggers the visual cue
                    // and a guarded fetch, otherwise a toast.
                    if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {

                        if (isNetworkAvailable) {
                            final Toast toast = Toast.makeText(getActivity(), "Internet available", Toast.LENGTH_SHORT);
                            toast.show();
                            CountDownTimer toastCountDown;
                            // Runs for 2000 ms with a tick roughly every 500 ms, re-showing the
                            // toast and colouring the last-update bar on each tick; onFinish
                            // cancels the toast and restores the normal bar colour.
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
                            // Reconnecting reuses the onResume guard, so a fetch still in flight
                            // is not repeated; checkTime still applies its one-minute rule.
                            if(isAPICalled){
                                Log.e("TAG", "api already running");
                            }else {
                                checkTime(0);
                            }
                        } else {
                            // Reported on every later connectivity loss while registered; only the
                            // first delivery after registration is skipped.
                            Toast.makeText(getActivity(),"Network not available",Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            } catch (Exception e) {
                Log.e("TAG", "error=" + e.toString());
            }
        }
    }



}
