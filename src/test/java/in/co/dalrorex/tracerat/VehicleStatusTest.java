/*
 * Checks the vehicle list of a group or type, its status filter screen, DBHelper.getAssets with
 * its status switches, the rod icon and the "Last update" text. The stub data and helpers come
 * from CurrentStatusTest: openFirstRow opens the first row's vehicleCS, and restart brings the
 * stub server back with altered data. The filter test starts vehicle_cs_util_filter from the
 * intent the list screen recorded and hands its result back. lastUpdateTextByAge sets the device
 * zone and the login's stored zone to the same value and restores the device zone afterwards.
 */
package in.co.dalrorex.tracerat;

import static in.co.dalrorex.tracerat.CurrentStatusTest.assertStatus;
import static in.co.dalrorex.tracerat.CurrentStatusTest.data;
import static in.co.dalrorex.tracerat.CurrentStatusTest.openFirstRow;
import static in.co.dalrorex.tracerat.CurrentStatusTest.restart;
import static in.co.dalrorex.tracerat.CurrentStatusTest.text;
import static in.co.dalrorex.tracerat.CurrentStatusTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.activity.vehicleCS;
import in.co.dalrorex.tracerat.activity.vehicle_cs_util_filter;
import in.co.dalrorex.tracerat.adapter.vehicleCSAdapter;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.settingPojo;

/** The vehicle list of a group or type, its status filter and the rules they rest on. */
public class VehicleStatusTest extends FleetTest {

    /** A group's and a type's vehicles with status, colour, fuel, icons and last update; search by number. */
    @Test
    public void vehicleListOfGroupAndType() {
        NavigationDrawerActivity main = logIn();
        // The first group in the list is Pune Site, with its three vehicles.
        vehicleCS screen = openFirstRow(main);
        assertEquals("Pune Site", text(screen, R.id.txttitle));
        RecyclerView list = screen.findViewById(R.id.vehicleCSRV);
        assertEquals(List.of("MH12AB1234", "MH12CD5678", "MH12EF9012"), texts(list, R.id.txtVehNo));
        // Row 0 is working and row 2 is stopped, and the stopped vehicle has no fuel sensor.
        View working = rows(list).get(0), stopped = rows(list).get(2);
        assertStatus(working, R.id.txtVehSts, R.id.imgVehSts, "Working", "#2E7D32");
        assertStatus(stopped, R.id.txtVehSts, R.id.imgVehSts, "Stopped", "#C62828");
        assertEquals("64 % ", rowText(working, R.id.txtFuelInPercent));
        assertEquals("192 Ltrs ", rowText(working, R.id.txtFuelInltr));
        // Icons are compared by the resource id each drawable was created from.
        assertEquals(R.drawable.ic_rod_both_0, icon(working, R.id.imgRod));
        assertEquals(R.drawable.ic_battery_1, icon(working, R.id.imgBattery));
        assertEquals(R.drawable.ic_gps_1, icon(working, R.id.imgGps));
        // The stub's update time and the time of the run are not fixed against each other, so
        // every form of the text is accepted.
        assertTrue(rowText(working, R.id.txtLastUpdate).matches("Last update - (Just Now|\\d+ minutes ago"
                + "|\\d+ hours \\d+ minutes ago|(Today at |Yesterday at |\\d\\d/\\d\\d/\\d{4} )\\d\\d:\\d\\d [AP]M)"));
        // no fuel sensor
        assertEquals(View.INVISIBLE, stopped.findViewById(R.id.txtFuelInPercent).getVisibility());
        assertEquals(View.GONE, stopped.findViewById(R.id.imgRod).getVisibility());
        // The stopped row shows a different battery icon from the working one.
        assertEquals(R.drawable.ic_battery_2, icon(stopped, R.id.imgBattery));

        SearchView search = screen.findViewById(R.id.searchView);
        search.setQuery("cd56", false);
        assertEquals(List.of("MH12CD5678"), texts(list, R.id.txtVehNo));
        // No Pune Site vehicle matches "MH04", so the list is hidden and the no-data text shows.
        search.setQuery("MH04", false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_noData).getVisibility());

        // In type mode the first row is Excavator, whose vehicles include ones from other groups.
        main.findViewById(R.id.GroupTypeRB).performClick();
        vehicleCS excavators = openFirstRow(main);
        assertEquals("Excavator", text(excavators, R.id.txttitle));
        assertEquals(List.of("MH12AB1234", "MH04GH3456", "MH15LM2345"),
                texts(excavators.findViewById(R.id.vehicleCSRV), R.id.txtVehNo));
    }

    /** A status switched off in the filter is left out on return; leaving the list switches it on again. */
    @Test
    public void statusSwitchedOffIsLeftOut() {
        NavigationDrawerActivity main = logIn();
        vehicleCS screen = openFirstRow(main);
        screen.findViewById(R.id.imgfilter).performClick();
        // The filter screen is started for a result, so it is built here from the recorded
        // request.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        vehicle_cs_util_filter filter = Robolectric.buildActivity(vehicle_cs_util_filter.class, request.intent).setup().get();
        RecyclerView statuses = filter.findViewById(R.id.vehStsRV);
        // The four statuses in list order; index 2 is Stopped.
        assertEquals(List.of("Working", "Idle", "Stopped", "Offline"), texts(statuses, R.id.txt));
        rows(statuses).get(2).findViewById(R.id.switchCheck).performClick();
        filter.onBackPressed();
        // Delivers the filter's result code and intent to the list screen.
        shadowOf(screen).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // With Stopped switched off, MH12EF9012 is left out.
        assertEquals(List.of("MH12AB1234", "MH12CD5678"), texts(screen.findViewById(R.id.vehicleCSRV), R.id.txtVehNo));

        // Leaving the list switches Stopped on again, so the next list shows all three vehicles.
        screen.onBackPressed();
        vehicleCS again = openFirstRow(main);
        assertEquals(3, texts(again.findViewById(R.id.vehicleCSRV), R.id.txtVehNo).size());
    }

    /** DBHelper.getAssets: all rows (from 0), or one group's or type's rows with the statuses switched on for that mode. */
    @Test
    public void getAssetsFiltersByGroupOrTypeAndStatusSwitches() {
        DBHelper db = new DBHelper(logIn());
        // Waits for the login's fetch to store all seven vehicles; a first argument of 0 returns
        // every row.
        waitFor(() -> db.getAssets(0, 0, 0, null).size() == 7);
        // stopped (3) off for groups, offline (7) off for types, idle (2) off on the map
        db.updateStatusTB(3, 0, 0);
        db.updateStatusTB(7, 0, 1);
        db.updateStatusMapTB(2, 0);
        // From these calls: with a second argument of 1, the first argument picks the group (0) or
        // type (1) switches; with 3 the map switches apply; with 0 no switch removes anything.
        assertEquals(List.of(8, 2, 7), stsIds(db.getStatusColor(0, 1)));
        assertEquals(List.of(8, 2, 3), stsIds(db.getStatusColor(1, 1)));
        assertEquals(List.of(8, 3, 7), stsIds(db.getStatusColor(0, 3)));
        assertEquals(List.of(8, 2, 3, 7), stsIds(db.getStatusColor(1, 0)));
        // Group 1 with Stopped off in group mode keeps vehicles 101 and 102.
        assertEquals(List.of(101, 102), vehIds(db.getAssets(1, 1, 0, db.getStatusColor(0, 1))));
        // Type 3 in type mode with Offline off keeps 103 and 107.
        assertEquals(List.of(103, 107), vehIds(db.getAssets(1, 3, 1, db.getStatusColor(1, 1))));
        assertEquals(List.of(102), vehIds(db.getAssets(1, 2, 1, db.getStatusColor(1, 1))));
        // every status off: nothing
        assertEquals(List.of(), vehIds(db.getAssets(1, 1, 0, new ArrayList<>())));
    }

    /** The rod icon of a vehicle with a fuel sensor by its two rod states: rod 1, rod 2, none when both are 1. */
    @Test
    public void rodIconByRodStates() throws IOException {
        restart(data(d -> {
            // The rod states of the first three vehicles, as pairs of rod 1 and rod 2. All three
            // get a fuel sensor, so only the rods differ.
            int[][] rods = {{0, 1}, {1, 0}, {1, 1}};
            for (int i = 0; i < 3; i++) {
                JsonObject vehicle = d.getAsJsonArray("vehicles").get(i).getAsJsonObject();
                vehicle.addProperty("fl_sts", 1);
                vehicle.addProperty("fl_rod1_sts", rods[i][0]);
                vehicle.addProperty("fl_rod2_sts", rods[i][1]);
            }
        }));
        List<View> rows = rows(openFirstRow(logIn()).findViewById(R.id.vehicleCSRV));
        assertEquals(R.drawable.ic_rod_1_0, icon(rows.get(0), R.id.imgRod));
        assertEquals(R.drawable.ic_rod_2_0, icon(rows.get(1), R.id.imgRod));
        // With both rods at 1 the rod icon is hidden, yet the fuel percentage still shows.
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.imgRod).getVisibility());
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.txtFuelInPercent).getVisibility());
    }

    /**
     * vehicleCSAdapter's "Last update" text by the age of the vehicle's time. The adapter reads the clock and finds
     * yesterday in the login's zone (Asia/Kolkata from the server), then parses them back in the device's: both are
     * set here to one zone where it is now about noon, so every case falls on the day it names whenever the test runs.
     */
    @Test
    public void lastUpdateTextByAge() {
        NavigationDrawerActivity main = logIn();
        // The clock in seconds, the unit the adapter parses.
        long now = System.currentTimeMillis() / 1000;
        // Minutes to add to UTC so that local time is noon. For example, at 03:30 UTC, 210 minutes
        // past midnight, the offset is 510, which gives GMT+08:30.
        int offset = 720 - (int) (now / 60 % 1440);
        String zone = String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60);
        TimeZone device = TimeZone.getDefault();
        // The device zone changes for the whole JVM, so it is restored in finally for the tests
        // that follow.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        try {
            // The adapter works out "yesterday" in the login's zone, so that zone is set to the
            // device zone here.
            new DBHelper(main).getWritableDatabase().execSQL("UPDATE login SET t_zone = ?", new Object[]{zone});
            // An empty list is enough, since only getLastStatusUpdate is called.
            vehicleCSAdapter adapter = new vehicleCSAdapter(main, new ArrayList<>());
            // The date three days back, formatted in the zone set above, to match the last case.
            String older = new SimpleDateFormat("dd/MM/yyyy").format(new Date((now - 3 * 86400) * 1000));
            // Worked: 310 s gives "5 minutes ago", and 9010 s (2 h 30 min 10 s) gives "2 hours 30
            // minutes ago". Eight hours before noon is 04:00 AM today, and one day back is noon
            // yesterday.
            Object[][] cases = {{10, "Just Now"}, {310, "5 minutes ago"}, {9010, "2 hours 30 minutes ago"},
                    {8 * 3600, "Today at 04:00 AM"}, {86400, "Yesterday at 12:00 PM"}, {3 * 86400, older + " 12:00 PM"}};
            for (Object[] c : cases) {
                assertEquals(c[1], adapter.getLastStatusUpdate(String.valueOf(now - (int) c[0])));
            }
        } finally {
            TimeZone.setDefault(device);
        }
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row, int id) {
        // The resource id the image's drawable was created from, so an icon is compared by id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Vehicle ids in list order, so that a getAssets result can be compared with a plain list.
     */
    static List<Integer> vehIds(List<currentStatusPojo.VehArr> vehicles) {
        List<Integer> ids = new ArrayList<>();
        vehicles.forEach(v -> ids.add(v.getVehId()));
        return ids;
    }

    /**
     * Status ids in list order, for comparing the result of getStatusColor.
     */
    static List<Integer> stsIds(List<settingPojo.StsClr> statuses) {
        List<Integer> ids = new ArrayList<>();
        statuses.forEach(s -> ids.add(s.getStsId()));
        return ids;
    }
}
