/*
 * Shows the user's event notification settings as a list of on/off rows with a master switch, and
 * keeps them in step with the server. On creation, the list is fetched through Retrofit on an
 * RxJava io thread, and handleResultssetting receives it on the main thread. That handler replaces
 * listEvent and redraws either the rows matching the current search text or the whole list through
 * addData. A change of the master switch, or a call to updateEventNotificationData, posts one
 * state change and fetches the whole list again on success. The master switch is recomputed from
 * listEvent with its listener detached, so the recomputation sends no request of its own.
 */
package in.co.dalrorex.tracerat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.adapter.eventNotiAdapter;
import in.co.dalrorex.tracerat.common.ConnectionDetector;
import in.co.dalrorex.tracerat.model.eventNotificationPojo;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.RetroClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class eventNotificationFR extends AppCompatActivity {

    RecyclerView eventNotiRV;
    TextView txtSearchHint,txt_noData;
    SearchView searchView;
    ImageView searchViewIcon,closeViewIcon;
    Switch switchAll;
    /**
     * Full unfiltered list from the last successful fetch. Search results are separate lists
     * holding the same element objects, which is why update can find a filtered row's element here
     * with indexOf.
     */
    List<eventNotificationPojo.ArrDatum>listEvent = new ArrayList<>();
    eventNotiAdapter eventNotiAdapter;
    DBHelper db;
    JsonRequest jsonRequest;
    ProgressBar dialog;
    ConnectionDetector cd;
    boolean issearchenable = false;
    Switch switchNeetTochange = null;
    /**
     * State sent with the pending update, 1 for on and 0 for off; handleErrorUpdate restores the
     * opposite value.
     */
    int switchNeetTochangests;
    /**
     * Event id of the pending update as a string, or "all" when the master switch sent it.
     */
    String eventNeetTochange;
    /** The requests in flight, disposed of with the screen. */
    CompositeDisposable disposables = new CompositeDisposable();
    private Toolbar toolbar;
    private TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_notification_fr);
        try {
            toolbar = findViewById(R.id.toolbar);
            mToolbarTitle = findViewById(R.id.txttitle);

            setSupportActionBar(toolbar);

            mToolbarTitle.setText(getResources().getString(R.string.txt_setting));

            // Fresh layout params let the custom title span the toolbar width and sit at the left.
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            mToolbarTitle.setLayoutParams(layoutParams);
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color1_Icon_Button));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden so that only the custom TextView shows, next to the up
            // arrow.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            db = new DBHelper(eventNotificationFR.this);
            cd = new ConnectionDetector(eventNotificationFR.this);
            searchView = findViewById(R.id.searchViewEvent);
            // Keeps the search field expanded instead of collapsing into an icon.
            searchView.setIconifiedByDefault(false);
            searchView.setIconified(false);
            txt_noData = findViewById(R.id.txt_noData);
            txtSearchHint = findViewById(R.id.txtSearchHint);
            searchViewIcon = searchView.findViewById(R.id.search_mag_icon);
            // move the search icon to the end of the search bar
            ViewGroup linearLayoutsearchViewmain = (ViewGroup) searchViewIcon.getParent();
            linearLayoutsearchViewmain.removeView(searchViewIcon);
            linearLayoutsearchViewmain.addView(searchViewIcon);
            View searchPlate = searchView.findViewById(R.id.search_plate);
            // Makes the search plate's own background transparent, so the field takes the layout's
            // look.
            searchPlate.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            closeViewIcon = searchView.findViewById(R.id.search_close_btn);
            dialog = findViewById(R.id.dialog);

            // Clearing with the close button resets the query, brings back the hint and search
            // icon, and shows every event again through addData.
            closeViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.setQuery("", true);
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    searchView.clearFocus();
                    addData();
                }
            });


            searchView.setOnQueryTextListener(listener);
            switchAll = findViewById(R.id.switchAll);
            switchAll.setOnCheckedChangeListener(listenerCheck);
            eventNotiRV = findViewById(R.id.eventNotiRV);
            eventNotiRV.setLayoutManager(new LinearLayoutManager(eventNotificationFR.this));
            // Without a connection nothing is fetched, so listEvent stays empty until a later fetch
            // succeeds.
            if (cd.isConnectingToInternet()) {
                getEventNotificationData(true);
            } else {
                Toast.makeText(getApplicationContext(), "Network not available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Drops focus from the search field, which was forced open in onCreate, when the screen
        // comes back.
        searchView.clearFocus();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels any fetch or update still running, so no result handler touches this screen's
        // views after it is gone.
        disposables.dispose();
        super.onDestroy();
    }

    private void getEventNotificationData(boolean isProgressRequire) {
        try {
            // The session token comes from the "token" preferences; a missing one is sent as an
            // empty string.
            SharedPreferences preferences = getSharedPreferences("token", Context.MODE_PRIVATE);
            String token = preferences.getString("tokenserver", "");
            jsonRequest = new JsonRequest();

            // The fetch after a successful update passes false, so only the first load shows the
            // progress bar.
            if (isProgressRequire) {
                dialog.setVisibility(View.VISIBLE);
            }
            // The request runs on an io thread, and results are delivered on the main thread
            // because both handlers change views; failures go to handleError.
            disposables.add(RetroClient.getApiService().getEventNotification(jsonRequest.makeEventNotificationRequest(token)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(pojo -> pojo).subscribe(pojo -> handleResultssetting(pojo), this::handleError));

        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void handleResultssetting(eventNotificationPojo pojo) {
        try {

            // Server status pairs: s 0 with r 1 is success, s 0 with r 3 is no data, and s 1 with
            // r 99 is an expired session; anything else is a generic error.
            if (pojo.getS() == 0 && pojo.getR() == 1) {
                if (listEvent != null && listEvent.size() > 0) {
                    listEvent.clear();
                }
                // listEvent now points to the server's list object rather than to the cleared one.
                listEvent = pojo.getP().getArrData();

                // A search still typed in is applied again, so fresh data does not undo the
                // filtered view. The text is trimmed here, unlike in onQueryTextChange: "door "
                // matches as "door".
                if (searchView.getQuery() != null) {
                    if (searchView.getQuery().toString().trim().length() > 0) {
                        Log.e("TAG","serachhhh");
                        String text = searchView.getQuery().toString().trim().toLowerCase();

                        // INVISIBLE keeps the master switch's space in the layout while a filter
                        // hides it.
                        switchAll.setVisibility(View.INVISIBLE);
                        searchViewIcon.setVisibility(View.GONE);
                        closeViewIcon.setVisibility(View.VISIBLE);
                        txtSearchHint.setVisibility(View.GONE);


                        List<eventNotificationPojo.ArrDatum> temp = new ArrayList();
                        for (int i = 0; i < listEvent.size(); i++) {
                            // Case-insensitive substring match: the query "door" keeps an event
                            // named "Front Door Open".
                            if (listEvent.get(i).getEventName().toLowerCase().contains(text)) {
                                temp.add(listEvent.get(i));
                            }
                        }
                        if (temp.size() > 0) {
                            eventNotiRV.setVisibility(View.VISIBLE);
                            txt_noData.setVisibility(View.GONE);
                            eventNotiAdapter = new eventNotiAdapter(eventNotificationFR.this,eventNotificationFR.this, temp);
                            eventNotiRV.setAdapter(eventNotiAdapter);
                        } else {
                            hideRVNoMatchFound();
                        }


                    } else {
                        switchAll.setVisibility(View.VISIBLE);
                        addData();
                    }

                } else {
                    switchAll.setVisibility(View.VISIBLE);
                    addData();
                }


                Log.e("TAG", "response success");

            } else if (pojo.getS() == 0 && pojo.getR() == 3)

            {
                hideRVNoDataAvailable();
                Toast.makeText(eventNotificationFR.this, "Data not available", Toast.LENGTH_LONG).show();

            } else if (pojo.getS() == 1 && pojo.getR() == 99) {
                db.resetAllTable(eventNotificationFR.this);
                startActivity(new Intent(eventNotificationFR.this, login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Toast.makeText(eventNotificationFR.this, "Session expired", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(eventNotificationFR.this, "Error in fetching API Response. Try again", Toast.LENGTH_LONG).show();
            }
            // The progress bar is hidden after every status branch, but not when an exception
            // skips to the catch.
            if (dialog != null) {
                dialog.setVisibility(View.GONE);
            }
            Log.e("TAG", "response");
        } catch (Exception r) {
            Log.e("TAG", "error=" + r.toString());
        }
    }


    private void handleError(Throwable t) {
        try {
            dialog.setVisibility(View.GONE);
            // The throwable's own text is appended to the message shown.
            Toast.makeText(this, "Error in fetching API Response. Try again" + t, Toast.LENGTH_LONG).show();
        } catch (Exception r) {
            Log.e("TAG", "error=" + r.toString());
        }
    }


    /**
     * Sends one state change, with st 1 to enable and 0 to disable, for eventId or for every event
     * when eventId is "all". It uses the same endpoint as the fetch with a different request body;
     * the reply goes to handleResultEvent, and a failure goes to handleErrorUpdate.
     */
    public void updateEventNotificationData(String eventId,int st,Switch switch1) {
        try {
            // The switch, the requested state and the event are kept in fields for the whole time
            // the update request is in flight, so that a failed update can be undone.
            switchNeetTochange = switch1;
            switchNeetTochangests = st;
            eventNeetTochange = eventId;
            SharedPreferences preferences = getSharedPreferences("token", Context.MODE_PRIVATE);
            String token = preferences.getString("tokenserver", "");
            jsonRequest = new JsonRequest();
            dialog.setVisibility(View.VISIBLE);
            disposables.add(RetroClient.getApiService().getEventNotification(jsonRequest.makeupdateEventNotificationRequest(token,eventId,st)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(pojo -> pojo).subscribe(pojo -> handleResultEvent(pojo), this::handleErrorUpdate));

        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void handleErrorUpdate(Throwable t) {
        try {
            dialog.setVisibility(View.GONE);
            Toast.makeText(this, "Error in fetching API Response. Try again" + t, Toast.LENGTH_LONG).show();
            // The server kept the old state, so it is shown again: for "all" the switch follows the
            // unchanged list; for one event its entry gets its old state and the rows are redrawn.
            if (switchNeetTochange == switchAll) {
                addData();
            } else {
                for (eventNotificationPojo.ArrDatum d : listEvent) {
                    if (String.valueOf(d.getEventId()).equals(eventNeetTochange)) {
                        // The position argument is not used by update, so 0 is passed.
                        update(0, d, 1 - switchNeetTochangests);
                        break;
                    }
                }
                // Redraws the rows from whichever list the current adapter holds.
                eventNotiAdapter.notifyDataSetChanged();
            }
        } catch (Exception r) {
            Log.e("TAG", "error=" + r.toString());
        }
    }

    private void handleResultEvent(eventNotificationPojo pojo) {
        try {
            // On success the list is fetched again, without a progress bar, so rows and master
            // switch show the server's state. This bar is hidden at the end while that fetch is
            // still running.
            if (pojo.getS() == 0 && pojo.getR() == 1) {
                if (cd.isConnectingToInternet()) {
                    getEventNotificationData(false);
                } else {
                    Toast.makeText(getApplicationContext(), "Network not available", Toast.LENGTH_SHORT).show();
                }
            } else if (pojo.getS() == 0 && pojo.getR() == 3) {
                hideRVNoDataAvailable();
                Toast.makeText(eventNotificationFR.this, "Data not available", Toast.LENGTH_LONG).show();
            } else if (pojo.getS() == 1 && pojo.getR() == 99) {
                db.resetAllTable(eventNotificationFR.this);
                startActivity(new Intent(eventNotificationFR.this, login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Toast.makeText(eventNotificationFR.this, "Session expired", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(eventNotificationFR.this, "Error in fetching API Response. Try again", Toast.LENGTH_LONG).show();
            }

            dialog.setVisibility(View.GONE);
        } catch (Exception r) {
            Log.e("TAG", "error=" + r.toString());
        }
    }

    public void addData() {
        try {

            // the "all" switch is on only when every event is enabled
            boolean isEnablee = false;
            // An empty list leaves the master switch off.
            if (listEvent.size() > 0) {
                // Stops at the first disabled event: states 1,1,0 give false and 1,1 give true.
                for (eventNotificationPojo.ArrDatum pd : listEvent) {
                    if (pd.getSts() == 1) {
                        isEnablee = true;

                    } else {
                        isEnablee = false;

                        break;

                    }
                }
            }

            // Detaching the listener keeps setChecked from being taken as a user change and
            // posting an "all" update.
            switchAll.setOnCheckedChangeListener(null);
            switchAll.setChecked(isEnablee);
            switchAll.setOnCheckedChangeListener(listenerCheck);

            // A new adapter over the full list replaces any filtered one.
            eventNotiAdapter = new eventNotiAdapter(eventNotificationFR.this,eventNotificationFR.this, listEvent);
            eventNotiRV.setAdapter(eventNotiAdapter);
            eventNotiRV.setVisibility(View.VISIBLE);
            txt_noData.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }


    /**
     * Reacts to the master switch: on sends "all" with 1, off sends "all" with 0. No request is
     * made without a connection; the switch is set back and a toast is shown.
     */
    CompoundButton.OnCheckedChangeListener listenerCheck = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


            if (isChecked) {

                if (cd.isConnectingToInternet()) {
                    updateEventNotificationData("all", 1,switchAll);


                } else {
                    switchAll.setChecked(false);
                    Toast.makeText(eventNotificationFR.this, "Network not available", Toast.LENGTH_SHORT).show();

                }

            } else {
                if (cd.isConnectingToInternet()) {
                    updateEventNotificationData("all", 0,switchAll);

                } else {
                    switchAll.setChecked(true);
                    Toast.makeText(eventNotificationFR.this, "Network not available", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Writes state st for the event dObj into listEvent and then recomputes the master switch. The
     * position i is not read. If dObj is not an element of listEvent, indexOf gives -1, set
     * throws, and the catch only logs, so nothing changes.
     */
    public void update(int i, eventNotificationPojo.ArrDatum dObj, int st) {
        try {
            // Writes a fresh copy with the new sts into dObj's slot in listEvent (the adapter's
            // position i differs from it while a search filter is active).
            eventNotificationPojo.ArrDatum ndObj = new eventNotificationPojo.ArrDatum();
            ndObj.setEventId(dObj.getEventId());
            ndObj.setEventName(dObj.getEventName());
            ndObj.setSts(st);
            listEvent.set(listEvent.indexOf(dObj), ndObj);
            List<eventNotificationPojo.ArrDatum> temp = new ArrayList();
            // Counts enabled events by adding one placeholder each; only the size of temp is used.
            for (int j = 0; j < listEvent.size(); j++) {
                if (listEvent.get(j).getSts() == 1) {
                    eventNotificationPojo.ArrDatum pd = new eventNotificationPojo.ArrDatum();
                    pd.setSts(dObj.getSts());
                    temp.add(pd);
                }
            }

            // The master switch is on only when the count equals the list size. Three events with
            // three enabled give on; an empty list gives 0 equal to 0 and so on.
            if (listEvent.size() == temp.size()) {
                switchAll.setOnCheckedChangeListener(null);
                switchAll.setChecked(true);
            } else {
                switchAll.setOnCheckedChangeListener(null);
                switchAll.setChecked(false);
            }
            // Reattached once the state is set, matching addData.
            switchAll.setOnCheckedChangeListener(listenerCheck);
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * Filters the visible rows as the search text changes; the full list in listEvent is never
     * modified by filtering.
     */
    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            // Returning false leaves submission to the SearchView's default handling.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            try {
                issearchenable = true;
                String text = newText.toLowerCase();
                if (text != null) {
                    // Non-empty text shows a filtered copy; empty text restores the hint, icon,
                    // master switch and full list.
                    if (text.length() > 0) {
                        switchAll.setVisibility(View.INVISIBLE);
                        searchViewIcon.setVisibility(View.GONE);
                        closeViewIcon.setVisibility(View.VISIBLE);
                        txtSearchHint.setVisibility(View.GONE);


                        List<eventNotificationPojo.ArrDatum> temp = new ArrayList();
                        for (int i = 0; i < listEvent.size(); i++) {
                            if (listEvent.get(i).getEventName().toLowerCase().contains(text)) {
                                temp.add(listEvent.get(i));
                            }
                        }
                        if (temp.size() > 0) {
                            eventNotiRV.setVisibility(View.VISIBLE);
                            txt_noData.setVisibility(View.GONE);
                            eventNotiAdapter = new eventNotiAdapter(eventNotificationFR.this,eventNotificationFR.this, temp);
                            eventNotiRV.setAdapter(eventNotiAdapter);
                        } else {
                            hideRVNoMatchFound();
                        }

                    } else {
                        switchAll.setVisibility(View.VISIBLE);
                        txtSearchHint.setVisibility(View.VISIBLE);
                        searchViewIcon.setVisibility(View.VISIBLE);
                        closeViewIcon.setVisibility(View.GONE);
                        addData();
                    }

                } else {
                    switchAll.setVisibility(View.VISIBLE);
                    txtSearchHint.setVisibility(View.VISIBLE);
                    searchViewIcon.setVisibility(View.VISIBLE);
                    closeViewIcon.setVisibility(View.GONE);
                    addData();
                }
            } catch (Exception e) {
                Log.e("TAG", "error=" + e.toString());
            }
            // True marks the text change as handled by this listener.
            return true;
        }
    };

    // hide the keyboard when touching outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Acts only on UP or MOVE events while an EditText, such as the search field's text box,
        // has focus, and never for views from android.webkit.
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Turns the screen coordinate into the focused view's parent coordinates. With the
            // view at screen x 100 and left 20, a touch at raw x 50 gives 50 + 20 - 100 = -30,
            // which is left of 20, so it lies outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            // A touch outside the focused field's bounds closes the soft keyboard.
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is passed on in every case, so hiding the keyboard does not consume touches.
        return super.dispatchTouchEvent( ev );
    }

    /**
     * Replaces the list with a "No match found" message when a search matches no event name.
     */
    public void hideRVNoMatchFound() {
        eventNotiRV.setVisibility(View.GONE);
        txt_noData.setVisibility(View.VISIBLE);
        txt_noData.setText("No match found");
    }

    /**
     * Replaces the list with the message used when the server reports no data.
     */
    public void hideRVNoDataAvailable() {
        eventNotiRV.setVisibility(View.GONE);
        txt_noData.setVisibility(View.VISIBLE);
        txt_noData.setText("Data not available");
    }
}
