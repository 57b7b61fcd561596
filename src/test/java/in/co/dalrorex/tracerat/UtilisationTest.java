/*
 * Checks the utilisation tab and the vehicle utilisation screen against the stub server's data.
 * openTab, column and assertUtilRow read what the screens show. tint and layer1 compare the colour
 * filter on a progress bar's layer 1, the layer these tests check for the level colour. The level
 * test stores labels straight through DBHelper to check the parse, then checks the colour choice
 * through utilization_FR.checkMinMax. The last test moves the stored fetch time back with
 * makeStale, so the tab and then the vehicle screen each fetch again. The helpers are static so
 * that other tests can use them.
 */
package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.activity.utilization_FR;
import in.co.dalrorex.tracerat.activity.vehicleUtilization;
import in.co.dalrorex.tracerat.model.settingPojo;
import in.co.dalrorex.tracerat.session.SM_CS;
import in.co.dalrorex.tracerat.session.SM_Util;

/**
 * Utilisation tab and vehicle utilisation screen and the rules they rest on: level
 * bands from the level labels, and a new utilisation answer replacing the stored one. Stub data:
 * summary 48/49/49 %, levels 0-40% red, 41-70% orange, 71-100% green.
 */
// tall enough for the lists below the summary to get rows
@Config(qualifiers = "h3000dp")
public class UtilisationTest extends FleetTest {

    /**
     * The level colours the stub data gives: red for 0-40 %, orange for 41-70 %, green for 71-100
     * %.
     */
    static final String RED = "#E53935", ORANGE = "#FB8C00", GREEN = "#43A047";
    /**
     * MH12AB1234, MH12CD5678 and MH12EF9012 in list order, as text, so the rows read by column can
     * be compared as a string.
     */
    static final String PUNE_SITE = "[MH12AB1234, MH12CD5678, MH12EF9012]";

    @Test
    public void utilisationTabShowsPercentagesWithLevelColoursGroupsTypesAndSearch() {
        NavigationDrawerActivity nav = logIn();
        RecyclerView list = openTab(nav);
        // The percentage texts end in a space, as "48 % ".
        assertEquals("7", text(nav, R.id.txtTotalAssetVal));
        assertEquals("48 % ", text(nav, R.id.txtTodayPercent));
        assertEquals("49 % ", text(nav, R.id.txt7DaysTAPercent));
        assertEquals("49 % ", text(nav, R.id.txt30DaysTAPercent));
        // 48 falls in the 41-70 band, so all three summary bars are tinted orange.
        assertEquals(48, ((ProgressBar) nav.findViewById(R.id.pbtoday)).getProgress());
        for (int bar : new int[]{R.id.pbtoday, R.id.pb7Days, R.id.pb30Days}) {
            assertEquals("orange layer 1", tint(ORANGE), layer1(nav.findViewById(bar)));
        }
        assertEquals("0-40%", text(nav, R.id.txtLve1));
        assertEquals("[Pune Site, Mumbai Depot, Nashik Yard]", column(list, R.id.txtGroup).toString());
        // The row at index 1 is Mumbai Depot: 35 % today is red, and its 7-day and 30-day values
        // are orange.
        assertUtilRow(list.getChildAt(1), "35 % ", RED, ORANGE, ORANGE);

        // Switches the list from groups to types.
        nav.findViewById(R.id.GroupTypeRB).performClick();
        assertEquals("[Excavator, Backhoe Loader, Crane]", column(list, R.id.txtGroup).toString());
        assertUtilRow(list.getChildAt(0), "69 % ", ORANGE, GREEN, GREEN);

        SearchView search = nav.findViewById(R.id.searchViewCs);
        // The search ignores case, so "cRA" finds Crane. In type mode "pune" matches no type and
        // the list is hidden.
        search.setQuery("cRA", false);
        assertEquals("[Crane]", column(list, R.id.txtGroup).toString());
        search.setQuery("pune", false);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("No match found", text(nav, R.id.txt_noData));
    }

    @Test
    public void vehicleUtilisationListsVehiclesWithChartsSearchesAndKeepsTheListOnReturn() {
        NavigationDrawerActivity nav = logIn();
        // Clicking the first row, Pune Site, starts vehicleUtilization. The screen is built here
        // from that started intent.
        openTab(nav).getChildAt(0).performClick();
        ActivityController<vehicleUtilization> controller =
                Robolectric.buildActivity(vehicleUtilization.class, started(nav)).setup();
        vehicleUtilization screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.vehicleUtilRV);
        assertEquals("Pune Site", text(screen, R.id.txttitle));
        assertEquals(PUNE_SITE, column(list, R.id.txtVehNo).toString());
        // The third row, MH12EF9012, is at 35 %, which lies in the 0-40 band, so it is red.
        View row = list.getChildAt(2);
        assertEquals("35 % ", text(row, R.id.txtTodayTAPercent));
        assertEquals(35, ((ProgressBar) row.findViewById(R.id.pbtoday)).getProgress());
        assertEquals("red layer 1", tint(RED), layer1(row.findViewById(R.id.pbtoday)));
        assertEquals("orange layer 1", tint(ORANGE), layer1(list.getChildAt(0).findViewById(R.id.pbtoday)));
        // the chart is bound: it draws its line, not its "no data" text
        View chart = row.findViewById(R.id.chart);
        // A bitmap of the chart's laid-out size. ShadowCanvas records the draw calls: one path and
        // no text means the chart drew its line.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(1, drawn.getPathPaintHistoryCount());
        assertEquals(0, drawn.getTextHistoryCount());

        // back on the screen (its second onResume) the list is still whole
        controller.pause().stop().restart().start().resume();
        assertEquals(PUNE_SITE, column(list, R.id.txtVehNo).toString());

        SearchView search = screen.findViewById(R.id.searchView);
        search.setQuery("cd56", false);
        assertEquals("[MH12CD5678]", column(list, R.id.txtVehNo).toString());
        // The close button clears the query, and the list shows all three vehicles again.
        search.findViewById(R.id.search_close_btn).performClick();
        assertEquals(PUNE_SITE, column(list, R.id.txtVehNo).toString());
    }

    @Test
    public void levelLabelsSetTheBandsThatPickTheLevelColour() {
        // min is the text before '-', max the text between '-' and '%'; a label without them
        // ends the parse, the rows before it are kept
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // "to 20" has no '-', so the parse stops there and "21-30%" is not stored either; the call
        // still returns true.
        assertTrue(db.addLevelData(levels("5-9%", "10-100%", "to 20", "21-30%")));
        List<String> bounds = new ArrayList<>();
        for (settingPojo.UtlPerClr level : db.getLevelData()) {
            bounds.add(level.getLvlLblMin() + ".." + level.getLvlLblMax());
        }
        assertEquals("[5..9, 10..100]", bounds.toString());
        // Empties the level table, so that only the stub's levels, stored by the login below,
        // decide the colours.
        db.resettable(DBHelper.TABLE_level_tb);

        // bounds are inclusive, the first band holding the value wins, none gives black
        NavigationDrawerActivity nav = logIn();
        openTab(nav);
        utilization_FR tab = (utilization_FR) nav.getSupportFragmentManager().findFragmentById(R.id.container);
        // 40 is the top of the red band and 41 the bottom of the orange one. 70 and 71 mark the
        // orange-to-green edge, and 101 lies in no band.
        assertEquals(RED, tab.checkMinMax(40));
        assertEquals(ORANGE, tab.checkMinMax(41));
        assertEquals(ORANGE, tab.checkMinMax(70));
        assertEquals(GREEN, tab.checkMinMax(71));
        assertEquals("#000000", tab.checkMinMax(101));
    }

    @Test
    public void aNewUtilisationAnswerReplacesTheStoredOneWithoutCurrentStatusData() {
        // current status counts as just fetched, so its tab asks nothing and its tables stay empty
        new SM_CS(RuntimeEnvironment.getApplication()).createCSSession(System.currentTimeMillis());
        NavigationDrawerActivity nav = logIn();
        openTab(nav);
        // An empty group table shows that the current status tab sent no request.
        assertTrue(new DBHelper(nav).getCS_Group().isEmpty());

        // 30 minutes later the tab, then the vehicle screen, each fetch again
        long stale = makeStale(nav);
        RecyclerView list = openTab(nav);
        waitFor(() -> new SM_Util(nav).getUtilSession() != stale);
        assertEquals(3, column(list, R.id.txtGroup).size());

        // The click records the intent for Pune Site. The time is made stale again before the
        // screen is built, so the fetch awaited is the screen's own.
        list.getChildAt(0).performClick();
        long staleAgain = makeStale(nav);
        vehicleUtilization screen = Robolectric.buildActivity(vehicleUtilization.class, started(nav)).setup().get();
        waitFor(() -> new SM_Util(nav).getUtilSession() != staleAgain);
        assertEquals(PUNE_SITE, column(screen.findViewById(R.id.vehicleUtilRV), R.id.txtVehNo).toString());
    }

    /** Clicks the utilisation tab and returns its list once the rows are shown. */
    static RecyclerView openTab(NavigationDrawerActivity nav) {
        // A click also works when the tab is already open, as in the last test, which opens it
        // twice.
        nav.findViewById(R.id.btnUtilisation).performClick();
        waitFor(() -> {
            RecyclerView list = nav.findViewById(R.id.rv_utilization);
            return list != null && list.getChildCount() > 0;
        });
        return nav.findViewById(R.id.rv_utilization);
    }

    /** Moves the last utilisation fetch 30 minutes back; returns the new time. */
    static long makeStale(Activity activity) {
        SM_Util session = new SM_Util(activity);
        // The shift is relative to the stored time, not the clock: a stored t becomes t -
        // 1,800,000 ms, which is 30 minutes.
        long stale = session.getUtilSession() - 1_800_000;
        session.createUtilSession(stale);
        return stale;
    }



    /** The given text of every row the list shows. */
    static List<String> column(RecyclerView list, int id) {
        // Runs pending main-looper work first, so a search or a new answer has already reached the
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        // A hidden list counts as showing no rows, as it is when a search matches nothing.
        if (list.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // every row fits on the tall screen, so the rows shown must be all the adapter's rows
        assertEquals("rows shown", list.getAdapter().getItemCount(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    static void assertUtilRow(View row, String today, String colourToday, String colour7, String colour30) {
        assertEquals(today, text(row, R.id.txtTodayVal));
        // Each period's level colour is the ColorDrawable background of its image view, compared
        // as a parsed colour int.
        assertEquals(Color.parseColor(colourToday), ((ColorDrawable) row.findViewById(R.id.imgToday).getBackground()).getColor());
        assertEquals(Color.parseColor(colour7), ((ColorDrawable) row.findViewById(R.id.img7d).getBackground()).getColor());
        assertEquals(Color.parseColor(colour30), ((ColorDrawable) row.findViewById(R.id.img30D).getBackground()).getColor());
    }

    static PorterDuffColorFilter tint(String colour) {
        // The expected filter, compared by equals with the filter on the bar's layer 1.
        return new PorterDuffColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_IN);
    }

    static Object layer1(ProgressBar bar) {
        return ((LayerDrawable) bar.getProgressDrawable()).getDrawable(1).getColorFilter();
    }

    /**
     * Builds level rows with only a label set, the one field addLevelData parses the bounds from.
     */
    static List<settingPojo.UtlPerClr> levels(String... labels) {
        List<settingPojo.UtlPerClr> levels = new ArrayList<>();
        for (String label : labels) {
            settingPojo.UtlPerClr level = new settingPojo.UtlPerClr();
            level.setLvlLbl(label);
            levels.add(level);
        }
        return levels;
    }
}
