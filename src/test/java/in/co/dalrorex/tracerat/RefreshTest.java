/*
 * Checks that a screen's refresh service and the connectivity broadcast both fetch again only once
 * the stored fetch time is older than that screen's gap. checkScreen takes the service class, a
 * getter and a setter for the stored time, and the gap. It runs three steps in order: a tick while
 * the stored time is still within the gap, a tick once it is stale, then two broadcasts. The test
 * logs in, checks the current status screen with a one-minute gap, then switches tab and checks
 * the utilisation screen with a 30-minute gap on the same drawer.
 */
package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;

import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.service.UtilsRefreshCS;
import in.co.dalrorex.tracerat.service.UtilsRefreshUtil;
import in.co.dalrorex.tracerat.session.SM_CS;
import in.co.dalrorex.tracerat.session.SM_Util;

/**
 * A screen's refresh service calls its startTimer() each minute of looper time, and a
 * connectivity broadcast (all but the first after registering) runs the same check; either
 * fetches only when the stored fetch time (real clock) is at least the screen's gap old.
 */
public class RefreshTest extends FleetTest {

    /**
     * Application context used to build the service intent, send the broadcasts and read the
     * session stores.
     */
    private static final Context APP = RuntimeEnvironment.getApplication();

    /**
     * Set by the test before each checkScreen call, which looks up the progress view on it.
     */
    private NavigationDrawerActivity drawer;

    /** True when a fetch started: its progress bar shows until the answer stamps a new fetch time. */
    private boolean fetching(View progress, LongSupplier stamp, long stored) {
        // Comparing the stamp for any change, not just for growth, catches a fetch that already
        // ended and hid its bar again.
        return progress.getVisibility() == View.VISIBLE || stamp.getAsLong() != stored;
    }

    private void checkScreen(Class<? extends Service> service, LongSupplier stamp, LongConsumer store, long gap) {
        // Lets the screen's own first fetch finish, so its stamp and progress bar are not later
        // taken for a refresh.
        waitFor(() -> stamp.getAsLong() > 0 && drawer.findViewById(R.id.dialog).getVisibility() == View.GONE);
        View progress = drawer.findViewById(R.id.dialog);
        // The screen must have asked for this service; reading the next started service also
        // consumes it, so the second screen's check sees its own.
        assertEquals(service.getName(), shadowOf(drawer).getNextStartedService().getComponent().getClassName());
        // Robolectric only records a startService call, so the service is built and started here
        // by hand to run its timer.
        ServiceController<? extends Service> refresh =
                Robolectric.buildService(service, new Intent(APP, service)).create().startCommand(0, 1);

        // The stored time is 10 s short of the gap: 50 s old for a 60 s gap, 29 min 50 s old for
        // 30 min. Looper time does not move the real clock, so it stays inside the gap.
        long stored = System.currentTimeMillis() - gap + 10_000;
        store.accept(stored);
        // One minute of looper time fires the service's timer once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse("no fetch within the gap", fetching(progress, stamp, stored));

        // The stored time is now 10 s past the gap, for example 70 s old for a 60 s gap, so the
        // next tick must fetch.
        long old = System.currentTimeMillis() - gap - 10_000;
        store.accept(old);
        // The tick comes at a full minute, so after 59 s there must still be no fetch; the last
        // second triggers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse("no call before a minute", fetching(progress, stamp, old));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> stamp.getAsLong() > old && progress.getVisibility() == View.GONE);
        // Stops the service's timer, so any fetch that follows can only come from a broadcast.
        refresh.destroy();

        long stale = System.currentTimeMillis() - gap - 10_000;
        store.accept(stale);
        APP.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Runs the broadcast's receiver on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the first broadcast after registering is dropped", fetching(progress, stamp, stale));
        APP.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The second broadcast sees the stale time and fetches.
        waitFor(() -> stamp.getAsLong() > stale && progress.getVisibility() == View.GONE);
    }

    @Test
    public void refreshFetchesOnlyPastTheScreensGap() {
        drawer = logIn();
        SM_CS cs = new SM_CS(APP);
        // A gap of 60_000 ms, one minute, for the current status screen.
        checkScreen(UtilsRefreshCS.class, cs::getCSSession, cs::createCSSession, 60_000);

        // Opening the utilisation tab starts its refresh service, which the second check expects
        // as the next started service.
        drawer.findViewById(R.id.btnUtilisation).performClick();
        SM_Util util = new SM_Util(APP);
        // A gap of 30 * 60_000 = 1,800,000 ms, thirty minutes.
        checkScreen(UtilsRefreshUtil.class, util::getUtilSession, util::createUtilSession, 30 * 60_000);
    }
}
