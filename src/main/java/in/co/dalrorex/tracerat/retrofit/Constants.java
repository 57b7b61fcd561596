/*
 * Shared constants for the app: the server base URL, user-facing message texts, the
 * shared-preferences name, and the pieces used to build request URLs and JSON keys. JsonRequest
 * puts the URL pieces together in the order base, uts, controller, data.
 */
package in.co.dalrorex.tracerat.retrofit;

public class Constants {

    /**
     * Read once when the class loads: the "tracerat.url" system property if it is set, otherwise
     * the built-in default. It ends in "?" so query parameters can follow directly.
     */
    public final static String URL = System.getProperty("tracerat.url", "http://www.fleetmonitor.example/api/getinfo.php?");

    /**
     * The Android system broadcast action that is sent when network connectivity changes, for use
     * in a receiver's intent filter.
     */
    public final static String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public final static String NET_MESSAGE_NOT = "Network not available";

    public final static String NET_NOT_AVAILABLE = "Network not available";

    public final static String NET_AVAILABLE = "Internet available";

    public final static String NO_DATA = "Data not available";

    public final static String SESSION_EXPIRED = "Session expired";

    public final static String GROUP_Disabled = "Group/Type is disabled for searched vehicle";

    public final static String NO_Match_Found = "No match found";

    /**
     * Name of the SharedPreferences file; every reader and writer must use the same name to see
     * the same stored values.
     */
    public static final String SHARED_PREF = "ah_firebase";


    //util url
    public static final String CONTROLLER_CAP = "controller=";
    /**
     * Controller values that follow CONTROLLER_CAP: "login" is used for login and logout, "mob_v1"
     * for every other request.
     */
    public static final String CONTROLLER_LOGIN = "login";
    public static final String CONTROLLER_mob1 = "mob_v1";
    /**
     * First query parameter after the base URL's "?", so it has no leading "&", unlike DATA.
     */
    public static final String CURRENT_TIME_IN_MILLI_SEC = "uts=";
    /**
     * Already starts with "&", so the JSON payload is appended straight after it.
     */
    public static final String DATA = "&data=";

    //json request=c
    public static final String KEY_C = "c";
    //json request=p
    public static final String KEY_P = "p";
    //json request=t
    public static final String KEY_T = "t";
    //json request=username
    public static final String KEY_username = "username";
    //json request=password
    public static final String KEY_password = "password";
    //json request=app_type
    public static final String KEY_app_type = "app_type";
    //json request=mob_name
    public static final String KEY_mob_name = "mob_name";
    //json request=mob_mdl
    public static final String KEY_mob_model = "mob_mdl";
    //json request=dev_id
    public static final String KEY_device_id = "dev_id";
    //json request=mob_pfm
    public static final String KEY_mob_platform = "mob_pfm";
    //json request=mob_uuid
    public static final String KEY_mob_uuid = "mob_uuid";
    //json request=mob_sw_ver
    public static final String KEY_mob_sw_ver = "mob_sw_ver";
    //json request=cordova
    public static final String KEY_cordova = "cordova";

    //json request=token
    public static final String KEY_token = "token";

    //json request=action
    public static final String KEY_action = "action";

    //json request=rec_id
    public static final String KEY_rec_id = "rec_id";

    //json request=arr_data
    public static final String KEY_arr_data = "arr_data";

    //json request=evnt_id
    public static final String KEY_evnt_id = "evnt_id";

    //json request=sts
    public static final String KEY_sts = "sts";

    /**
     * A SharedPreferences key name, not a JSON request key.
     */
    public static final String KEY_isLoginFirstTime = "isLoginFirstTime";


}
