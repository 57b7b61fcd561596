package in.co.dalrorex.tracerat.session;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilsSessionManager {

    private static final String PREF_NAME = "UtilsSession";
    private static final String IS_LOGIN = "IsLoggedIn";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public UtilsSessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Marks the user as logged in, so Splash opens the drawer next time.
     */
    public void createLoginSession() {
        editor.putBoolean(IS_LOGIN, true);
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Clears the session; isLoggedIn() is false afterwards.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
    }
}
