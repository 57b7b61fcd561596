package in.co.dalrorex.tracerat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

import in.co.dalrorex.tracerat.session.SM_CS;

/**
 * Not a test of the suite: starts the app as a user meets it and prints each screen it reaches.
 * FleetTest starts the stub server on the port that tracerat.url names; run with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dmaven.test.redirectTestOutputToFile=false
 */
public class StartApp extends FleetTest {

    @Test
    public void start() throws Exception {
        // the app's log (logcat on a device, here stderr) is not what a user sees
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        show("Splash (" + launch.getComponent().getShortClassName() + ")", splash.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("Privacy dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.btncontinue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Activity login = open(started(splash));
        show("Login", login.getWindow().getDecorView());
        ((EditText) login.findViewById(R.id.edtUsername)).setText("demo");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("demo123");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);

        Activity main = open(started(login));
        waitFor(() -> new SM_CS(app).getCSSession() > 0);
        show("Main screen, logged in as demo", main.getWindow().getDecorView());
    }

    /** Opens the activity that the intent names, as the system would. */
    private static Activity open(Intent intent) throws Exception {
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    /** Prints the texts a user sees on the screen: labels, [fields] and (buttons). */
    private static void show(String title, View root) {
        System.out.println("\n=== " + title + " ===");
        print(root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            CharSequence text = ((EditText) view).getText();
            System.out.println("  [" + (text.length() > 0 ? text : ((EditText) view).getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println(view.isClickable() ? "  (" + text + ")" : "  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
