package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import fleetserver.FleetServer;
import io.reactivex.plugins.RxJavaPlugins;
import in.co.dalrorex.tracerat.activity.NavigationDrawerActivity;
import in.co.dalrorex.tracerat.activity.login;
import in.co.dalrorex.tracerat.retrofit.Constants;

/**
 * Base of the suite: each test gets a fresh stub fleet server on the port of Constants.URL
 * (the build's tracerat.url), and runs the main looper until the app's answers have arrived.
 * A test ends only when no request of the app is in flight, so that no answer reaches the next one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FleetTest {

    /** The app's Rx tasks (requests and the handling of their answers) scheduled and not yet run. */
    private static final AtomicInteger inFlight = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        inFlight.set(0);
        RxJavaPlugins.setScheduleHandler(task -> {
            inFlight.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    inFlight.decrementAndGet();
                }
            };
        });
        FleetServer.start(URI.create(Constants.URL).getPort());
    }

    @After
    public void stopServer() {
        waitForAnswers();
        FleetServer.stop();
    }

    /** Runs the main looper until every request of the app has been answered and the answer handled. */
    public static void waitForAnswers() {
        waitFor(() -> inFlight.get() == 0);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in 10 s", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in through the login screen as the stub data's user and opens the main screen, once the
     * screen's first answers are in: while one is awaited, its progress bar's frames move the clock.
     */
    public static NavigationDrawerActivity logIn() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtUsername)).setText("demo");
        ((EditText) screen.findViewById(R.id.edtPassword)).setText("demo123");
        screen.findViewById(R.id.btnLogin).performClick();
        waitFor(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        NavigationDrawerActivity main = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();
        waitForAnswers();
        return main;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a list, laid out on a tall area so that every one is there. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The intent of the next activity that the given one started (null if none). */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
