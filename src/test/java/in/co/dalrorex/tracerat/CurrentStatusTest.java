/*
 * Robolectric tests of the current-status tab, run against the FleetServer stub. Tests that need
 * other data build a changed copy of the stub's JSON with data(), then restart() the server on the
 * port named by the tracerat.url system property before logging in. Tests wait for a visible
 * result, mostly the total of 7, before asserting, because the data arrives after logIn returns.
 */
package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import fleetserver.FleetServer;
import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.activity.vehicleCS;
import in.co.dalrorex.tracerat.activity.vehicle_cs_util_filter;

/** The current-status tab and the rules its screen rests on. */
public class CurrentStatusTest extends FleetTest {

    /** Totals per status, the group list, the switch to types, search by name. */
    @Test
    public void currentStatusTabShowsTotalsGroupsTypesAndSearch() {
        NavigationDrawerActivity main = logIn();
        waitFor(() -> text(main, R.id.txtTotalAssetVal).equals("7"));
        // The order is working, idle, stopped, offline; 3 + 1 + 2 + 1 = 7, the total above.
        assertEquals(List.of("3", "1", "2", "1"), List.of(text(main, R.id.txtWorkingVal),
                text(main, R.id.txtIdleVal), text(main, R.id.txtStoppedVal), text(main, R.id.txtOfflineVal)));
        RecyclerView list = main.findViewById(R.id.rv_CS);
        // Rows are in the order the screen lists them; the group counts 3 + 2 + 2 also add up to
        // 7.
        assertEquals(List.of("Pune Site", "Mumbai Depot", "Nashik Yard"), texts(list, R.id.txtGroup));
        assertEquals(List.of("3", "2", "2"), texts(list, R.id.txtGroupTotalCount));

        SearchView search = main.findViewById(R.id.searchViewCs);
        // Upper-case "DEPOT" still matches "Mumbai Depot", so the search ignores case.
        search.setQuery("DEPOT", false);
        assertEquals(List.of("Mumbai Depot"), texts(list, R.id.txtGroup));

        // the switch to types clears the query
        main.findViewById(R.id.GroupTypeRB).performClick();
        assertEquals("", search.getQuery().toString());
        assertEquals(List.of("Excavator", "Backhoe Loader", "Crane"), texts(list, R.id.txtGroup));
        // All three working vehicles are Excavators, so the other type rows show 0.
        assertEquals(List.of("3", "0", "0"), texts(list, R.id.txtWorkingVal));
        search.setQuery("loader", false);
        assertEquals(List.of("Backhoe Loader"), texts(list, R.id.txtGroup));

        // In type mode a group name matches no row, so the list hides and the empty text shows
        // instead.
        search.setQuery("Pune", false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("No match found", text(main, R.id.txt_noData));
    }

    /** Status names and colours of the settings label and tint the totals and each group row. */
    @Test
    public void statusNamesAndColoursComeFromSettings() throws IOException {
        // Entries 0 to 3 of sts_clr are overwritten in order, and the loop below pairs them with
        // working, idle, stopped and offline.
        restart(data(d -> {
            String[][] stsClr = {{"Running", "#102030"}, {"Waiting", "#405060"}, {"Parked", "#708090"}, {"No signal", "#A0B0C0"}};
            for (int i = 0; i < 4; i++) {
                JsonObject sts = account(d).getAsJsonObject("settings").getAsJsonArray("sts_clr").get(i).getAsJsonObject();
                sts.addProperty("sts_name", stsClr[i][0]);
                sts.addProperty("clr_code", stsClr[i][1]);
            }
        }));
        NavigationDrawerActivity main = logIn();
        waitFor(() -> text(main, R.id.txtTotalAssetVal).equals("7"));
        View row = rows(main.findViewById(R.id.rv_CS)).get(0);
        // The same four checks run on the totals header, reached as the parent of
        // linMainTotalAssetCS, and on the first group row.
        for (View screen : List.of((View) main.findViewById(R.id.linMainTotalAssetCS).getParent(), row)) {
            assertStatus(screen, R.id.txtWorkingLable, R.id.imgWorking, "Running", "#102030");
            assertStatus(screen, R.id.txtIdleLable, R.id.imgIdle, "Waiting", "#405060");
            assertStatus(screen, R.id.txtStoppedLable, R.id.imgStopped, "Parked", "#708090");
            assertStatus(screen, R.id.txtOfflineLable, R.id.imgOffline, "No signal", "#A0B0C0");
        }
    }

    /** idle_sts 0 hides idle in the totals, the group rows and the vehicle status filter. */
    @Test
    public void idleOffHidesIdleStatus() throws IOException {
        // Only cmn_setting.idle_sts changes; all other stub data stays the same.
        restart(data(d -> setting(d).addProperty("idle_sts", 0)));
        NavigationDrawerActivity main = logIn();
        waitFor(() -> text(main, R.id.txtTotalAssetVal).equals("7"));
        assertEquals(View.GONE, main.findViewById(R.id.relIdle).getVisibility());
        // Idle is hidden both in the totals and inside a group row.
        assertEquals(View.GONE, rows(main.findViewById(R.id.rv_CS)).get(0).findViewById(R.id.relIdleMain).getVisibility());

        vehicleCS vehicles = openFirstRow(main);
        vehicles.findViewById(R.id.imgfilter).performClick();
        // The filter screen is built from what the filter click started, as the app would open it.
        vehicle_cs_util_filter filter = Robolectric.buildActivity(vehicle_cs_util_filter.class, started(vehicles)).setup().get();
        // Idle is missing from the three statuses listed.
        assertEquals(List.of("Working", "Stopped", "Offline"), texts(filter.findViewById(R.id.vehStsRV), R.id.txt));
    }

    /** An answer s=0, r=3 (no vehicles) shows "Data not available" and stamps the update time. */
    @Test
    public void noVehiclesShowsDataNotAvailable() throws IOException {
        // Replaces the vehicle list with an empty array; the toast is the first sign that the
        // answer came back.
        restart(data(d -> d.add("vehicles", new JsonArray())));
        NavigationDrawerActivity main = logIn();
        waitFor(() -> "Data not available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.rv_CS).getVisibility());
        assertEquals("Data not available", text(main, R.id.txt_noData));
        // The update time is stamped even though no vehicles came back: a day with suffix, a month
        // word, a four-digit year and a 12-hour time with AM or PM.
        assertTrue(text(main, R.id.last_update).matches("Last Updated on \\d+(st|nd|rd|th) \\w+ \\d{4}, \\d\\d:\\d\\d [AP]M"));
    }

    /** DBHelper.convertDate, the "Last Updated on" text: day suffixes by the day's last digit, "th" for 11-13. */
    @Test
    public void lastUpdatedOnDaySuffixes() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        Calendar cal = Calendar.getInstance();
        // Day 22 ends in 2, so it gets "nd"; 21:05 prints as 09:05 PM, a zero-padded 12-hour
        // clock.
        cal.set(2026, Calendar.MARCH, 22, 21, 5, 0);
        assertEquals("22nd March 2026, 09:05 PM", db.convertDate(cal.getTimeInMillis()));
        // Days 11, 12 and 13 end in 1, 2 and 3 yet take "th", unlike 1 ("st") and 3 ("rd").
        String[] expected = {"1st", "3rd", "4th", "11th", "12th", "13th"};
        int[] days = {1, 3, 4, 11, 12, 13};
        for (int i = 0; i < days.length; i++) {
            // Only the day moves; the time stays 21:05, so each expected string ends in 09:05 PM.
            cal.set(Calendar.DAY_OF_MONTH, days[i]);
            assertEquals(expected[i] + " March 2026, 09:05 PM", db.convertDate(cal.getTimeInMillis()));
        }
    }

    static void assertStatus(View screen, int label, int icon, String name, String colour) {
        assertEquals(name, ((TextView) screen.findViewById(label)).getText().toString());
        // The icon must carry a PorterDuffColorFilter equal to one built from the settings colour
        // in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) screen.findViewById(icon)).getColorFilter());
    }

    /** Waits for the current-status data, then opens the first row of its list as the app does. */
    static vehicleCS openFirstRow(NavigationDrawerActivity main) {
        // Waits first so the list has rows to click.
        waitFor(() -> text(main, R.id.txtTotalAssetVal).equals("7"));
        rows(main.findViewById(R.id.rv_CS)).get(0).performClick();
        // vehicleCS is built from the activity the row click started, not started directly.
        return Robolectric.buildActivity(vehicleCS.class, started(main)).setup().get();
    }


    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Collects the given text view of every row, in row order.
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static JsonObject account(JsonObject data) {
        // Every helper edits the first account only.
        return data.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    static JsonObject setting(JsonObject data) {
        return account(data).getAsJsonObject("settings").getAsJsonObject("cmn_setting");
    }

    /** A copy of the stub server's data file with a change, written to a temporary file. */
    static String data(Consumer<JsonObject> change) throws IOException {
        // The path is relative to the working directory the tests run in.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/fleetserver/fleet-data.json"))).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("fleet-data", ".json");
        // The copy is deleted when the JVM exits, so each call leaves no file behind.
        file.toFile().deleteOnExit();
        Files.writeString(file, data.toString(), StandardCharsets.UTF_8);
        return file.toString();
    }

    static void restart(String dataFile) throws IOException {
        // Stops the running stub first so its port is free for the new one.
        FleetServer.stop();
        // the port that the build's tracerat.url names
        FleetServer.start(URI.create(System.getProperty("tracerat.url")).getPort(), dataFile);
    }
}
