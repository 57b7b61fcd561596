package in.co.dalrorex.tracerat.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SM_Util {

    private static final String PREF_NAME = "SM_Util";
    private static final String KEY_UTIL_TIME = "util_time";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SM_Util(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Stores the time in ms of the last utilisation fetch.
     */
    public void createUtilSession(long timeInMillis) {
        editor.putLong(KEY_UTIL_TIME, timeInMillis);
        editor.commit();
    }

    /**
     * The time in ms of the last utilisation fetch, 0 when there is none.
     */
    public long getUtilSession() {
        return pref.getLong(KEY_UTIL_TIME, 0);
    }

    public void clearUtilSession() {
        editor.clear();
        editor.commit();
    }
}
