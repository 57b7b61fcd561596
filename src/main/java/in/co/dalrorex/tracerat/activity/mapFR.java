/*
 * Shows vehicles from the local database as clustered markers on a Google map, with a search box
 * that narrows them down and a floating menu that opens a filter screen or returns to the home
 * location. onCreateView wires the views and requests the map, then onMapReady builds the cluster
 * manager and renderer and calls addData, which reads the cached assets, turns them into cluster
 * items and re-clusters. onResume, the connectivity receiver and startTimer all pass through
 * checkTime, which fetches the current status only when the stored time of the last answer is at
 * least 60000 ms old. The answer is written to the database tables and addData redraws.
 * isAPICalled is set before a fetch and cleared by both result handlers, so a trigger that arrives
 * during a fetch does nothing.
 */
package in.co.dalrorex.tracerat.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.adapter.mapVehicleAdapter;
import in.co.dalrorex.tracerat.common.ConnectionDetector;
import in.co.dalrorex.tracerat.model.LoginPojo;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.settingPojo;
import in.co.dalrorex.tracerat.model.vehicleClusterPojo;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.RetroClient;
import in.co.dalrorex.tracerat.service.UtilsRefreshMap;
import in.co.dalrorex.tracerat.session.SM_CS;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the map and search UI and is its own map-ready callback and click listener for both
 * floating buttons.
 */
public class mapFR extends Fragment implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Set in every onCreateView, so it holds the most recently created instance; onDestroy clears
     * it.
     */
    public static mapFR instanceOfMap;
    /**
     * Set only in onMapReady; onCreateView requests the map only while this is still null.
     */
    GoogleMap mMap;
    /**
     * Created in onMapReady, so onResume calls addData only once this exists and leaves the first
     * draw to onMapReady.
     */
    private ClusterManager<vehicleClusterPojo> mClusterManager;
    /**
     * Kept as a field so ZoomLocation can read every item the cluster manager currently holds.
     */
    private Algorithm<vehicleClusterPojo> clusterManagerAlgorithm;
    /**
     * Progress bar shown by getCurrentStatusData and hidden by both result handlers.
     */
    ProgressBar dialog;
    /**
     * Items built by addData; the search listener matches against it and ZoomLocation looks
     * entries up in it. The same list object is cleared and refilled rather than replaced.
     */
    List<vehicleClusterPojo> vehclusterlist = new ArrayList<>();
    Map<vehicleClusterPojo, Marker> clusterMarkerMap = new HashMap<>();
    private List<Marker> originMarkers = new ArrayList<>();
    int countfab = 0;
    FloatingActionButton fab_filter, fab_home;
    FloatingActionMenu menu_fab;
    /**
     * Replaced from the database in onCreateView; its home coordinates and zoom levels are strings
     * parsed on each use.
     */
    LoginPojo.P logindata = new LoginPojo.P();
    DBHelper db;
    SM_CS cs_session;
    SearchView searchView;
    ImageView searchViewIcon, closeViewIcon;
    TextView txtSearchHint;
    RecyclerView rvVehicle;
    JsonRequest jsonRequest;
    /**
     * True from the moment checkTime starts a fetch until a result or error handler runs; every
     * trigger checks it first.
     */
    boolean isAPICalled = false;
    ConnectionDetector cd;
    /**
     * Registered in onResume and unregistered in onPause, so it only hears network changes while
     * the fragment is resumed.
     */
    MyNetworkStatusReceiver receiver;
    boolean issearchenable = false;
    mapVehicleAdapter mapVehicleAdapter;
    MarkerClusterRenderer markerClusterRenderer;
    /**
     * Database rows for the map, reassigned on every addData call.
     */
    List<currentStatusPojo.VehArr> vehlist = new ArrayList<>();
    /** The requests in flight, disposed of with the fragment. */
    CompositeDisposable disposables = new CompositeDisposable();

    // Tells apart a vehicle hidden by the group/type filter from one that does not exist.
    private void CheckvehicleGroupDisabled(String query) {
        List<currentStatusPojo.VehArr> vehlistData = new ArrayList<>();
        List<settingPojo.StsClr> statusList = new ArrayList<>();
        // The query has to equal a vehicle number exactly, ignoring case, whereas the map search
        // matches substrings: query "ab12" finds "AB12" here but not "AB123".
        vehlistData = db.getAssets(0, 0, 0, statusList);
        if (vehlistData != null) {
            if (vehlistData.size() > 0) {
                Log.e("TAG", "vehlistData==" + vehlistData.toString());
                boolean flag = false;
                for (int i = 0; i < vehlistData.size(); i++) {
                    if (query.toLowerCase().equals(vehlistData.get(i).getVehNo().toLowerCase())) {
                        flag = true;
                        Log.e("TAG", "query==" + query);
                        Log.e("TAG", "vehno==" + vehlistData.get(i).getVehNo().toLowerCase());
                        break;
                    } else {
                        Log.e("TAG", "else ==" + vehlistData.get(i).getVehNo().toLowerCase());
                    }
                }
                // A match here means the vehicle exists in the database but was not among the map
                // items the search looked at.
                if (flag) {
                    showToastShortTime("Group/Type is disabled for searched vehicle");
                    Log.e("TAG", "flag==" + flag);
                } else {
                    showToastShortTime("No match found");
                    Log.e("TAG", "flag false==" + flag);
                }
            } else {
                Log.e("TAG", "vehicle list size not more than 0");
                showToastShortTime("No match found");
            }
        } else {
            Log.e("TAG", "vehicle list null");
            showToastShortTime("No match found");
        }
    }

    // Shows the toast repeatedly and cancels it after half a second.
    public void showToastShortTime(String msg) {
        Log.e("TAG", "msg=" + msg);
        // One toast object is built and shown again by the timer, so the same message stays up
        // until the cancel.
        final Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.show();
        CountDownTimer toastCountDown;
        toastCountDown = new CountDownTimer(500, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        };
        toast.show();
        // The timer starts after the toast is already showing; its onFinish cancel cuts the toast
        // off before LENGTH_SHORT would end it.
        toastCountDown.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_fr, container, false);
        // Any failure during setup is only logged, so the view is still returned, possibly with
        // some fields left null.
        try {
            // Set first, so instanceOfMap points at this fragment even if a later step throws.
            instanceOfMap = mapFR.this;
            db = new DBHelper(getActivity());
            receiver = new MyNetworkStatusReceiver();
            cd = new ConnectionDetector(getActivity());
            cs_session = new SM_CS(getActivity());
            dialog = view.findViewById(R.id.dialog);

            // Loaded once per view; later used for the home camera and as the padding for cluster
            // zooms.
            logindata = db.getLoginDetails();

            menu_fab = view.findViewById(R.id.menu_fab);
            // A delay of zero opens the menu items together instead of one after another.
            menu_fab.setAnimationDelayPerItem(0);
            menu_fab.setOnClickListener(this);
            menu_fab.setClosedOnTouchOutside(true);
            fab_filter = view.findViewById(R.id.fab_filter);
            fab_home = view.findViewById(R.id.fab_home);

            rvVehicle = view.findViewById(R.id.rvVehicle);
            rvVehicle.setLayoutManager(new LinearLayoutManager(getActivity()));

            fab_filter.setOnClickListener(this);
            fab_home.setOnClickListener(this);

            searchView = view.findViewById(R.id.searchViewMap);
            txtSearchHint = view.findViewById(R.id.txtSearchHint);
            // Keeps the search field expanded rather than collapsed to an icon.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);
            // Move the search icon to the end of the search bar.
            searchViewIcon = searchView.findViewById(R.id.search_mag_icon);
            ViewGroup linearLayoutSearchView1 = (ViewGroup) searchViewIcon.getParent();
            // addView without an index appends, and a view that still has a parent cannot be
            // added, so the icon is removed first and then re-added as the last child.
            linearLayoutSearchView1.removeView(searchViewIcon);
            linearLayoutSearchView1.addView(searchViewIcon);
            View v = searchView.findViewById(androidx.appcompat.R.id.search_plate);
            // Clears the background of the search plate so no strip shows under the query text.
            v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            closeViewIcon = searchView.findViewById(R.id.search_close_btn);
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menu_fab.close(true);
                }
            });
            closeViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submitting an empty query also runs onQueryTextChange with "", which hides
                    // the result list.
                    searchView.setQuery("", true);
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    searchView.clearFocus();
                }
            });

            searchView.setOnQueryTextListener(listener);

            // getMapAsync returns at once; onMapReady runs later with the map, and only after that
            // do the cluster manager and markers exist.
            if (mMap == null) {
                SupportMapFragment supportMapFragment = (SupportMapFragment)
                        getChildFragmentManager().findFragmentById(R.id.map);
                supportMapFragment.getMapAsync(this);
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
        return view;
    }

    protected void setupMap(GoogleMap googleMap) {
        try {
            UiSettings settings = googleMap.getUiSettings();
            settings.setMapToolbarEnabled(true);
            settings.setZoomControlsEnabled(true);
            settings.setCompassEnabled(true);
            // The my-location layer is enabled only if fine or coarse location is granted; no
            // permission is requested here.
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;
            Log.e("TAG", "map==");
            setupMap(mMap);
            if (logindata != null) {
                // A home value that fails to parse throws into the catch below, which also skips
                // the cluster setup and leaves mClusterManager null.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(logindata.gethLat()), Double.parseDouble(logindata.gethLon())), Integer.parseInt(logindata.getdZLvl())));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(Double.parseDouble(logindata.gethLat()), Double.parseDouble(logindata.gethLon())))
                        .zoom(Integer.parseInt(logindata.getdZLvl()))
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
            // The cluster manager is rebuilt for each map, so addData must run after this to give
            // it items.
            mClusterManager = new ClusterManager<>(getActivity(), mMap);
            clusterManagerAlgorithm = new NonHierarchicalDistanceBasedAlgorithm<vehicleClusterPojo>();
            mClusterManager.setAlgorithm(clusterManagerAlgorithm);
            markerClusterRenderer = new MarkerClusterRenderer(getActivity(), mMap, mClusterManager);
            mClusterManager.setRenderer(markerClusterRenderer);
            // Routing camera-idle, marker clicks and info-window clicks to the cluster manager
            // makes it re-cluster on zoom and fire the listeners set in addClusterItems.
            mMap.setOnCameraIdleListener(mClusterManager);
            mMap.setOnMarkerClickListener(mClusterManager);
            mMap.setOnInfoWindowClickListener(mClusterManager);
            // Turns off the zoom controls that setupMap enabled; addClusterItems turns them back
            // on when there is nothing to show.
            mMap.getUiSettings().setZoomControlsEnabled(false);
            mMap.getUiSettings().setMapToolbarEnabled(true);

            addData();
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    public void addData() {
        try {
            // The filter inputs are read from the database on every call, so changes saved by the
            // filter screen apply when onActivityResult calls this method.
            List<currentStatusPojo.TypeArr> typelistData = new ArrayList<>();
            List<currentStatusPojo.GrpArr> grplistData = new ArrayList<>();
            typelistData = db.getCS_TypeForMap();
            grplistData = db.getCS_GroupForMap();
            List<settingPojo.StsClr> statusList = new ArrayList<>();
            statusList = db.getStatusColor(0, 3);

            if (vehlist != null && vehlist.size() > 0) {
                vehlist.clear();
            }
            vehlist = db.getAssetsForMap(statusList, grplistData, typelistData);
            // Cleared in place, because the search listener and ZoomLocation read this same list.
            if (vehclusterlist != null && vehclusterlist.size() > 0) {
                vehclusterlist.clear();
            }
            if (vehlist != null) {
                if (vehlist.size() > 0) {
                    for (int i = 0; i < vehlist.size(); i++) {
                        currentStatusPojo.VehArr entry = vehlist.get(i);
                        // A latitude or longitude that does not parse throws into the catch, so
                        // addClusterItems is not called and the map keeps its previous items.
                        vehclusterlist.add(new vehicleClusterPojo(Double.parseDouble(entry.getLat()), Double.parseDouble(entry.getLon()),
                                entry.getVehNo(), entry.getLoc(), entry.getVehId()));
                    }
                    Log.e("TAG", "veh=====" + vehclusterlist.toString());
                    addClusterItems(vehclusterlist);
                } else {
                    // An empty or null result removes all markers, and cluster() redraws the empty
                    // map.
                    mClusterManager.clearItems();
                    mClusterManager.cluster();
                }
            } else {
                mClusterManager.clearItems();
                mClusterManager.cluster();
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void addClusterItems(List<vehicleClusterPojo> vehlist) {
        try {
            if (mClusterManager != null) {
                // Clearing first makes each call replace the items rather than add to them.
                mClusterManager.clearItems();
            }
            if (vehlist != null) {
                if (vehlist.size() > 0) {
                    Log.e("TAG", "veh list==" + vehlist.toString());
                    for (int i = 0; i < vehlist.size(); i++) {
                        vehicleClusterPojo entry = vehlist.get(i);
                        // Each item is copied with an empty string in the fourth argument, where
                        // addData passed the location text.
                        mClusterManager.addItem(new vehicleClusterPojo(entry.getLat(), entry.getLng(), entry.getTitle(), "", entry.getVehid()));
                    }
                    mClusterManager.cluster();
                    // Both click listeners are set again on every call, replacing the previous
                    // ones.
                    mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<vehicleClusterPojo>() {
                        @Override
                        public boolean onClusterClick(Cluster<vehicleClusterPojo> cluster) {
                            try {
                                LatLngBounds.Builder builder = LatLngBounds.builder();
                                if (cluster.getItems() != null) {
                                    for (ClusterItem item : cluster.getItems()) {
                                        builder.include(item.getPosition());
                                    }
                                    final LatLngBounds bounds = builder.build();
                                    // The bounds enclose every vehicle in the tapped cluster, and
                                    // the cluster zoom setting is parsed as the padding around
                                    // them; a value that does not parse is only printed by the
                                    // catch.
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, Integer.parseInt(logindata.getcZLvl())));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning true consumes the click, so the map does not also run its
                            // default marker handling.
                            return true;
                        }
                    });
                    mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<vehicleClusterPojo>() {
                        @Override
                        public boolean onClusterItemClick(vehicleClusterPojo vehicleClusterPojo) {
                            // Returning false lets the map carry on with its default marker click
                            // handling after the info window is shown.
                            markerClusterRenderer.getMarker(vehicleClusterPojo).showInfoWindow();
                            return false;
                        }
                    });
                } else {
                    // An empty or null list brings back the zoom controls and compass.
                    mMap.getUiSettings().setZoomControlsEnabled(true);
                    mMap.getUiSettings().setCompassEnabled(true);
                }
            } else {
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.getUiSettings().setCompassEnabled(true);
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private int requestforGroup = 1000;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_filter:
                menu_fab.close(true);
                // Clearing a non-empty query runs the search listener with "", which hides the
                // result list before the filter screen opens.
                if (searchView.getQuery() != null && searchView.getQuery().toString().trim().length() > 0) {
                    searchView.setQuery("", true);
                }
                Intent intent = new Intent(getActivity(), map_filter.class);
                // The result comes back in onActivityResult under requestforGroup.
                startActivityForResult(intent, requestforGroup);
                break;
            case R.id.fab_home:
                menu_fab.close(true);
                if (searchView.getQuery() != null && searchView.getQuery().toString().trim().length() > 0) {
                    searchView.setQuery("", true);
                }
                zoomTohomeLocation();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The result code is not checked, so even a cancelled filter screen leads to a redraw.
            if (requestCode == requestforGroup) {
                addData();
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void zoomTohomeLocation() {
        try {
            Log.e("TAG", "logindata==" + logindata.getdZLvl());
            if (logindata != null) {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(Double.parseDouble(logindata.gethLat()), Double.parseDouble(logindata.gethLon())))
                        .zoom(Integer.parseInt(logindata.getdZLvl()))
                        .build();
                // Jumps straight to the home position without animation, unlike the animated
                // camera in onMapReady.
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String searchText) {
            // Returning false leaves a submitted query to the SearchView's own handling; matching
            // happens on each text change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String searchText) {
            try {
                issearchenable = true;
                // Lowercased once here, and that lowercased text is what CheckvehicleGroupDisabled
                // receives.
                searchText = searchText.toLowerCase();
                menu_fab.close(true);
                if (searchText != null) {
                    if (searchText.length() > 0) {
                        searchViewIcon.setVisibility(View.GONE);
                        closeViewIcon.setVisibility(View.VISIBLE);
                        txtSearchHint.setVisibility(View.GONE);
                        List<vehicleClusterPojo> newlist = new ArrayList<>();
                        if (vehclusterlist != null && vehclusterlist.size() > 0) {
                            for (int i = 0; i < vehclusterlist.size(); i++) {
                                // Substring match ignoring case: "12" matches both "AB12" and
                                // "MH12X".
                                if (vehclusterlist.get(i).getVehno().toLowerCase().contains(searchText)) {
                                    newlist.add(vehclusterlist.get(i));
                                }
                            }
                        }
                        if (newlist.size() > 0) {
                            // A new adapter is built on every keystroke and receives this fragment
                            // as well as the matches.
                            mapVehicleAdapter = new mapVehicleAdapter(mapFR.this, getActivity(), newlist);
                            rvVehicle.setVisibility(View.VISIBLE);
                            rvVehicle.setAdapter(mapVehicleAdapter);
                        } else {
                            rvVehicle.setVisibility(View.GONE);
                            // With no substring match on the map items, the full asset list
                            // decides which toast is shown.
                            CheckvehicleGroupDisabled(searchText);
                        }
                    } else {
                        txtSearchHint.setVisibility(View.VISIBLE);
                        searchViewIcon.setVisibility(View.VISIBLE);
                        closeViewIcon.setVisibility(View.GONE);
                        rvVehicle.setVisibility(View.GONE);
                    }
                } else {
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    rvVehicle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("TAG", "error=" + e.toString());
            }
            // Returning true marks the text change as handled.
            return true;
        }

    };

    @Override
    public void onPause() {
        // Pairs with the registration in onResume.
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the refresh service started in onResume, and disposing ends any request still in
        // flight.
        getActivity().stopService(new Intent(getActivity(), UtilsRefreshMap.class));
        disposables.dispose();
        // Cleared only if it still points here, so a newer instance's reference is kept.
        if (instanceOfMap == this) {
            instanceOfMap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        try {
            Intent mIntent = new Intent(getActivity(), UtilsRefreshMap.class);
            searchView.clearFocus();
            // From API 26, startForegroundService is needed to start a service while the app may
            // be in the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(mIntent);
            } else {
                getActivity().startService(mIntent);
            }
            getActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // Redraws from the database on every resume after the map is ready, for example after
            // returning from another screen.
            if (mClusterManager != null) {
                addData();
            }
            if (isAPICalled) {
                Log.e("TAG", "api already running");
            } else {
                // Argument 0 lets checkTime show the "Network not available" toast.
                checkTime(0);
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
        super.onResume();
    }

    public void ZoomLocation(vehicleClusterPojo entry) {
        try {
            // Setting the query runs the search listener with the vehicle number; the list it
            // shows is hidden again at the end of this method.
            searchView.setQuery(entry.getVehno(), true);
            LatLngBounds.Builder builder = LatLngBounds.builder();
            // First fits the camera to every item the algorithm holds, with the cluster zoom
            // setting as padding.
            for (ClusterItem item : clusterManagerAlgorithm.getItems()) {
                builder.include(item.getPosition());
            }
            final LatLngBounds bounds = builder.build();
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, Integer.parseInt(logindata.getcZLvl())));
            if (mMap != null) {
                CameraPosition cameraPosition = mMap.getCameraPosition();
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }


            // The camera moves to the chosen vehicle only if vehclusterlist holds an item equal to
            // the entry; otherwise it stays on the view of all items.
            for (vehicleClusterPojo item : vehclusterlist) {
                if (entry.equals(item)) {
                    LatLngBounds.Builder builder1 = LatLngBounds.builder();
                    builder1.include(entry.getPosition());
                    final LatLngBounds bounds1 = builder1.build();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds1, Integer.parseInt(logindata.getcZLvl())));
                    break;
                }
            }
            // Re-clusters after the camera move, then looks through the cluster manager's marker
            // collection for a marker titled like the entry.
            mClusterManager.cluster();
            try {
                Collection<Marker> markers = mClusterManager.getMarkerCollection().getMarkers();
                if (markers != null && markers.size() > 0) {
                    for (Marker mark : markers) {
                        Log.e("TAG", "marker getTitle==" + mark.getTitle());
                        // Only the first marker whose title equals the entry's title gets its info
                        // window shown.
                        if (mark.getTitle().equals(entry.getTitle())) {
                            Log.e("TAG", "marker found");
                            if (mark != null) {
                                mark.showInfoWindow();
                            } else {
                                Log.e("TAG", "markr null");
                            }
                            break;
                        } else {
                            Log.e("TAG", "marker not found" + mark.getTitle());
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("TAG", "error=" + e.toString());
            }


            rvVehicle.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void getCurrentStatusData() {
        try {
            // The token comes from the "token" preferences under "tokenserver", or "" when no
            // value is stored there.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
            String tokenServer = sharedPreferences.getString("tokenserver", "");
            jsonRequest = new JsonRequest();
            Log.e("TAG", "dialog show");
            dialog.setVisibility(View.VISIBLE);
            // The request runs on an io thread and the result is delivered on the main thread, so
            // the handlers can change views; keeping the subscription in disposables lets
            // onDestroy cancel it.
            disposables.add(RetroClient.getApiService().getCurrentStatus(jsonRequest.makeCurrentStatusRequest(tokenServer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(result -> result)
                    .subscribe(result -> handleResultssetting(result), error -> handleError(error)));
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void handleResultssetting(currentStatusPojo result) {
        try {
            // Status codes are handled by their pair: (0, 1) stores the data, (0, 3) only stamps
            // the time, (1, 99) wipes the tables and goes to login, and every other pair shows an
            // error toast.
            if (result.getS() == 0 && result.getR() == 1) {
                // These are read before the tables are reset and are handed to the add calls
                // together with the new group and type arrays.
                List<currentStatusPojo.GrpArr> checked_group = db.getCS_Group();
                List<currentStatusPojo.TypeArr> checked_type = db.getCS_Type();
                Log.e("TAG", "grpdata==" + checked_group.toString());
                // The cached tables are cleared when a group, type or total-count row already exists.
                if (db.getCS_Group().size() > 0 || db.getCS_Type().size() > 0 || db.getCS_TotalCount().getTotCnt() != null) {
                    db.resettable("CurrentStatus_TotalCount");
                    db.resettable("CurrentStatus_Group");
                    db.resettable("CurrentStatus_Type");
                    db.resettable("Assets_cs");
                }
                db.add_CS_TotalCount(result.getP().getSmry());
                db.add_CS_GROUPMap(result.getP().getGrpArr(), checked_group);
                db.add_CS_TypeMap(result.getP().getTypeArr(), checked_type);
                db.add_Asset_CS(result.getP().getVehArr());
                // The stored time is what checkTime compares against, so the next fetch waits at
                // least a minute from here.
                new SM_CS(getActivity()).createCSSession(Calendar.getInstance().getTimeInMillis());
                addData();
            } else if (result.getS() == 0 && result.getR() == 3) {
                Toast.makeText(getActivity(), "Data not available", Toast.LENGTH_LONG).show();
                // Stamping the time here as well means a (0, 3) answer also holds off fetches for
                // a minute.
                new SM_CS(getActivity()).createCSSession(Calendar.getInstance().getTimeInMillis());
            } else if (result.getS() == 1 && result.getR() == 99) {
                db.resetAllTable(getActivity());
                // The flags clear the existing task, so back navigation does not return to this
                // screen after logout.
                startActivity(new Intent(getActivity(), login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Toast.makeText(getActivity(), "Session expired", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Error in fetching API Response. Try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        } finally {
            // Also when handling the answer threw, so later checks can fetch again.
            if (dialog != null) {
                dialog.setVisibility(View.GONE);
            }
            isAPICalled = false;
        }
    }

    private void handleError(Throwable error) {
        try {
            // The time is not stamped here, so the next trigger can fetch again at once if the
            // network is up.
            isAPICalled = false;
            if (dialog != null) {
                dialog.setVisibility(View.GONE);
            }
            Toast.makeText(getActivity(), "Error in fetching API Response. Try again" + error, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("TAG", "errror=" + e.toString());
        }
    }

    // Refreshes the current status only if the last call is at least a minute old.
    public void checkTime(int isUtilsService) {
        try {
            long lastapi_cal_time = cs_session.getCSSession();
            // Nothing is fetched while the stored time is zero or less.
            if (lastapi_cal_time > 0) {

                long current_time = Calendar.getInstance().getTimeInMillis();
                lastapi_cal_time = cs_session.getCSSession();
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(lastapi_cal_time);
                Log.e("TAG", "lastapi cal time ==" + format.format(cal.getTime()));
                Log.e("TAG", "last cal time ==" + lastapi_cal_time);
                Log.e("TAG", "current_time  time ==" + current_time);

                // Example: last answer at 1,000,000 ms and now 1,045,000 gives 45,000, so no
                // fetch; at 1,060,000 the difference is 60,000 and a fetch starts.
                if (current_time - lastapi_cal_time >= 60000) {
                    if (cd.isConnectingToInternet()) {
                        // Set before the request starts, so a trigger arriving before the handlers
                        // run is skipped.
                        isAPICalled = true;
                        getCurrentStatusData();
                    } else {
                        // Callers pass 1 to suppress the toast when offline; onResume and the
                        // receiver pass 0.
                        if (isUtilsService == 1) {
                            Log.e("TAG", "no need to print");
                        } else {
                            Toast.makeText(getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Log.e("TAG", "not more than 1 minutes");
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    public void startTimer() {
        try {
            Log.e("TAG", "after screen inactive for 1 minute cr mapppp");
            // The same guard onResume and the receiver use, then checkTime with 1 so an offline
            // check stays silent.
            if (isAPICalled) {
                Log.e("TAG", "api already running cr");
            } else {
                checkTime(1);
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * Draws single vehicles with a scaled marker icon; clusters keep the default look.
     */
    public class MarkerClusterRenderer extends DefaultClusterRenderer<vehicleClusterPojo> {

        public MarkerClusterRenderer(Context context, GoogleMap map, ClusterManager<vehicleClusterPojo> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(vehicleClusterPojo item, MarkerOptions markerOptions) {
            try {
                // Only items with a non-empty title get the title and custom icon; the rest keep
                // the default marker.
                if (item.getTitle() != null && !item.getTitle().isEmpty() && item.getTitle().length() > 0) {
                    markerOptions.title(item.getTitle());
                    Bitmap bmp;
                    BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_map_marker_icon);
                    bmp = bd.getBitmap();
                    // The drawable is decoded and scaled to 60 by 70 pixels for each rendered
                    // item, without filtering.
                    bmp = Bitmap.createScaledBitmap(bmp, 60, 70, false);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bmp));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private class MyNetworkStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            try {
                String action = intent.getAction();
                boolean isNetworkConnected = cd.isConnectingToInternet();
                // On this action a connected network runs checkTime with 0 unless a fetch is
                // running; a lost network only shows a toast.
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    if (isNetworkConnected) {
                        Log.e("TAG", "after internet connncted");
                        if (isAPICalled) {
                            Log.e("TAG", "api already running");
                        } else {
                            checkTime(0);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Log.e("TAG", "error=" + e.toString());
            }
        }
    }
}
