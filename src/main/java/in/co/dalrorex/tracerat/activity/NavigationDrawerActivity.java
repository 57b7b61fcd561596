/*
 * Runs the main screen after login: a toolbar with a drawer, a row of four tab buttons, and a
 * container that holds one fragment at a time. Each tab press builds a new fragment for that tab,
 * updates the toolbar title and tab colours, and refreshes the notification count shown on the
 * fourth tab. While the screen is in the foreground, a broadcast receiver hides or shows the tab
 * row and refreshes the count. Logout sends the stored token to the server, then clears the local
 * tables and opens the login screen.
 */
package in.co.dalrorex.tracerat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.RetroClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NavigationDrawerActivity extends AppCompatActivity implements currentStatus_Fr.OnFragmentInteractionListener, View.OnClickListener {

    DrawerLayout drawerLayout;
    Toolbar toolbar;
    TextView mToolbarTitle, txtSetting, txtLogout;
    LinearLayout linTab;
    Button[] tabs;
    /**
     * Indexed by tab position: selectTab uses the same index for the title, the tabs array and the
     * fragment choice.
     */
    String[] titles = {"Current Status", "Utilisation", "Map", "Notifications"};
    DBHelper db;
    /**
     * Registered in onResume and unregistered in onPause, so broadcasts only reach it while this
     * screen is in the foreground.
     */
    TabReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        // Setup runs in one try block, so a failure at any step is only logged and every later
        // step in this block is skipped.
        try {
            db = new DBHelper(this);
            receiver = new TabReceiver();
            drawerLayout = findViewById(R.id.drawer_layout);
            toolbar = findViewById(R.id.toolbar);
            mToolbarTitle = findViewById(R.id.txttitle);
            setSupportActionBar(toolbar);
            // The title view fills the toolbar's width with its text on the left, in place of the
            // action bar's default title.
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            mToolbarTitle.setLayoutParams(params);
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color1_Icon_Button));
            // The built-in title is hidden so that only mToolbarTitle is visible.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            });

            linTab = findViewById(R.id.linTab);
            // Button order must match titles and the positions handled in selectTab and onClick.
            tabs = new Button[]{findViewById(R.id.btnCurrentStatus), findViewById(R.id.btnUtilisation),
                    findViewById(R.id.btnMap), findViewById(R.id.btnNotification)};
            for (Button tab : tabs) {
                tab.setOnClickListener(this);
            }
            txtSetting = findViewById(R.id.txtSetting);
            txtLogout = findViewById(R.id.txtLogout);
            txtSetting.setOnClickListener(this);
            txtLogout.setOnClickListener(this);

            // The screen always opens on the Current Status tab (position 0).
            selectTab(0);
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("hide_tab");
            filter.addAction("show_tab");
            // Any action other than hide_tab and show_tab, DELETE_NOTE here, makes the receiver
            // refresh the notification count.
            filter.addAction("DELETE_NOTE");
            // The app sends these with context.sendBroadcast, so the receiver only needs the
            // app's own broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
            // The count is read again on every resume, so changes made on other screens show up
            // when the user returns.
            setNotificationCount();
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    @Override
    public void onPause() {
        try {
            // The catch covers an unregister without a matching register, for example when
            // onResume failed before registering.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCurrentStatus:
                selectTab(0);
                break;
            case R.id.btnUtilisation:
                selectTab(1);
                break;
            case R.id.btnMap:
                selectTab(2);
                break;
            case R.id.btnNotification:
                selectTab(3);
                break;
            case R.id.txtSetting:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Settings is opened as a separate activity; the drawer is closed first so it is
                // shut when the user comes back.
                startActivity(new Intent(NavigationDrawerActivity.this, eventNotificationFR.class));
                break;
            case R.id.txtLogout:
                drawerLayout.closeDrawer(GravityCompat.START);
                showLogoutDialog();
                break;
        }
    }

    /**
     * Positions 0 to 2 pick their own fragments, and any other value falls to the notifications
     * fragment; titles[position] still needs a value from 0 to 3.
     */
    private void selectTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new currentStatus_Fr();
        } else if (position == 1) {
            fragment = new utilization_FR();
        } else if (position == 2) {
            fragment = new mapFR();
        } else {
            fragment = new notificationFR();
        }
        // replace removes whatever fragment is in the container, so only one tab's fragment is
        // attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        mToolbarTitle.setText(titles[position]);
        // Every tab is restyled on each call: the selected one gets the highlighted background and
        // white text, and the rest get the unselected look.
        for (int i = 0; i < tabs.length; i++) {
            if (i == position) {
                tabs[i].setBackground(getResources().getDrawable(R.drawable.tab_selection_bg));
                tabs[i].setTextColor(getResources().getColor(R.color.white));
            } else {
                tabs[i].setBackground(getResources().getDrawable(R.drawable.tab_unselected_bg));
                tabs[i].setTextColor(getResources().getColor(R.color.color1_Icon_Button));
            }
        }
        setNotificationCount();
    }

    private void setNotificationCount() {
        // The label is rebuilt from the database count each time, for example a count of 5 gives
        // "Notifications (5)".
        tabs[3].setText(titles[3] + " (" + db.getCountNotification() + ")");
    }

    private void showLogoutDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(NavigationDrawerActivity.this);
            View mView = getLayoutInflater().inflate(R.layout.custom_logout, null);
            builder.setView(mView);
            final AlertDialog dialog = builder.create();
            // The dialog can only be closed with its own Yes or No button, not with back or an
            // outside tap.
            dialog.setCancelable(false);

            TextView txt_dia = mView.findViewById(R.id.txt_dia);
            txt_dia.setText("Do you want to logout?");
            Button btn_yes = mView.findViewById(R.id.btn_yes);
            Button btn_no = mView.findViewById(R.id.btn_no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    logout();
                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void logout() {
        try {
            // With no stored token, an empty string is sent.
            String token = getSharedPreferences("token", MODE_PRIVATE).getString("tokenserver", "");
            // The local data is cleared and login opened whether or not the server answers.
            RetroClient.getApiService()
                    .getLogout(new JsonRequest().makelogoutRequest(token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> openLogin(), error -> openLogin());
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
            openLogin();
        }
    }

    private void openLogin() {
        // Tables are reset before login opens, and finish removes this screen so back does not
        // return to it.
        db.resetAllTable(NavigationDrawerActivity.this);
        startActivity(new Intent(NavigationDrawerActivity.this, login.class));
        finish();
    }

    @Override
    public void messageFromChildFragment(Uri uri) {
    }

    private class TabReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("hide_tab".equals(action)) {
                    linTab.setVisibility(View.GONE);
                } else if ("show_tab".equals(action)) {
                    linTab.setVisibility(View.VISIBLE);
                } else {
                    // This branch covers every action that is not hide_tab or show_tab.
                    setNotificationCount();
                }
            } catch (Exception e) {
                Log.e("TAG", "error=" + e.toString());
            }
        }
    }
}
