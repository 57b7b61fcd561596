package in.co.dalrorex.tracerat.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SM_CS {

    private static final String PREF_NAME = "SM_CS";
    private static final String KEY_CS_TIME = "cs_time";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SM_CS(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Stores the time in ms of the last current status fetch.
     */
    public void createCSSession(long timeInMillis) {
        editor.putLong(KEY_CS_TIME, timeInMillis);
        editor.commit();
    }

    /**
     * The time in ms of the last current status fetch, 0 when there is none.
     */
    public long getCSSession() {
        return pref.getLong(KEY_CS_TIME, 0);
    }

    public void clearCSSession() {
        editor.clear();
        editor.commit();
    }
}
