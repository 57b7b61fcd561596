package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.activity.eventNotificationFR;

/** Event settings screen: switches that reach the server, the all switch and the search. */
public class EventSettingsTest extends FleetTest {

    /** Opens the settings from the drawer and waits for the event list. */
    static eventNotificationFR open() {
        NavigationDrawerActivity nav = logIn();
        nav.findViewById(R.id.txtSetting).performClick();
        eventNotificationFR screen = Robolectric.buildActivity(eventNotificationFR.class, started(nav)).setup().get();
        RecyclerView rv = screen.findViewById(R.id.eventNotiRV);
        waitFor(() -> rv.getAdapter() != null);
        return screen;
    }

    /** Each row as "name on|off", in list order. */
    static List<String> states(eventNotificationFR screen) {
        List<String> states = new ArrayList<>();
        for (View row : rows(screen.findViewById(R.id.eventNotiRV))) {
            states.add(((TextView) row.findViewById(R.id.txt)).getText()
                    + (((Switch) row.findViewById(R.id.switchCheck)).isChecked() ? " on" : " off"));
        }
        return states;
    }

    static void toggle(eventNotificationFR screen, int row) {
        rows(screen.findViewById(R.id.eventNotiRV)).get(row).findViewById(R.id.switchCheck).performClick();
    }

    /** Runs the given action and waits until the list has been rebuilt. */
    static void reloadAfter(eventNotificationFR screen, Runnable action) {
        RecyclerView rv = screen.findViewById(R.id.eventNotiRV);
        RecyclerView.Adapter<?> before = rv.getAdapter();
        action.run();
        waitFor(() -> rv.getAdapter() != before);
    }

    @Test
    public void switchesReachTheServerAndTheListReloads() {
        eventNotificationFR screen = open();
        Switch all = screen.findViewById(R.id.switchAll);
        assertEquals(List.of("Over Speed on", "Geofence Exit on", "Low Fuel off", "Low Battery on", "Long Idle off"),
                states(screen));
        assertFalse(all.isChecked());
        // a recycled row (Low Fuel's, rebound to Over Speed) must send nothing for Low Fuel
        RecyclerView rv = screen.findViewById(R.id.eventNotiRV);
        MapFilterTest.bind(rv, rv.findViewHolderForAdapterPosition(2), 0);
        waitForAnswers();
        screen.addData();
        assertEquals(List.of("Over Speed on", "Geofence Exit on", "Low Fuel off", "Low Battery on", "Long Idle off"),
                states(screen));

        reloadAfter(screen, () -> toggle(screen, 2));
        assertEquals(List.of("Over Speed on", "Geofence Exit on", "Low Fuel on", "Low Battery on", "Long Idle off"),
                states(screen));

        reloadAfter(screen, all::performClick);
        assertEquals(List.of("Over Speed on", "Geofence Exit on", "Low Fuel on", "Low Battery on", "Long Idle on"),
                states(screen));
        assertTrue(all.isChecked());

        SearchView search = screen.findViewById(R.id.searchViewEvent);
        search.setQuery("LOW", false);
        assertEquals(List.of("Low Fuel on", "Low Battery on"), states(screen));
        assertEquals(View.INVISIBLE, all.getVisibility());
        search.setQuery("brake", false);
        TextView noData = screen.findViewById(R.id.txt_noData);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("No match found", noData.getText().toString());
    }

    @Test
    public void toggleWhileSearchingChangesTheMatchedEvent() {
        eventNotificationFR screen = open();
        SearchView search = screen.findViewById(R.id.searchViewEvent);
        search.setQuery("low", false);
        // row 1 of the filtered list is Low Battery, the 4th event of the whole list
        toggle(screen, 1);
        // before the server answers, the whole list shows the local change
        search.setQuery("", false);
        List<String> expected = List.of("Over Speed on", "Geofence Exit on", "Low Fuel off", "Low Battery off", "Long Idle off");
        assertEquals(expected, states(screen));
        reloadAfter(screen, () -> { });
        assertEquals(expected, states(screen));
    }
}
