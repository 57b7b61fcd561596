/*
 * Builds the GET URLs for ApiService. Each method fills a JSON envelope with keys c (a request
 * code), p (parameters, sometimes empty), t, and for token-based calls a token. It then appends
 * the envelope to the base URL after uts, controller and data. Login and logout use the "login"
 * controller, and the rest use "mob_v1". The same c value can mean different requests on different
 * controllers: login and settings both use "1", and logout and current status both use "2".
 */
package in.co.dalrorex.tracerat.retrofit;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonRequest {

    private static final String TAG = "JsonRequest";
    /**
     * Working state that each build method overwrites; it is not meant to hold a request between
     * calls, so one instance should build one request at a time.
     */
    JSONObject jsonObj;
    JSONObject jsonObjP;
    /**
     * Holds the last URL built; a build that throws leaves it as it was, so the method returns the
     * previous URL, or null on an instance that has never built one.
     */
    String jsonRequest;


    /**
     * Login puts the credentials and device details in p, including the manufacturer and model
     * from android.os.Build, and sends no token because none exists before login.
     */
    public String makeLoginReq(String username, String password, String dev_id, String uuid) {
        try {
            jsonObjP = new JSONObject();
            jsonObjP.put(Constants.KEY_username, username);
            jsonObjP.put(Constants.KEY_password, password);
            jsonObjP.put(Constants.KEY_app_type, "1");
            jsonObjP.put(Constants.KEY_mob_name, Build.MANUFACTURER);
            jsonObjP.put(Constants.KEY_mob_model, Build.MODEL);
            jsonObjP.put(Constants.KEY_device_id, dev_id);
            jsonObjP.put(Constants.KEY_mob_platform, "Android");
            jsonObjP.put(Constants.KEY_mob_uuid, uuid);
            jsonObjP.put(Constants.KEY_mob_sw_ver, "1");
            jsonObjP.put(Constants.KEY_cordova, "");

            // The envelope is built after p is complete, because p is placed inside it as a nested
            // object.
            jsonObj = new JSONObject();
            jsonObj.put(Constants.KEY_C, "1");
            jsonObj.put(Constants.KEY_P, jsonObjP);
            jsonObj.put(Constants.KEY_T, "0");

            // encoded: a user name or password may hold & + # % or spaces
            jsonRequest = Constants.URL + Constants.CURRENT_TIME_IN_MILLI_SEC + UtilsTimeInMill.timeInMillSec() + "&" + Constants.CONTROLLER_CAP + Constants.CONTROLLER_LOGIN + Constants.DATA + Uri.encode(jsonObj.toString());
        } catch (Exception e) {
            // Any JSON error is only logged, and the caller gets whatever jsonRequest already
            // held, so check the result before passing it to ApiService.
            Log.e(TAG, "Error is :JsonRequest :" + e.getMessage());
        }
        return jsonRequest;
    }


    /**
     * Logout sends c "2" to the "login" controller with an empty p, and places the session token
     * at the top level of the envelope, not inside p.
     */
    public String makelogoutRequest(String login_token) {
        try {
            jsonObjP = new JSONObject();
            jsonObj = new JSONObject();
            jsonObj.put(Constants.KEY_C, "2");
            jsonObj.put(Constants.KEY_P, jsonObjP);
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_token, login_token);

            // Unlike login, this call and the ones after it append the JSON as it is, without
            // Uri.encode.
            jsonRequest = Constants.URL + Constants.CURRENT_TIME_IN_MILLI_SEC + UtilsTimeInMill.timeInMillSec() + "&" + Constants.CONTROLLER_CAP + Constants.CONTROLLER_LOGIN + Constants.DATA + jsonObj.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error is :JsonRequest :" + e.getMessage());
        }
        return jsonRequest;
    }


    /**
     * Settings request: c "1" on the "mob_v1" controller, empty p, token at the top level.
     */
    public String makeSettingRequest(String login_token) {
        try {
            jsonObjP = new JSONObject();
            jsonObj = new JSONObject();
            jsonObj.put(Constants.KEY_C, "1");
            jsonObj.put(Constants.KEY_P, jsonObjP);
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_token, login_token);

            jsonRequest = Constants.URL + Constants.CURRENT_TIME_IN_MILLI_SEC + UtilsTimeInMill.timeInMillSec() + "&" + Constants.CONTROLLER_CAP + Constants.CONTROLLER_mob1 + Constants.DATA + jsonObj.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error is :JsonRequest :" + e.getMessage());
        }
        return jsonRequest;
    }


    /**
     * Current status request: c "2" on "mob_v1". For example, with token "abc" the data part holds
     * c "2", p {}, t "0" and token "abc".
     */
    public String makeCurrentStatusRequest(String login_token) {
        try {
            jsonObjP = new JSONObject();
            jsonObj = new JSONObject();
            jsonObj.put(Constants.KEY_C, "2");
            jsonObj.put(Constants.KEY_P, jsonObjP);
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_token, login_token);

            jsonRequest = Constants.URL + Constants.CURRENT_TIME_IN_MILLI_SEC + UtilsTimeInMill.timeInMillSec() + "&" + Constants.CONTROLLER_CAP + Constants.CONTROLLER_mob1 + Constants.DATA + jsonObj.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error is :JsonRequest :" + e.getMessage());
        }
        return jsonRequest;
    }


    /**
     * Utilisation request: c "3" on "mob_v1", with empty parameters.
     */
    public String makeUtilisationRequest(String login_token) {
        try {
            jsonObjP = new JSONObject();
            jsonObj = new JSONObject();
            jsonObj.put(Constants.KEY_C, "3");
            jsonObj.put(Constants.KEY_P, jsonObjP);
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_token, login_token);

            jsonRequest = Constants.URL + Constants.CURRENT_TIME_IN_MILLI_SEC + UtilsTimeInMill.timeInMillSec() + "&" + Constants.CONTROLLER_CAP + Constants.CONTROLLER_mob1 + Constants.DATA + jsonObj.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error is :JsonRequest :" + e.getMessage());
        }
        return jsonRequest;
    }

    /**
     * Notification request: c "5", with rec_id stored in p as a JSON number, not a string, since
     * it is passed as an int.
     */
    public String makeNotificationRequest(String login_token, int rec_id) {
        try {
            jsonObjP = new JSONObject();
            jsonObj = new JSONObject();
            jsonObj.put(Constants.KEY_C, "5");
            jsonObjP.put(Constants.KEY_rec_id, rec_id);
            jsonObj.put(Constants.KEY_P, jsonObjP);
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_token, login_token);

            jsonRequest = Constants.URL + Constants.CURRENT_TIME_IN_MILLI_SEC + UtilsTimeInMill.timeInMillSec() + "&" + Constants.CONTROLLER_CAP + Constants.CONTROLLER_mob1 + Constants.DATA + jsonObj.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error is :JsonRequest :" + e.getMessage());
        }
        return jsonRequest;
    }


    /**
     * Event notification fetch: c "4" with action "1" in p; makeupdateEventNotificationRequest
     * uses the same c with action "2".
     */
    public String makeEventNotificationRequest(String login_token) {
        try {
            jsonObjP = new JSONObject();
            jsonObj = new JSONObject();
            jsonObj.put(Constants.KEY_C, "4");
            jsonObjP.put(Constants.KEY_action, "1");
            jsonObj.put(Constants.KEY_P, jsonObjP);
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_token, login_token);

            jsonRequest = Constants.URL + Constants.CURRENT_TIME_IN_MILLI_SEC + UtilsTimeInMill.timeInMillSec() + "&" + Constants.CONTROLLER_CAP + Constants.CONTROLLER_mob1 + Constants.DATA + jsonObj.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error is :JsonRequest :" + e.getMessage());
        }
        return jsonRequest;
    }

    /**
     * Sends one status change as a one-element arr_data array; for evntId "17" and sts 1, p holds
     * action "2" and arr_data [{evnt_id "17", sts 1}].
     */
    public String makeupdateEventNotificationRequest(String login_token, String evntId, int sts) {
        try {
            jsonObjP = new JSONObject();
            JSONArray dataArray = new JSONArray();
            JSONObject dataobj = new JSONObject();
            dataobj.put(Constants.KEY_evnt_id, evntId);
            dataobj.put(Constants.KEY_sts, sts);
            // The event is wrapped in an array even for a single item, because the request carries
            // it under the array key arr_data.
            dataArray.put(dataobj);

            jsonObj = new JSONObject();
            jsonObj.put(Constants.KEY_C, "4");
            jsonObjP.put(Constants.KEY_action, "2");
            jsonObjP.put(Constants.KEY_arr_data, dataArray);
            jsonObj.put(Constants.KEY_P, jsonObjP);
            jsonObj.put(Constants.KEY_T, "0");
            jsonObj.put(Constants.KEY_token, login_token);

            jsonRequest = Constants.URL + Constants.CURRENT_TIME_IN_MILLI_SEC + UtilsTimeInMill.timeInMillSec() + "&" + Constants.CONTROLLER_CAP + Constants.CONTROLLER_mob1 + Constants.DATA + jsonObj.toString();
        } catch (Exception e) {
            Log.e(TAG, "Error is :JsonRequest :" + e.getMessage());
        }
        return jsonRequest;
    }



}
