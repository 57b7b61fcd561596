/*
 * Tests the notifications tab: fetching notifications newer than the stored last message id,
 * listing them newest first, sharing one, deleting checked or all rows behind a confirmation
 * dialog, the tab title's count, the table's 200-row cap, and the empty view. The last id stored
 * before openTab decides which of the stub server's notifications count as new, for example 1042
 * makes 1043 to 1045 new. openTab runs the looper until the fragment is shown and its progress
 * view is gone, so every check after it sees the handled answer.
 */
package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.activity.notificationFR;
import in.co.dalrorex.tracerat.model.notificationPojo;
import in.co.dalrorex.tracerat.session.SharePreferenceNotificationId;

/** Notifications tab, its 200-row cap and its "no new notifications" answer. */
public class NotificationTest extends FleetTest {

    /**
     * The stub server's messages for notifications 1045, 1044 and 1043, as their rows show them.
     */
    static final String MSG_1045 = "MH12EF9012 fuel level below 10%";
    static final String MSG_1044 = "MH15NP6789 left geofence Nashik Yard";
    static final String MSG_1043 = "MH12AB1234 crossed 40 km/h at Hinjewadi Phase 2, Pune";

    /** Opens the notifications tab and waits until its fetch has been answered; returns the tab's view. */
    static View openTab(NavigationDrawerActivity nav) {
        nav.findViewById(R.id.btnNotification).performClick();
        // The tab counts as loaded once the container holds the fragment and its dialog view is
        // GONE, the fetch having been answered.
        waitFor(() -> {
            Fragment f = nav.getSupportFragmentManager().findFragmentById(R.id.container);
            return f instanceof notificationFR && f.getView() != null
                    && f.getView().findViewById(R.id.dialog).getVisibility() == View.GONE;
        });
        return nav.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    static List<String> messages(View tab) {
        List<String> messages = new ArrayList<>();
        for (View row : rows(tab.findViewById(R.id.notificationRV))) {
            messages.add(((TextView) row.findViewById(R.id.txtMsg)).getText().toString());
        }
        return messages;
    }

    /** The notifications tab's title, once the app's broadcasts have been delivered. */
    static String tabTitle(NavigationDrawerActivity nav) {
        // Running the looper first delivers pending broadcasts, which update the title's count.
        shadowOf(Looper.getMainLooper()).idle();
        return text(nav, R.id.btnNotification);
    }

    static void answerDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /**
     * Inserts a row straight into the table with a fixed time and message "stored " plus the id,
     * to prefill it without the server.
     */
    static void store(DBHelper db, String recId) {
        notificationPojo.ArrDatum n = new notificationPojo.ArrDatum();
        n.setRecId(recId);
        n.setMsg("stored " + recId);
        db.addNotification(n, "01/01/25 10:00");
    }

    @Test
    public void newNotificationsAreListedNewestFirstSharedAndDeleted() {
        NavigationDrawerActivity nav = logIn();
        // Last id 1042 makes 1043, 1044 and 1045 new, listed newest first.
        new SharePreferenceNotificationId(nav).createMessageId("1042");
        View tab = openTab(nav);
        assertEquals(List.of(MSG_1045, MSG_1044, MSG_1043), messages(tab));
        assertEquals("Notifications (3)", tabTitle(nav));
        // The stored last id advances to the newest fetched one.
        assertEquals("1045", new SharePreferenceNotificationId(nav).getLastMessageID());

        // Share on the first row starts a chooser wrapping an ACTION_SEND with that row's message
        // as plain text.
        rows(tab.findViewById(R.id.notificationRV)).get(0).findViewById(R.id.imgShare).performClick();
        Intent chooser = started(nav);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(MSG_1045, send.getStringExtra(Intent.EXTRA_TEXT));

        // Delete with nothing checked only shows a toast; no dialog opens.
        tab.findViewById(R.id.btnDelete).performClick();
        assertEquals("Please select any notification.", ShadowToast.getTextOfLatestToast());
        // Checking row 1, MSG_1044, and confirming removes just that row.
        rows(tab.findViewById(R.id.notificationRV)).get(1).findViewById(R.id.check).performClick();
        tab.findViewById(R.id.btnDelete).performClick();
        answerDialog(R.id.btn_yes);
        assertEquals(List.of(MSG_1045, MSG_1043), messages(tab));
        assertEquals("Notifications (2)", tabTitle(nav));

        tab.findViewById(R.id.btnDeleteAll).performClick();
        // Answering no keeps both rows.
        answerDialog(R.id.btn_no);
        assertEquals(2, new DBHelper(nav).getCountNotification());
        tab.findViewById(R.id.btnDeleteAll).performClick();
        answerDialog(R.id.btn_yes);
        assertEquals(0, new DBHelper(nav).getCountNotification());
        assertEquals("Notifications (0)", tabTitle(nav));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.notificationRV).getVisibility());
    }

    @Test
    public void tableKeepsAtMost200RowsDroppingTheOldest() {
        NavigationDrawerActivity nav = logIn();
        DBHelper db = new DBHelper(nav);
        // Ids 843 to 1040 make 198 rows, each padded to four digits, e.g. 843 becomes "0843".
        for (int id = 843; id <= 1040; id++) {
            store(db, String.format("%04d", id));
        }
        // Last id 1040 makes 1041 to 1045 new, five more rows.
        new SharePreferenceNotificationId(nav).createMessageId("1040");
        openTab(nav);
        // 198 + 1045, 1044 make 200; 1043, 1042, 1041 each replace the oldest (0843, 0844, 0845)
        List<notificationPojo.ArrDatum> stored = db.getNotificationFromDatabase("ASC");
        assertEquals(200, stored.size());
        // Ascending order puts the oldest survivor first and the newest fetched last.
        assertEquals("0846", stored.get(0).getRecId());
        assertEquals("1045", stored.get(199).getRecId());
    }

    @Test
    public void noNewNotificationsShowTheEmptyViewOnlyWhenNoneAreStored() {
        NavigationDrawerActivity nav = logIn();
        // Last id 1045 leaves nothing new, and with an empty table the empty view shows and delete
        // is hidden.
        new SharePreferenceNotificationId(nav).createMessageId("1045");
        View tab = openTab(nav);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.notificationRV).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.btnDelete).getVisibility());

        // With one stored row the same empty answer shows the stored list instead; reopening the
        // tab fetches again.
        store(new DBHelper(nav), "1045");
        tab = openTab(nav);
        assertEquals(View.GONE, tab.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btnDelete).getVisibility());
        assertEquals(List.of("stored 1045"), messages(tab));
    }
}
