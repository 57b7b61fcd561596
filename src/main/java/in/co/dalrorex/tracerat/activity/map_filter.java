/*
 * Lets the user choose which types or groups have their map flag set, stores each choice through
 * DBHelper, and also shows a list of statuses. onCreate sets up the toolbar, the search bar and
 * the status list, then opens the type tab. setGroupTypeData reloads the open tab's list from the
 * database, sets the select-all switch to match the stored flags and binds a fresh adapter.
 * GroupTypeRB records which tab is open, and the switch listener, the search listener and the
 * close button all read it to decide which list to act on. Search filters the loaded list by name
 * without touching the database, and leaving the screen returns result code 1000 to the caller.
 */
package in.co.dalrorex.tracerat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.adapter.mapFilterAdapter;
import in.co.dalrorex.tracerat.adapter.mapFilterGroupAdapter;
import in.co.dalrorex.tracerat.adapter.mapFilterTypeAdapter;
import in.co.dalrorex.tracerat.model.LoginPojo;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.settingPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for both tab buttons itself, so onClick tells them apart by view id.
 */
public class map_filter extends AppCompatActivity implements View.OnClickListener{
    Button btnType,btnGrp;
    DBHelper db;

    LoginPojo.P logindata;
    RecyclerView vehStsRV,groupRV;
    TextView txt_noData;
    Switch switchall;
    TextView txtSearchHint;
    SearchView searchView;
    ImageView searchViewIcon,closeViewIcon;
    mapFilterGroupAdapter groupAdapter;
    mapFilterTypeAdapter typeAdapter;
    private Toolbar toolbar1;
    /**
     * stslist holds every status from the database. stslist_final is the list actually given to
     * the status adapter, and it is built once in onCreate.
     */
    List<settingPojo.StsClr> stslist = new ArrayList<>(),stslist_final = new ArrayList<>();
    /**
     * Both lists stay null until their tab is first loaded, and every reload replaces them. The
     * search and switch code read whichever list matches GroupTypeRB.
     */
    List<currentStatusPojo.GrpArr> grplist;
    List<currentStatusPojo.TypeArr> typelist;
    mapFilterAdapter vehStsAdapter;
    boolean issearchenable = false;
    /**
     * Holds 1 while the type tab is open and 0 while the group tab is open. Only setGroupTypeData
     * and setGroupTypeDataAdpter set it, and it starts at 1 to match the type tab opened in
     * onCreate.
     */
    int GroupTypeRB = 1;
    private TextView mToolbarTitle;

    /**
     * Select-all switch handler. Turning it on writes map flag 1 for every entry of the open tab,
     * then reloads that tab. Turning it off writes nothing: the loop stops at the first entry
     * after one toast. The reload then recomputes the switch from the stored flags, so if every
     * flag is still 1 the switch goes back on.
     */
    CompoundButton.OnCheckedChangeListener listenerChecked = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
               if (GroupTypeRB==1){
                   for (currentStatusPojo.TypeArr t:typelist){
                        if(isChecked){
                            // Each type is written with its own database call, one per type id.
                            db.updateCSType_MapSts(t.getTypeId(),1);
                        }
                        else{
                            Log.e("TAG", "switchalll");
                            // one message, not one per entry
                            callGroupToast(0);
                            break;
                        }
                   }
                   // The reload binds a new adapter and re-syncs the switch without firing this
                   // listener again, because setGroupTypeData detaches the listener first.
                   setGroupTypeData(1);
               }
               else {
                   for (currentStatusPojo.GrpArr g:grplist){
                       if (isChecked){
                           db.updateCSGRP_MapSts(g.getGrpId(),1);
                       }else{
                           callGroupToast(1);
                           break;
                       }
                   }
                   setGroupTypeData(0);
               }
            }catch (Exception e){
                // Exceptions are only logged, and database writes already made in the loop stay in
                // place.
                Log.e("TAG", "issue="+e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_filter);
        try {
            // Everything after the layout sits in one try block, so a failure at any step logs the
            // error and leaves the remaining views unset.
            db = new DBHelper(this);
            toolbar1 = findViewById(R.id.toolbar);
            mToolbarTitle = findViewById(R.id.txttitle);
            setSupportActionBar(toolbar1);
            mToolbarTitle.setText(getResources().getString(R.string.txt_map));
            // The custom title view is stretched to the toolbar's width and left-aligned. The
            // default action-bar title is turned off below, so only this view shows a title.
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            mToolbarTitle.setLayoutParams(params);
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color1_Icon_Button));
            // Turns on the up arrow, whose android.R.id.home selection onOptionsItemSelected
            // routes to onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);


            //search
            switchall=findViewById(R.id.switchAll);
            txtSearchHint=findViewById(R.id.txtSearchHint);
            searchView =  findViewById(R.id.searchViewCs);
            // Keeps the SearchView expanded, so its text field shows at all times instead of a
            // single icon. onResume clears any focus this picks up.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);
            // move the search icon to the end of the search bar
            searchViewIcon = searchView.findViewById(R.id.search_mag_icon);
            ViewGroup linearLayoutSearchView = (ViewGroup) searchViewIcon.getParent();
            // addView without an index appends, so removing and re-adding the icon makes it the
            // last child of its parent.
            linearLayoutSearchView.removeView(searchViewIcon);
            linearLayoutSearchView.addView(searchViewIcon);
            // Makes the query field's backing plate transparent.
            searchView.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(android.R.color.transparent));
            closeViewIcon = searchView.findViewById(R.id.search_close_btn);
            // The close button clears the query, brings back the hint and search icon, drops focus
            // and reloads the open tab from the database.
            closeViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchView.setQuery("", true);
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    searchView.clearFocus();
                    if (GroupTypeRB==1) {
                        setGroupTypeData(1);
                    }
                    else {
                        setGroupTypeData(0);
                    }
                }
            });
            // The listener field is set in its declaration, which runs when the object is
            // constructed, so it is already assigned when onCreate runs.
            searchView.setOnQueryTextListener(listener);



            //button
            btnType=findViewById(R.id.btnType);
            btnGrp=findViewById(R.id.btnGrp);
            btnType.setOnClickListener(this);
            btnGrp.setOnClickListener(this);

            vehStsRV=findViewById(R.id.vehStsRV);
            txt_noData=findViewById(R.id.txt_noData);

            // Both values are read once per creation, and the status list is not reloaded while
            // the screen is open.
            stslist= db.getStatusColor(0,0);
            logindata= db.getLoginDetails();

            // hide the idle status when idle tracking is off
            if (logindata.getIdleSts()== 0){
                // Copies every status except id 2 into stslist_final, keeping the database order.
                for (settingPojo.StsClr s:stslist){
                    if(s.getStsId() == 2 ){
                        Log.e("TAG", "remove ideal");
                    }
                    else{
                        stslist_final.add(s);
                    }
                }
            }
            else{
                // With idle tracking on, the final list is an unfiltered copy in the same order.
                stslist_final.addAll(stslist);
            }
            vehStsRV.setLayoutManager(new LinearLayoutManager(this));
            vehStsAdapter = new mapFilterAdapter(this,this,stslist_final);
            vehStsRV.setAdapter(vehStsAdapter);

            groupRV=findViewById(R.id.groupRV);
            groupRV.setLayoutManager(new LinearLayoutManager(this));
            // The switch listener is attached before the first load. setGroupTypeData(1) detaches
            // it around its own setChecked call, so opening the screen writes no flags.
            switchall.setOnCheckedChangeListener(listenerChecked);
            setGroupTypeData(1);
        }catch (Exception e){
            Log.e("TAG", "error="+e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; the super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The caller receives result code 1000 with a MESSAGE extra. setResult has to run before
        // super.onBackPressed finishes the activity for the result to be delivered.
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", "message");
        setResult(1000, intent);
        super.onBackPressed();
        finish();
    }

    /**
     * Opens a tab and rebuilds its list: click 0 selects groups, and any other value selects
     * types. It restyles both buttons, reloads the list from the database and turns the switch on
     * only if every map flag is 1. A null or empty result shows "Data not available" instead of
     * the list. The current search text is ignored here; setGroupTypeDataAdpter is the variant
     * that keeps a filter.
     */
    public void setGroupTypeData(int click) {
        try {
            if (click == 0) {
                GroupTypeRB=0;
                btnGrp.setBackground(getResources().getDrawable(R.drawable.tab_selection_bg));
                btnGrp.setTextColor(getResources().getColor(R.color.white));
                btnType.setBackground(getResources().getDrawable(R.drawable.tab_unselected_bg));
                btnType.setTextColor(getResources().getColor(R.color.color1_Icon_Button));

                // The old list object is emptied in place before the field points at the fresh
                // database list. Anything still holding the old reference therefore sees an empty
                // list.
                if (grplist != null && grplist.size() > 0) {
                    grplist.clear();
                }
                grplist = db.getCS_Group();

                if (grplist != null) {
                    if (grplist.size() > 0) {
                        // the switch is on only when every group is shown on the map
                        boolean isAll = false;
                        // Stops at the first flag that is not 1. For example, flags 1,1,0 give
                        // true, true, then false, and the loop breaks. The size check above
                        // guarantees at least one pass, so the initial false never decides the
                        // result on its own.
                        for (currentStatusPojo.GrpArr g: grplist){
                            if (g.getMapsts()==1){
                                isAll =true;
                            }
                            else{
                                isAll =false;
                                break;
                            }
                        }

                        if (isAll){
                            // The listener is removed before setChecked so the programmatic change
                            // does not run listenerChecked, which would write flags or show a
                            // toast. It is put back right after.
                            switchall.setOnCheckedChangeListener(null);
                            switchall.setChecked(true);
                        }else{
                            switchall.setOnCheckedChangeListener(null);
                            switchall.setChecked(false);
                        }
                        switchall.setOnCheckedChangeListener(listenerChecked);

                        groupRV.setVisibility(View.VISIBLE);
                        txt_noData.setVisibility(View.GONE);
                        // Each reload creates a new adapter instead of updating the old one.
                        groupAdapter = new mapFilterGroupAdapter(this, this, grplist);
                        groupRV.setAdapter(groupAdapter);
                    } else {
                        hideRVNoDataAvailable();
                    }
                } else {
                    hideRVNoDataAvailable();
                }
            } else {
                // Any click value other than 0 lands here, so both 1 and 2 open the type tab.
                GroupTypeRB=1;
                btnType.setBackground(getResources().getDrawable(R.drawable.tab_selection_bg));
                btnType.setTextColor(getResources().getColor(R.color.white));
                btnGrp.setBackground(getResources().getDrawable(R.drawable.tab_unselected_bg));
                btnGrp.setTextColor(getResources().getColor(R.color.color1_Icon_Button));

                if (typelist != null && typelist.size() > 0) {
                    typelist.clear();
                }
                typelist = db.getCS_Type();

                if (typelist != null) {
                    if (typelist.size() > 0) {
                        // the switch is on only when every type is shown on the map
                        boolean isAll = false;
                        // Same rule as the group loop: the first type whose flag is not 1 leaves
                        // the switch off.
                        for (currentStatusPojo.TypeArr g:typelist){
                            if (g.getMapsts()==1){
                                isAll =true;
                            }
                            else{
                                isAll =false;
                                break;
                            }
                        }
                        if (isAll){
                            switchall.setOnCheckedChangeListener(null);
                            switchall.setChecked(true);
                        }else{
                            switchall.setOnCheckedChangeListener(null);
                            switchall.setChecked(false);
                        }
                        switchall.setOnCheckedChangeListener(listenerChecked);

                        groupRV.setVisibility(View.VISIBLE);
                        txt_noData.setVisibility(View.GONE);
                        typeAdapter = new mapFilterTypeAdapter(this, this, typelist);
                        groupRV.setAdapter(typeAdapter);
                    } else {
                        hideRVNoDataAvailable();
                    }
                } else {
                    hideRVNoDataAvailable();
                }
            }
        }catch (Exception e){
            Log.e("TAG", "error="+e.toString());
        }
    }

    /**
     * Filters only the list already held in memory. The database is read again only when the query
     * becomes empty.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to SearchView's default behaviour.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            try {
                issearchenable=true;
                // Matching ignores case because both the query and each name are lowered, and
                // contains finds the query anywhere in the name. For example, "ru" matches both
                // "Truck" and "Bus Route". The query is not trimmed here, so " tr" matches only a
                // name with a space before "tr".
                String query = newText.toLowerCase();
                if (query != null) {
                    if (query.length() > 0) {
                        // The switch is hidden while a query is active because its handler acts on
                        // the full loaded list, not on the filtered matches.
                        switchall.setVisibility(View.INVISIBLE);
                        searchViewIcon.setVisibility(View.GONE);
                        closeViewIcon.setVisibility(View.VISIBLE);
                        txtSearchHint.setVisibility(View.GONE);
                        if (GroupTypeRB==1) {
                            if (typelist != null) {
                                if (typelist.size() > 0) {
                                    // Matches keep their order from the loaded list, and the
                                    // loaded list itself is left unchanged.
                                    List<currentStatusPojo.TypeArr> typeSearchlist = new ArrayList<>();
                                    for (int i = 0; i < typelist.size(); i++) {
                                        if (typelist.get(i).getTypeName().toLowerCase().contains(query)) {
                                            typeSearchlist.add(typelist.get(i));
                                        }
                                    }
                                    if (typeSearchlist.size() > 0) {
                                        groupRV.setVisibility(View.VISIBLE);
                                        txt_noData.setVisibility(View.GONE);
                                        typeAdapter = new mapFilterTypeAdapter(map_filter.this, map_filter.this, typeSearchlist);
                                        groupRV.setAdapter(typeAdapter);
                                    }
                                    else {
                                        // An empty match set shows "No match found", while an
                                        // empty loaded list shows "Data not available".
                                        hideRVNoMatchFound();
                                    }
                                } else {
                                    hideRVNoDataAvailable();
                                }
                            } else {
                                hideRVNoDataAvailable();
                            }
                        }
                        else{
                            if (grplist != null) {
                                if (grplist.size() > 0) {
                                    List<currentStatusPojo.GrpArr> grpSearchlist = new ArrayList<>();
                                    for (int i = 0; i < grplist.size(); i++) {
                                        if (grplist.get(i).getGrpName().toLowerCase().contains(query)) {
                                            grpSearchlist.add(grplist.get(i));
                                        }
                                    }
                                    if (grpSearchlist.size() > 0) {
                                        groupRV.setVisibility(View.VISIBLE);
                                        txt_noData.setVisibility(View.GONE);
                                        groupAdapter = new mapFilterGroupAdapter(map_filter.this, map_filter.this, grpSearchlist);
                                        groupRV.setAdapter(groupAdapter);
                                    }
                                    else {
                                        hideRVNoMatchFound();
                                    }
                                } else {
                                    hideRVNoDataAvailable();
                                }
                            } else {
                                hideRVNoDataAvailable();
                            }
                        }
                    }
                    else {
                        // Clearing the query brings back the switch, hint and search icon and
                        // reloads the open tab, which also refreshes the switch.
                        switchall.setVisibility(View.VISIBLE);
                        txtSearchHint.setVisibility(View.VISIBLE);
                        searchViewIcon.setVisibility(View.VISIBLE);
                        closeViewIcon.setVisibility(View.GONE);
                        if (GroupTypeRB==1) {
                            setGroupTypeData(1);
                        }
                        else {
                            setGroupTypeData(0);
                        }
                    }
                }
                else {
                    switchall.setVisibility(View.VISIBLE);
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    if (GroupTypeRB==1) {
                        setGroupTypeData(1);
                    }
                    else {
                        setGroupTypeData(0);
                    }
                }
            } catch (Exception e) {
                Log.e("TAG", "error=" + e.toString());
            }
            // Always returns true to mark the change as handled, even when an exception was
            // logged.
            return true;
        }
    };

    /**
     * Does the same tab switch and reload as setGroupTypeData, but if the search field holds text
     * it reapplies that filter to the fresh list. The size argument is not read. With an empty
     * query it hands off to setGroupTypeData, which reads the database again and updates the
     * switch. The filtered path leaves the switch as it was.
     */
    public void setGroupTypeDataAdpter(int click, int size) {
        try {
            if (click == 0) {
                GroupTypeRB=0;
                btnGrp.setBackground(getResources().getDrawable(R.drawable.tab_selection_bg));
                btnGrp.setTextColor(getResources().getColor(R.color.white));
                btnType.setBackground(getResources().getDrawable(R.drawable.tab_unselected_bg));
                btnType.setTextColor(getResources().getColor(R.color.color1_Icon_Button));
                // The old list is emptied in place before it is replaced, as in setGroupTypeData.
                if (grplist != null && grplist.size() > 0) {
                    grplist.clear();
                }
                grplist = db.getCS_Group();
                if (grplist != null) {
                    if (grplist.size() > 0) {
                        if (searchView.getQuery()!=null){
                            if (searchView.getQuery().toString().length()>0){
                                // Unlike onQueryTextChange, this trims the query, so "  bus "
                                // filters as "bus". A query of only spaces passes the length check
                                // above but trims to "". Every name contains "", so all entries
                                // are shown through the filtered adapter.
                                String query = searchView.getQuery().toString().trim().toLowerCase();
                                List<currentStatusPojo.GrpArr> grpSearchlist = new ArrayList<>();
                                for (int i = 0; i < grplist.size(); i++) {
                                    if (grplist.get(i).getGrpName().toLowerCase().contains(query)) {
                                        grpSearchlist.add(grplist.get(i));
                                    }
                                }
                                if (grpSearchlist.size() > 0) {
                                    groupRV.setVisibility(View.VISIBLE);
                                    txt_noData.setVisibility(View.GONE);
                                    groupAdapter = new mapFilterGroupAdapter(this, this, grpSearchlist);
                                    groupRV.setAdapter(groupAdapter);
                                }
                                else {
                                    hideRVNoMatchFound();
                                }
                            }
                            else{
                                setGroupTypeData(click);
                            }
                        }
                        else{
                            setGroupTypeData(click);
                        }
                    } else {
                        hideRVNoDataAvailable();
                    }
                } else {
                    hideRVNoDataAvailable();
                }
            } else {
                GroupTypeRB=1;
                btnType.setBackground(getResources().getDrawable(R.drawable.tab_selection_bg));
                btnType.setTextColor(getResources().getColor(R.color.white));
                btnGrp.setBackground(getResources().getDrawable(R.drawable.tab_unselected_bg));
                btnGrp.setTextColor(getResources().getColor(R.color.color1_Icon_Button));
                if (typelist != null && typelist.size() > 0) {
                    typelist.clear();
                }
                typelist= db.getCS_Type();
                if (typelist != null) {
                    if (typelist.size() > 0) {

                        if (searchView.getQuery()!=null){
                            if (searchView.getQuery().toString().length()>0){
                                String query = searchView.getQuery().toString().trim().toLowerCase();
                                List<currentStatusPojo.TypeArr> typeSearchlist = new ArrayList<>();
                                for (int i = 0; i < typelist.size(); i++) {
                                    if (typelist.get(i).getTypeName().toLowerCase().contains(query)) {
                                        typeSearchlist.add(typelist.get(i));
                                    }
                                }
                                if (typeSearchlist.size() > 0) {
                                    groupRV.setVisibility(View.VISIBLE);
                                    txt_noData.setVisibility(View.GONE);
                                    typeAdapter = new mapFilterTypeAdapter(this, this, typeSearchlist);
                                    groupRV.setAdapter(typeAdapter);
                                }
                                else {
                                    hideRVNoMatchFound();
                                }
                            }
                            else{
                                setGroupTypeData(click);
                            }
                        }
                        else{
                            setGroupTypeData(click);
                        }
                    } else {
                        hideRVNoDataAvailable();
                    }
                } else {
                    hideRVNoDataAvailable();
                }
            }
        }catch (Exception e){
            Log.e("TAG", "error="+e.toString());
        }
    }

    @Override
    public void onClick(View view) {
        // Clearing a non-empty query with setQuery fires onQueryTextChange, whose empty-query
        // branch reloads the tab still recorded in GroupTypeRB. The call after the check then
        // opens the clicked tab.
        switch (view.getId()) {
            case R.id.btnType:
                if (searchView.getQuery()!=null){
                    if (searchView.getQuery().toString().length()>0){
                        searchView.setQuery("", true);
                    }
                }
                setGroupTypeData(1);
                break;
            case R.id.btnGrp:
                if (searchView.getQuery()!=null){
                    if (searchView.getQuery().toString().length()>0){
                        searchView.setQuery("", true);
                    }
                }
                setGroupTypeData(0);
                break;
        }
    }
    @Override
    protected void onResume() {
        // Drops focus from the always-expanded search field each time the screen comes back to the
        // front.
        searchView.clearFocus();
        super.onResume();
    }

    // hide the keyboard when touching outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        // Acts only when the focused view is an EditText outside android.webkit and the touch is a
        // move or release. Every event still goes on to super below.
        if (v != null &&(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText &&!v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the focused view's parent coordinates:
            // subtracting the view's screen origin and adding getLeft puts it in the same frame as
            // getLeft and getRight. Example: a view at screen x 100 with left 20, touched at raw x
            // 90, gives 90 + 20 - 100 = 10. That is below 20, so the touch is outside and the
            // keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1]; if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }

        return super.dispatchTouchEvent( event );
    }

    /**
     * grpOrType 0 asks for at least one type, 1 for at least one group, and any other value for at
     * least one status.
     */
    public void callGroupToast(int grpOrType){
        try {
            String msg="";
            if (grpOrType == 0){
                msg = "Please select atleast one type";
            }else if(grpOrType == 1){
                msg = "Please select atleast one group";
            }
            else{
                msg = "Please select atleast one status";
            }
            Toast toast= Toast.makeText(this,msg, Toast.LENGTH_SHORT);
            toast.show();
            // keep the toast on screen for three seconds
            CountDownTimer timer = new CountDownTimer(3000, 100) {
                public void onTick(long millisUntilFinished) {toast.show();}
                public void onFinish() {toast.cancel();}
            };
            toast.show();
            timer.start();
        }catch (Exception e){
            Log.e("TAG", "error="+e.toString());
        }
    }

    /**
     * Used when the loaded list has entries but the query matches none of them.
     */
    public void hideRVNoMatchFound(){
        groupRV.setVisibility(View.GONE);
        txt_noData.setVisibility(View.VISIBLE);
        txt_noData.setText("No match found");
    }
    /**
     * Used for both tabs and during search whenever the database returns null or an empty list.
     */
    public void hideRVNoDataAvailable(){
        groupRV.setVisibility(View.GONE);
        txt_noData.setVisibility(View.VISIBLE);
        txt_noData.setText("Data not available");
    }
}
