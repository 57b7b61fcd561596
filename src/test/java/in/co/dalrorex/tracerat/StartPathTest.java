/*
 * Drives the app's start and end paths through the stub server. splashNext runs a launch: it
 * clicks Continue on the privacy dialog if one shows and asserts that the next screen opens at
 * exactly three seconds. assertLoggedOut checks every store that logout or an expired session must
 * empty: the database, the login flag, the token preference and both fetch times. Tests that need
 * a session call logIn first. Some tests then use splashNext to prove that a later launch goes to
 * the main screen or back to login.
 */
package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.activity.Splash;
import in.co.dalrorex.tracerat.activity.login;
import in.co.dalrorex.tracerat.session.SM_CS;
import in.co.dalrorex.tracerat.session.SM_Util;
import in.co.dalrorex.tracerat.session.UtilsSessionManager;

/** Splash, login, logout and session expiry. */
public class StartPathTest extends FleetTest {

    /**
     * Context for the database, preferences and session stores the assertions read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Launches the splash, clicks Continue on the privacy dialog when it shows, and runs its 3 s. */
    private static Intent splashNext() {
        // The privacy dialog shows only on a first launch, so this helper handles both a showing
        // dialog and none.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.btncontinue).performClick();
        }
        // After 2999 ms nothing may have opened, and 1 ms later the splash must be finishing,
        // which pins the delay to exactly 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        return started(splash);
    }

    /**
     * A username of null shows that no login row is left.
     */
    private void assertLoggedOut() {
        assertNull(new DBHelper(app).getLoginDetails().getUsername());
        // getStatusColor(0, 0) lists every stored status, so an empty list shows the status table
        // was cleared.
        assertTrue(new DBHelper(app).getStatusColor(0, 0).isEmpty());
        assertFalse(new UtilsSessionManager(app).isLoggedIn());
        // The token is read from the "token" preferences under "tokenserver"; the empty default
        // means it is gone.
        assertEquals("", app.getSharedPreferences("token", 0).getString("tokenserver", ""));
        // Both fetch times return to 0, so the next login fetches both screens again.
        assertEquals(0, new SM_CS(app).getCSSession());
        assertEquals(0, new SM_Util(app).getUtilSession());
    }

    @Test
    public void splashShowsPrivacyOnceThenLoginOrMainScreen() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals(app.getString(R.string.privacy_policy_text),
                ((TextView) privacy.findViewById(R.id.privacytv)).getText().toString());
        // Back must not dismiss the dialog; only Continue closes it.
        privacy.onBackPressed();
        assertTrue("only Continue closes the dialog", privacy.isShowing());
        // Five seconds is longer than the splash's 3 s, so this proves the timer does not start
        // before Continue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("nothing opens before Continue", started(splash));
        privacy.findViewById(R.id.btncontinue).performClick();
        assertFalse(privacy.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(login.class.getName(), started(splash).getComponent().getClassName());

        // After a login a second launch goes to the main screen and shows no dialog, so the count
        // of shown dialogs stays at one.
        logIn();
        assertEquals(NavigationDrawerActivity.class.getName(), splashNext().getComponent().getClassName());
        assertEquals("the dialog shows on the first launch only", 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loginStoresSettingsOrRefusesWithMessage() throws Exception {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        EditText user = screen.findViewById(R.id.edtUsername);
        EditText password = screen.findViewById(R.id.edtPassword);
        user.setText("demo");
        // With the password still empty the screen refuses with a toast.
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        screen.findViewById(R.id.btnLogin).performClick();
        // The wrong password is sent to the stub server, and its refusal arrives asynchronously,
        // so the test waits for the toast.
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(started(screen));
        assertFalse(new UtilsSessionManager(app).isLoggedIn());

        assertNotNull(logIn());
        DBHelper db = new DBHelper(app);
        assertEquals("demo", db.getLoginDetails().getUsername());
        assertFalse(db.getStatusColor(0, 0).isEmpty());
        // The login answer stores at least three utilisation levels, the bands the utilisation tab
        // colours by.
        assertTrue(db.getLevelData().size() >= 3);
        assertTrue(new UtilsSessionManager(app).isLoggedIn());
        assertFalse(app.getSharedPreferences("token", 0).getString("tokenserver", "").isEmpty());

        // a password holding characters that mean something in a URL reaches the server whole
        String special = "p&w+d#1%41 x";
        // Restarts the stub server with the account's password set to the special string, so the
        // login only succeeds if every character arrives unchanged.
        CurrentStatusTest.restart(CurrentStatusTest.data(d -> CurrentStatusTest.account(d).addProperty("password", special)));
        password.setText(special);
        screen.findViewById(R.id.btnLogin).performClick();
        // The screen finishes only on a successful login, which here needs the password to arrive
        // whole.
        waitFor(screen::isFinishing);
    }

    @Test
    public void logoutClearsDataAndOpensLogin() {
        NavigationDrawerActivity drawer = logIn();
        waitFor(() -> new SM_CS(app).getCSSession() > 0);
        // Gives the utilisation fetch time a value, so assertLoggedOut proves that logout resets
        // it to 0.
        new SM_Util(app).createUtilSession(System.currentTimeMillis());
        drawer.findViewById(R.id.txtLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to logout?", ((TextView) confirm.findViewById(R.id.txt_dia)).getText().toString());
        confirm.findViewById(R.id.btn_yes).performClick();
        waitFor(drawer::isFinishing);
        assertEquals(login.class.getName(), started(drawer).getComponent().getClassName());
        assertLoggedOut();
        assertEquals(login.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void expiredSessionOnDataScreenClearsDataAndOpensLogin() throws Exception {
        // Each data tab is checked with a fresh login, since the previous pass logged out.
        for (int tab : new int[]{R.id.btnUtilisation, R.id.btnNotification}) {
            NavigationDrawerActivity drawer = logIn();
            waitFor(() -> new SM_CS(app).getCSSession() > 0);
            // After the restart the stub server treats the logged-in session as expired, so the
            // tab's first request gets the expired answer.
            stopServer();
            startServer();
            drawer.findViewById(tab).performClick();
            waitFor(() -> "Session expired".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(login.class.getName(), started(drawer).getComponent().getClassName());
            assertLoggedOut();
            // Clears the toast so the next pass waits for its own "Session expired" message and
            // not this one.
            ShadowToast.reset();
        }
    }
}
