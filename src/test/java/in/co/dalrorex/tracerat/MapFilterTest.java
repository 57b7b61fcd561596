/*
 * Drives the map filter activity that the map's filter button starts for a result, checking that
 * each switch writes its mapsts flag into DBHelper's tables, that rebinding a recycled row writes
 * nothing, and that going back returns result 1000, which reloads the map's markers. The second
 * test calls DBHelper directly to check that getAssetsForMap keeps only assets whose status, group
 * and type are all switched on. The helpers find rows by adapter position and run the looper until
 * a holder for that position exists.
 */
package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.activity.mapFR;
import in.co.dalrorex.tracerat.activity.map_filter;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.settingPojo;

/** Map filter screen and the asset query it feeds. */
public class MapFilterTest extends FleetTest {

    /**
     * The tall screen lets every row of both lists be laid out, so each position has a view holder
     * for the helpers below.
     */
    @Test
    @Config(qualifiers = "h1000dp") // room for every row of both lists
    public void filterSwitchesSearchAndBackReloadTheMap() {
        NavigationDrawerActivity main = MapTest.logInWithStatus();
        DBHelper db = new DBHelper(main);
        mapFR map = MapTest.openMap(main);
        map.getView().findViewById(R.id.fab_filter).performClick();
        // The map starts the filter for a result; its intent is kept both to build the filter
        // activity and later to hand the result back.
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(map_filter.class.getName(), sent.intent.getComponent().getClassName());
        map_filter filter = Robolectric.buildActivity(map_filter.class, sent.intent).setup().get();

        // statuses Working, Idle, Stopped, Offline: the last one on cannot go off
        RecyclerView statuses = filter.findViewById(R.id.vehStsRV);
        // Working, Stopped and Offline go off first, leaving Idle as the only status on, so
        // switching Idle off is refused with a toast.
        switchAt(statuses, 0).performClick();
        switchAt(statuses, 2).performClick();
        switchAt(statuses, 3).performClick();
        switchAt(statuses, 1).performClick();
        assertEquals("Please select atleast one status", ShadowToast.getTextOfLatestToast());
        assertTrue(switchAt(statuses, 1).isChecked());
        // Working and Offline back on leaves only Stopped off, giving flags 1, 1, 0, 1 in list
        // order.
        switchAt(statuses, 0).performClick();
        switchAt(statuses, 3).performClick();
        List<Integer> stsMap = new ArrayList<>();
        for (settingPojo.StsClr s : db.getStatusColor(0, 0)) stsMap.add(s.getMapsts());
        assertEquals(List.of(1, 1, 0, 1), stsMap);
        // a recycled row (Stopped's, rebound to Working) must not switch Stopped on
        bind(statuses, row(statuses, 2), 0);
        assertEquals(0, db.getStatusColor(0, 0).get(2).getMapsts());

        // types (the first tab): one off clears the all switch, the all switch turns every one on
        RecyclerView list = filter.findViewById(R.id.groupRV);
        Switch all = filter.findViewById(R.id.switchAll);
        assertTrue(all.isChecked());
        // Turning row 2 off both clears the all switch and writes 0 to that type's row in the
        // table.
        switchAt(list, 2).performClick();
        assertFalse(all.isChecked());
        assertEquals(0, db.getCS_Type().get(2).getMapsts());
        // a recycled row (Excavator's, rebound to the switched-off Crane) must not switch Excavator off
        bind(list, row(list, 0), 2);
        assertEquals(1, db.getCS_Type().get(0).getMapsts());
        // The all switch puts row 2 back on in the view and in the table.
        all.performClick();
        assertTrue(switchAt(list, 2).isChecked());
        assertEquals(1, db.getCS_Type().get(2).getMapsts());

        // groups: the all switch cannot go off; search, switch a found group off, no match
        filter.findViewById(R.id.btnGrp).performClick();
        assertEquals("Pune Site", rowText(list, 0));
        all.performClick();
        assertEquals("Please select atleast one group", ShadowToast.getTextOfLatestToast());
        assertTrue(all.isChecked());
        SearchView search = filter.findViewById(R.id.searchViewCs);
        // "nash" matches only Nashik Yard; while a search is active the all switch is hidden.
        search.setQuery("nash", false);
        assertEquals(View.INVISIBLE, all.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        switchAt(list, 0).performClick();
        assertEquals("Nashik Yard", rowText(list, 0));
        // The filtered row 0 is the group stored at index 2, so the switch writes to the full
        // list's entry, not to position 0.
        assertEquals(0, db.getCS_Group().get(2).getMapsts());
        search.setQuery("zzz", false);
        assertEquals("No match found", ((TextView) filter.findViewById(R.id.txt_noData)).getText().toString());
        // a recycled row (Pune Site's, rebound to the switched-off Nashik Yard) must not switch Pune Site off
        search.setQuery("", false);
        bind(list, row(list, 0), 2);
        assertEquals(1, db.getCS_Group().get(0).getMapsts());

        filter.onBackPressed();
        // Back sets result code 1000; handing it to the main activity the way the system would
        // makes the map reload.
        assertEquals(1000, shadowOf(filter).getResultCode());
        shadowOf(main).receiveResult(sent.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Markers left after Stopped, Crane and Nashik Yard were switched off, sorted by title.
        assertEquals(List.of("MH04GH3456", "MH04JK7890", "MH12AB1234", "MH12CD5678"), MapTest.titles(map));
    }

    @Test
    public void assetsForMapKeepOnlyEnabledStatusesGroupsAndTypes() {
        DBHelper db = new DBHelper(MapTest.logInWithStatus());
        // With the status keyed 8 switched off, four assets remain.
        db.updateStatusMapTB(8, 0);
        assertEquals(List.of(102, 103, 105, 107), mapIds(db));
        db.updateStatusMapTB(8, 1);
        // Status 8 on again, groups 1 and 2 and type 3 off leave a single asset.
        db.updateCSGRP_MapSts(1, 0);
        db.updateCSGRP_MapSts(2, 0);
        db.updateCSType_MapSts(3, 0);
        assertEquals(List.of(106), mapIds(db));
    }

    /**
     * Feeds getAssetsForMap the enabled statuses, groups and types read from the same database,
     * and sorts the ids so the check does not depend on query order.
     */
    static List<Integer> mapIds(DBHelper db) {
        List<Integer> ids = new ArrayList<>();
        for (currentStatusPojo.VehArr v : db.getAssetsForMap(db.getStatusColor(0, 3), db.getCS_GroupForMap(), db.getCS_TypeForMap())) {
            ids.add(v.getVehId());
        }
        ids.sort(null);
        return ids;
    }

    /**
     * A holder exists only after a layout pass run by the looper, so this waits instead of reading
     * once.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    static Switch switchAt(RecyclerView list, int position) {
        return row(list, position).itemView.findViewById(R.id.switchCheck);
    }

    static String rowText(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.txt)).getText().toString();
    }

    /**
     * The raw Adapter cast lets a wildcard-typed holder go to bindViewHolder, the public entry
     * that runs onBindViewHolder as RecyclerView does when it reuses a row.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, position);
    }
}
