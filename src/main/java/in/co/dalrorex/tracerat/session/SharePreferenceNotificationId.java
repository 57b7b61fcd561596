package in.co.dalrorex.tracerat.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceNotificationId {

    private static final String PREF_NAME = "NotificationId";
    private static final String KEY_LAST_MSG_ID = "last_msg_id";

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SharePreferenceNotificationId(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Stores the record id of the last notification received.
     */
    public void createMessageId(String msgId) {
        editor.putString(KEY_LAST_MSG_ID, msgId);
        editor.commit();
    }

    /**
     * The stored record id, null when there is none.
     */
    public String getLastMessageID() {
        return pref.getString(KEY_LAST_MSG_ID, null);
    }

    /**
     * Removes the stored id; true when the change was written.
     */
    public boolean resetPreviousMsgID() {
        editor.clear();
        return editor.commit();
    }
}
