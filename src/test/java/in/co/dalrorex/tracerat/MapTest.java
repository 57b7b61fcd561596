/*
 * Tests the map tab: which markers appear given the stored group and type flags, a search that
 * moves the camera to a vehicle and opens its info window, the home button, and a timed refresh
 * that refetches current status without resetting those flags. No view shows the markers, so they
 * are read by reflection from the fragment's mClusterManager, and the GoogleMap is obtained
 * through getMapAsync with the looper run until the callback fires. logInWithStatus must finish
 * before openMap, since markers come from the status rows it waits for.
 */
package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.activity.mapFR;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.session.SM_CS;

/** Map tab and the current-status refresh it makes. */
public class MapTest extends FleetTest {

    @Test
    public void mapShowsFilteredVehiclesFindsOneAndGoesHome() {
        NavigationDrawerActivity main = logInWithStatus();
        new DBHelper(main).updateCSGRP_MapSts(1, 0); // the user's map filter hides group Pune Site
        mapFR map = openMap(main);
        // Pune Site's vehicles are absent; titles are sorted.
        assertEquals(List.of("MH04GH3456", "MH04JK7890", "MH15LM2345", "MH15NP6789"), titles(map));

        SearchView search = map.getView().findViewById(R.id.searchViewMap);
        RecyclerView results = map.getView().findViewById(R.id.rvVehicle);
        // "jk" matches only MH04JK7890; clicking its result row centres the camera on it, opens
        // its info window and hides the results.
        search.setQuery("jk", false);
        waitFor(() -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();
        GoogleMap googleMap = googleMap(map);
        assertAt(19.2183, 72.9781, googleMap.getCameraPosition().target);
        assertTrue("info window", marker(map, "MH04JK7890").isInfoWindowShown());
        assertEquals(View.GONE, results.getVisibility());

        // A vehicle that exists but sits in the hidden group gets its own toast, distinct from the
        // no-match toast below.
        search.setQuery("MH12AB1234", false);
        assertEquals("Group/Type is disabled for searched vehicle", ShadowToast.getTextOfLatestToast());
        search.setQuery("MH99", false);
        assertEquals("No match found", ShadowToast.getTextOfLatestToast());

        map.getView().findViewById(R.id.fab_home).performClick();
        assertAt(18.5204, 73.8567, googleMap.getCameraPosition().target);
        // Home also resets the zoom, compared exactly.
        assertEquals(10f, googleMap.getCameraPosition().zoom, 0f);
    }

    @Test
    public void refreshFromMapKeepsTheMapFilter() {
        NavigationDrawerActivity main = logInWithStatus();
        DBHelper db = new DBHelper(main);
        db.updateCSGRP_MapSts(3, 0);
        db.updateCSType_MapSts(2, 0);
        mapFR map = openMap(main);
        // Setting the stored fetch stamp to 1 makes the last fetch look old, so the timer fetches
        // again; the wait ends once a newer stamp replaces it.
        new SM_CS(main).createCSSession(1); // the last fetch is long past
        map.startTimer();
        waitFor(() -> new SM_CS(main).getCSSession() > 1);

        List<Integer> groups = new ArrayList<>(), types = new ArrayList<>();
        for (currentStatusPojo.GrpArr g : db.getCS_Group()) groups.add(g.getMapsts());
        for (currentStatusPojo.TypeArr t : db.getCS_Type()) types.add(t.getMapsts());
        // Group 3 and type 2 remain off after the refresh rewrote the status tables.
        assertEquals(List.of(1, 1, 0), groups);
        assertEquals(List.of(1, 0, 1), types);
        assertEquals(List.of("MH04GH3456", "MH12AB1234", "MH12EF9012"), titles(map));
    }

    /** Logs in and waits until the current-status tab has stored the fleet's status. */
    static NavigationDrawerActivity logInWithStatus() {
        NavigationDrawerActivity main = logIn();
        DBHelper db = new DBHelper(main);
        // Both conditions are needed: the group rows and the session stamp are each stored once
        // the current-status answer has been handled.
        waitFor(() -> db.getCS_Group().size() > 0 && new SM_CS(main).getCSSession() > 0);
        return main;
    }

    /** Opens the map tab and waits until its markers are drawn. */
    static mapFR openMap(NavigationDrawerActivity main) {
        main.findViewById(R.id.btnMap).performClick();
        // The fragment swap runs on the looper, so the container is polled until it holds the map.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof mapFR);
        mapFR map = (mapFR) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Returns only once at least one marker is drawn, so callers can read titles straight
        // away.
        waitFor(() -> !markers(map).isEmpty());
        return map;
    }

    /** Sorted titles of the map's markers. */
    static List<String> titles(mapFR map) {
        List<String> titles = new ArrayList<>();
        for (Marker m : markers(map)) titles.add(m.getTitle());
        // Sorting removes any dependence on the order of the cluster manager's collection.
        titles.sort(null);
        return titles;
    }

    static Marker marker(mapFR map, String title) {
        for (Marker m : markers(map)) if (title.equals(m.getTitle())) return m;
        throw new AssertionError("no marker " + title);
    }

    // no view shows the markers: they are read from the screen's cluster manager
    static Collection<Marker> markers(mapFR map) {
        try {
            Field f = mapFR.class.getDeclaredField("mClusterManager");
            f.setAccessible(true);
            ClusterManager<?> clusterManager = (ClusterManager<?>) f.get(map);
            // Before the map is ready the manager is null; returning an empty list lets waitFor
            // keep polling instead of failing.
            return clusterManager == null ? List.of() : clusterManager.getMarkerCollection().getMarkers();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static GoogleMap googleMap(mapFR map) {
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        waitFor(() -> googleMap[0] != null);
        return googleMap[0];
    }

    static void assertAt(double lat, double lon, LatLng at) {
        assertEquals(lat, at.latitude, 1e-9);
        assertEquals(lon, at.longitude, 1e-9);
    }
}
