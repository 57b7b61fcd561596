/*
 * Keeps an on-device SQLite copy of the app's server data in asset.db. It holds the login row with
 * its settings, status and level colour tables, current-status and utilisation summaries split by
 * group, type and vehicle, per-vehicle graphs stored as JSON, and notifications. Each add method
 * turns model objects into rows, and each get method rebuilds them from a raw query whose column
 * order matches the getter indices. Inserts never replace rows, so reloading a table without first
 * emptying it through resettable or resetAllTable leaves duplicates. The 0/1 flag columns grpsts,
 * typests and mapsts are rewritten by the update methods and read back as WHERE filters.
 */
package in.co.dalrorex.tracerat.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.co.dalrorex.tracerat.model.LoginPojo;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.notificationPojo;
import in.co.dalrorex.tracerat.model.settingPojo;
import in.co.dalrorex.tracerat.model.utilisationPojo;
import in.co.dalrorex.tracerat.service.UtilsRefreshCS;
import in.co.dalrorex.tracerat.service.UtilsRefreshCS_vehicle;
import in.co.dalrorex.tracerat.service.UtilsRefreshMap;
import in.co.dalrorex.tracerat.service.UtilsRefreshUtil;
import in.co.dalrorex.tracerat.service.UtilsRefreshUtil_vehicle;
import in.co.dalrorex.tracerat.session.SM_CS;
import in.co.dalrorex.tracerat.session.SM_Util;
import in.co.dalrorex.tracerat.session.SharePreferenceNotificationId;
import in.co.dalrorex.tracerat.session.UtilsSessionManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every method gets its connection from SQLiteOpenHelper. The helper creates asset.db through
 * onCreate on first open and returns one cached database object to later getReadableDatabase and
 * getWritableDatabase calls. For that reason no method here closes the database; only cursors are
 * closed.
 */
public class DBHelper extends SQLiteOpenHelper {


    //tables
    public static final String TABLE_LOGIN = "login";
    /**
     * status_tb holds one row per status: id, key, name, colour code and three 0/1 flags.
     * getStatusColor uses those flags to pick which statuses to return.
     */
    public static final String TABLE_status_tb = "status_tb";
    public static final String TABLE_level_tb = "level_tb";
    public static final String TABLE_CurrentStatus_TotalCount = "CurrentStatus_TotalCount";
    public static final String TABLE_CurrentStatus_Group = "CurrentStatus_Group";
    public static final String TABLE_CurrentStatus_Type = "CurrentStatus_Type";
    /**
     * Assets_cs holds one row per vehicle's current status. Its sts_id values are matched against
     * status ids by getAssets, getAssetsForMap and getstsColorVehCS.
     */
    public static final String TABLE_Assets_CS = "Assets_cs";
    public static final String TABLE_Assets_Util = "Assets_Util";
    public static final String TABLE_util_timerange_tb="util_timerange_tb";
    public static final String TABLE_Utilisation_TotalCount = "Utilisation_TotalCount";
    public static final String TABLE_Utilisation_group = "Utilisation_group";
    /**
     * Utilisation_group_graph rows are keyed by veh_id. addGraphData writes one for each vehicle
     * inserted through add_Asset_Util.
     */
    public static final String TABLE_Utilisation_group_graph = "Utilisation_group_graph";
    public static final String TABLE_Utilisation_type = "Utilisation_type";
    public static final String TABLE_Notifications = "Notifications";
    //---------------------------common-----------------------

    public static final String COLUMN_ID = "id";

    //----------------------status_tb----------------------------------

    public static final String COLUMN_sts_id = "sts_id";
    public static final String COLUMN_key = "key";
    public static final String COLUMN_name = "name";
    public static final String COLUMN_sts_key = "sts_key";
    /**
     * The text of COLUMN_sts_name is idle_enable_disable, the same as COLUMN_idle_enable_disable.
     * In status_tb the status name is therefore stored under a column with that name. The two
     * columns live in different tables, so the shared text causes no conflict.
     */
    public static final String COLUMN_sts_name = "idle_enable_disable";
    public static final String COLUMN_clr_code = "clr_code";
    /**
     * getStatusColor and the ForMap getters select only rows where these flags equal 1, and the
     * update methods below rewrite them.
     */
    public static final String COLUMN_status_Group = "grpsts";
    public static final String COLUMN_status_TYPE = "typests";
    public static final String COLUMN_status_map="mapsts";

    //------------------------Login---------------------------------

    public static final String COLUMN_USERID = "userid";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_TZONE = "t_zone";
    public static final String COLUMN_USERTYPE = "user_type";
    public static final String COLUMN_access_time = "access_time";
    public static final String COLUMN_h_lat = "h_lat";
    public static final String COLUMN_h_lon = "h_lon";
    public static final String COLUMN_d_z_lvl = "d_z_lvl";
    public static final String COLUMN_c_z_lvl = "c_z_lvl";
    public static final String COLUMN_fl_unit = "fl_unit";
    public static final String COLUMN_idle_enable_disable = "idle_enable_disable";

    //-----------------------------level_tb --------------------

    public static final String COLUMN_lvl_id = "lvl_id";
    public static final String COLUMN_lvl_clr_code = "lvl_clr_code";
    public static final String COLUMN_lvl_lbl = "lvl_lbl";
    public static final String COLUMN_lvl_lbl_min = "lvl_lbl_min";
    public static final String COLUMN_lvl_lbl_max = "lvl_lbl_max";

    //---------------------------CurrentStatus--------------------------
    //---------------------------------------------------------------
    public static final String COLUMN_tot_cnt = "tot_cnt";
    public static final String COLUMN_idle= "idle";
    public static final String COLUMN_working = "working";
    public static final String COLUMN_stopped = "stopped";
    public static final String COLUMN_offline = "offline";

    //------------------------------------------------------------------

    public static final String COLUMN_grp_id = "grp_id ";
    public static final String COLUMN_grp_name = "grp_name";
    public static final String COLUMN_type_id = "type_id  ";
    public static final String COLUMN_type_name = "type_name";
    public static final String COLUMN_veh_id = "veh_id";
    public static final String COLUMN_veh_no = "veh_no";
    public static final String COLUMN_type = "type";
    public static final String COLUMN_make = "make";
    public static final String COLUMN_model = "model";
    public static final String COLUMN_lat = "lat";
    public static final String COLUMN_lon = "lon";
    public static final String COLUMN_loc= "loc";
    public static final String COLUMN_fl_per= "fl_per";
    public static final String COLUMN_fl_lvl= "fl_lvl";
    public static final String COLUMN_fl_sts= "fl_sts";
    public static final String COLUMN_fl_rod1_sts= "fl_rod1_sts ";
    public static final String COLUMN_fl_rod2_sts= "fl_rod2_sts ";
    public static final String COLUMN_work_dur= "work_dur";
    public static final String COLUMN_hour_meter= "hour_meter";
    public static final String COLUMN_sts_dur= "sts_dur";
    public static final String COLUMN_rtc_time_epoch= "rtc_time_epoch";
    public static final String COLUMN_batt_sts= "batt_sts";
    public static final String COLUMN_gps_sts= "gps_sts";
    public static final String COLUMN_sts_str= "sts_str";
    public static final String COLUMN_img_id="img_id";

    //---------------------------utilisation-----------------------------------

    public static final String COLUMN_1d  = "d1";
    public static final String COLUMN_7d  = "d7";
    public static final String COLUMN_30d = "d30";

    //graph

    public static final String COLUMN_graph_x_lable ="graph_x_lable" ;
    public static final String COLUMN_graph_y_lable = "graph_y_lable";
    /**
     * The graph JSON column is literally named COLUMN_graphdata in the database.
     */
    public static final String COLUMN_graphdata = "COLUMN_graphdata";

    //notification table

    public static final String COLUMN_REC_ID = "rec_id";
    public static final String COLUMN_msg= "msg";
    public static final String COLUMN_date = "date";

    /**
     * SQLiteOpenHelper calls onCreate only when asset.db does not exist yet. It calls onUpgrade
     * only when DATABASE_VERSION is raised above the stored version, so a changed CREATE string
     * reaches existing installs only through onUpgrade.
     */
    public static final String DATABASE_NAME = "asset.db";
    public static final int DATABASE_VERSION = 1;
    /**
     * Kept from the constructor for deleteNotification's broadcast; resetAllTable uses its own
     * Context argument instead.
     */
    Context mContext;

    /**
     * The super constructor does not open the file. asset.db is created or opened on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context,DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext= context;
    }

    /**
     * Every column except id is VARCHAR(255). SQLite gives such columns TEXT affinity and does not
     * enforce the length, so numbers put into these tables are stored as text. id is INTEGER
     * PRIMARY KEY, an alias for the rowid, so inserts that omit it get the next rowid.
     */
    String QUERY_LOGIN = "CREATE TABLE "+TABLE_LOGIN+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+COLUMN_USERID+" VARCHAR(255) ,"+
            COLUMN_USERNAME +" VARCHAR(255) ,"+COLUMN_TOKEN +" VARCHAR(255) ,"+COLUMN_TZONE+" VARCHAR(255) ,"+
            COLUMN_USERTYPE +" VARCHAR(255) ,"+COLUMN_access_time +" VARCHAR(255) ,"+COLUMN_h_lat+" VARCHAR(255) ,"+
            COLUMN_h_lon+" VARCHAR(255) ,"+COLUMN_d_z_lvl+" VARCHAR(255) ,"+COLUMN_c_z_lvl+" VARCHAR(255) ,"+
            COLUMN_fl_unit+" VARCHAR(255) ,"+COLUMN_idle_enable_disable+" VARCHAR(255))";

    /**
     * Statuses link to vehicles through sts_id. addStatusData starts the three flag columns at 1.
     */
    String QUERY_status_tb = "CREATE TABLE "+TABLE_status_tb+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+COLUMN_sts_id+" VARCHAR(255) ,"+
            COLUMN_sts_key +" VARCHAR(255) ,"+COLUMN_sts_name+" VARCHAR(255) ,"+COLUMN_clr_code+" VARCHAR(255) ,"+
            COLUMN_status_Group +" VARCHAR(255) ,"+COLUMN_status_TYPE +" VARCHAR(255) ,"+COLUMN_status_map+" VARCHAR(255) )";


    /**
     * lvl_lbl_min and lvl_lbl_max hold the two numbers addLevelData cuts out of lvl_lbl, so
     * getLevelData reads them back as ints without reparsing the label.
     */
    String QUERY_level_tb = "CREATE TABLE "+TABLE_level_tb+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+COLUMN_lvl_id+" VARCHAR(255) ,"+
            COLUMN_lvl_clr_code+" VARCHAR(255) ,"+COLUMN_lvl_lbl +" VARCHAR(255) ,"+
            COLUMN_lvl_lbl_min+" VARCHAR(255) ,"+COLUMN_lvl_lbl_max+" VARCHAR(255) )";

    String QUERY_util_timerange_tb = "CREATE TABLE "+TABLE_util_timerange_tb+"("+COLUMN_ID+" INTEGER PRIMARY KEY ,"+
            COLUMN_key +" VARCHAR(255) ,"+COLUMN_name+" VARCHAR(255) )";

    /**
     * Holds the current-status summary counts. getCS_TotalCount reads only the first row the
     * cursor returns, so any other rows are ignored.
     */
    String QUERY_CurrentStatus_TotalCount = "CREATE TABLE "+TABLE_CurrentStatus_TotalCount+
            "("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+COLUMN_tot_cnt+" VARCHAR(255) ,"+
            COLUMN_idle +" VARCHAR(255) ,"+COLUMN_working+" VARCHAR(255) ,"+
            COLUMN_stopped +" VARCHAR(255) ,"+COLUMN_offline +" VARCHAR(255) )";

    /**
     * Group rows carry their own mapsts column. add_CS_GROUP or add_CS_GROUPMap fills it and
     * updateCSGRP_MapSts changes it; getCS_GroupForMap keeps only rows where it is 1.
     */
    String QUERY_CurrentStatus_Group = "CREATE TABLE "+TABLE_CurrentStatus_Group+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+
            COLUMN_grp_id+" VARCHAR(255) ,"+COLUMN_grp_name +" VARCHAR(255) ,"+COLUMN_tot_cnt+" VARCHAR(255) ,"+
            COLUMN_idle+" VARCHAR(255) ,"+COLUMN_working+" VARCHAR(255) ,"+COLUMN_stopped+" VARCHAR(255) ,"+
            COLUMN_offline +" VARCHAR(255) ,"+ COLUMN_status_map +" VARCHAR(255) )";

    /**
     * Type rows follow the same scheme, with add_CS_Type, add_CS_TypeMap, updateCSType_MapSts and
     * getCS_TypeForMap working on mapsts.
     */
    String QUERY_CurrentStatus_Type = "CREATE TABLE "+TABLE_CurrentStatus_Type+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+
            COLUMN_type_id+" VARCHAR(255) ,"+COLUMN_type_name +" VARCHAR(255) ,"+COLUMN_tot_cnt+" VARCHAR(255) ,"+
            COLUMN_idle+" VARCHAR(255) ,"+COLUMN_working+" VARCHAR(255) ,"+COLUMN_stopped+" VARCHAR(255) ,"+
            COLUMN_offline+" VARCHAR(255) ,"+ COLUMN_status_map +" VARCHAR(255) )";

    /**
     * The getters depend only on their own SELECT lists, not on this column order. In those lists
     * index 22 is sts_id and index 23 is img_id.
     */
    String QUERY_Assets_CS = "CREATE TABLE "+TABLE_Assets_CS+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+
            COLUMN_grp_id+" VARCHAR(255) ,"+COLUMN_type_id +" VARCHAR(255) ,"+COLUMN_veh_id+" VARCHAR(255) ,"+
            COLUMN_veh_no+" VARCHAR(255) ,"+COLUMN_type+" VARCHAR(255) ,"+COLUMN_make+" VARCHAR(255) ,"+
            COLUMN_model +" VARCHAR(255) ,"+ COLUMN_lat +" VARCHAR(255) ,"+ COLUMN_lon+" VARCHAR(255) ,"+
            COLUMN_loc+" VARCHAR(255) ,"+COLUMN_fl_per+" VARCHAR(255) ,"+ COLUMN_fl_lvl +" VARCHAR(255) ,"+
            COLUMN_fl_sts +" VARCHAR(255) ,"+COLUMN_fl_rod1_sts +" VARCHAR(255) ,"+
            COLUMN_fl_rod2_sts +" VARCHAR(255) ,"+
            COLUMN_work_dur +" VARCHAR(255) ,"+COLUMN_hour_meter+" VARCHAR(255) ,"+
            COLUMN_sts_dur +" VARCHAR(255) ,"+COLUMN_rtc_time_epoch +" VARCHAR(255) ,"+
            COLUMN_batt_sts+" VARCHAR(255) ,"+COLUMN_gps_sts+" VARCHAR(255) ,"+COLUMN_sts_str+" VARCHAR(255) ,"+
            COLUMN_sts_id+" VARCHAR(255) ,"+COLUMN_img_id+" VARCHAR(255) )";

    /**
     * Uses the same single-row pattern as the current-status summary and is read by
     * getUtil_TotalCount.
     */
    String QUERY_Utilisation_TotalCount = "CREATE TABLE "+TABLE_Utilisation_TotalCount+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+
            COLUMN_tot_cnt+" VARCHAR(255) ,"+
            COLUMN_1d +" VARCHAR(255) ,"+
            COLUMN_7d+" VARCHAR(255) ,"+COLUMN_30d +" VARCHAR(255) )";

    String QUERY_Utilisation_group = "CREATE TABLE "+TABLE_Utilisation_group+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+
            COLUMN_grp_id+" VARCHAR(255) ,"+
            COLUMN_grp_name +" VARCHAR(255) ,"+COLUMN_tot_cnt+" VARCHAR(255) ,"+
            COLUMN_1d+" VARCHAR(255) ,"+COLUMN_7d +" VARCHAR(255) ,"+COLUMN_30d +" VARCHAR(255) )";

    String QUERY_Utilisation_type = "CREATE TABLE "+TABLE_Utilisation_type+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+
            COLUMN_type_id+" VARCHAR(255) ,"+
            COLUMN_type_name +" VARCHAR(255) ,"+COLUMN_tot_cnt+" VARCHAR(255) ,"+
            COLUMN_1d+" VARCHAR(255) ,"+COLUMN_7d +" VARCHAR(255) ,"+COLUMN_30d +" VARCHAR(255) )";

    /**
     * graph_x_lable holds the month string from GraphData and COLUMN_graphdata the JSON text of
     * its GraphArr list, so a vehicle's whole graph sits in one row.
     */
    String QUERY_Utilisation_group_graph = "CREATE TABLE "+TABLE_Utilisation_group_graph+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+
            COLUMN_veh_id+" VARCHAR(255) ,"+
            COLUMN_graph_x_lable +" VARCHAR(255) ,"+COLUMN_graphdata+" VARCHAR(255) )";

    /**
     * Assets_Util has no graph columns. getAssetsUtil fills each vehicle's graph from
     * Utilisation_group_graph by matching veh_id.
     */
    String QUERY_Assets_Util = "CREATE TABLE "+TABLE_Assets_Util+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+
            COLUMN_grp_id+" VARCHAR(255) ,"+COLUMN_type_id +" VARCHAR(255) ,"+COLUMN_veh_id+" VARCHAR(255) ,"+
            COLUMN_veh_no+" VARCHAR(255) ,"+COLUMN_type+" VARCHAR(255) ,"+COLUMN_make+" VARCHAR(255) ,"+
            COLUMN_model +" VARCHAR(255) ,"+ COLUMN_img_id +" VARCHAR(255) ,"+COLUMN_1d+" VARCHAR(255) ,"+
            COLUMN_7d +" VARCHAR(255) ,"+COLUMN_30d +" VARCHAR(255) )";


    /**
     * Notifications store rec_id, msg and the caller's preformatted date string, all as text.
     */
    String QUERY_Notifications = "CREATE TABLE "+TABLE_Notifications+"("+COLUMN_ID+" INTEGER PRIMARY KEY  , "+
            COLUMN_REC_ID+" VARCHAR(255)  , "+COLUMN_msg+" VARCHAR(255)  , "+
            COLUMN_date+" VARCHAR(255) )";


    @Override
    public void onCreate(SQLiteDatabase db) {
        // All fourteen CREATE statements share one try. An exception on any of them is printed,
        // and the tables after it in this order are not created.
        try {
            db.execSQL(QUERY_LOGIN);
            db.execSQL(QUERY_status_tb);
            db.execSQL(QUERY_level_tb);
            db.execSQL(QUERY_util_timerange_tb);
            db.execSQL(QUERY_CurrentStatus_TotalCount);
            db.execSQL(QUERY_CurrentStatus_Group);
            db.execSQL(QUERY_CurrentStatus_Type);
            db.execSQL(QUERY_Assets_CS);
            db.execSQL(QUERY_Utilisation_TotalCount);
            db.execSQL(QUERY_Utilisation_group);
            db.execSQL(QUERY_Utilisation_type);
            db.execSQL(QUERY_Assets_Util);
            db.execSQL(QUERY_Utilisation_group_graph);
            db.execSQL(QUERY_Notifications);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only logs. When DATABASE_VERSION rises, existing tables and rows are left as they were.
        try {
            Log.e("TAG","no change in version");

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //.....................................................insert......................................................

    //----------------------insert login data-------------------------

    public boolean addLoginData(LoginPojo.P loginPojo, settingPojo.CmnSetting settingsData) {
        // Combines the username, token, user type and access time from loginPojo with the settings
        // values from settingsData into one row. A null argument throws inside the try; the
        // exception is printed and false is returned with nothing inserted.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null;
        boolean flag= false;
        try {
            values = new ContentValues();
            values.put(COLUMN_USERNAME, loginPojo.getUsername());
            values.put(COLUMN_TOKEN, loginPojo.getToken());
            values.put(COLUMN_TZONE, settingsData.getTZone());
            values.put(COLUMN_USERTYPE, loginPojo.getUserType());
            values.put(COLUMN_access_time, loginPojo.getAccessTime());
            values.put(COLUMN_h_lat, settingsData.getHLat());
            values.put(COLUMN_h_lon, settingsData.getHLon());
            values.put(COLUMN_d_z_lvl, settingsData.getDZLvl());
            values.put(COLUMN_c_z_lvl,settingsData.getCZLvl());
            values.put(COLUMN_fl_unit, settingsData.getFlUnit());
            values.put(COLUMN_idle_enable_disable,settingsData.getIdleSts());

            // insert returns the new rowid, or -1 on failure. Because the rowid alias starts at 1,
            // any successful insert gives a value above 0.
            if (db.insert(TABLE_LOGIN, null, values)>0){
                flag =true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }

    //----------------------insert Assets_CS_Status_summary data-----------------------

    public boolean add_CS_TotalCount(currentStatusPojo.Smry smry) {
        // Adds one summary row without touching rows already present; true means the insert
        // produced a rowid.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null;
        boolean flag = false;
        try {
            values = new ContentValues();
            values.put(COLUMN_tot_cnt,smry.getTotCnt());
            values.put(COLUMN_idle,smry. getIdle());
            values.put(COLUMN_working,smry. getWorking());
            values.put(COLUMN_stopped,smry. getStopped());
            values.put(COLUMN_offline,smry. getOffline());

            if (db.insert(TABLE_CurrentStatus_TotalCount, null, values)>0){
                flag =true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }

    //----------------------insert utilisation total count---------------------

    public boolean add_util_TotalCount(utilisationPojo.Smry smry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null;
        boolean flag = false;
        try {
            values = new ContentValues();
            values.put(COLUMN_tot_cnt,smry.getTotCnt());
            values.put(COLUMN_1d,smry. getD1());
            values.put(COLUMN_7d,smry. getD7());
            values.put(COLUMN_30d,smry. getD30());

            if (db.insert(TABLE_Utilisation_TotalCount, null, values)>0){
                flag =true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  flag;

    }

    //----------------------get CurrentStatus_TOTALCOUNT data-----------------------

    public currentStatusPojo.Smry getCS_TotalCount() {

        // The Smry is created before the query, so an empty table or a failed query returns an
        // object with default values rather than null.
        currentStatusPojo.Smry smryDetails =new  currentStatusPojo.Smry();
        Cursor c = null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String query=" SELECT " +
                    COLUMN_tot_cnt+" , "+
                    COLUMN_idle+" , "+
                    COLUMN_working+" , "+
                    COLUMN_stopped+" , "+
                    COLUMN_offline+
                    " FROM "+TABLE_CurrentStatus_TotalCount;

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 && c.moveToFirst())
            {
                // getInt on these text columns lets SQLite convert the stored text: '12' reads as
                // 12, while NULL or non-numeric text reads as 0.
                smryDetails.setTotCnt(c.getInt(0));
                smryDetails.setIdle(c.getInt(1));
                smryDetails.setWorking(c.getInt(2));
                smryDetails.setStopped(c.getInt(3));
                smryDetails.setOffline(c.getInt(4));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  smryDetails;
    }

    //----------------------get utilisation_TOTALCOUNT data-----------------------

    public utilisationPojo.Smry getUtil_TotalCount() {

        // Follows the same empty-table rule as getCS_TotalCount: a default Smry comes back when no
        // row exists.
        utilisationPojo.Smry smryDetails =new  utilisationPojo.Smry();
        Cursor c = null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String query=" SELECT " +
                    COLUMN_tot_cnt+" , "+
                    COLUMN_1d+" , "+
                    COLUMN_7d+" , "+
                    COLUMN_30d+
                    " FROM "+TABLE_Utilisation_TotalCount;

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 && c.moveToFirst())
            {
                smryDetails.setTotCnt(c.getInt(0));
                smryDetails.setD1(c.getInt(1));
                smryDetails.setD7(c.getInt(2));
                smryDetails.setD30(c.getInt(3));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  smryDetails;
    }
    //----------------------insert CurrentStatus_Group data-----------------------

    public boolean add_CS_GROUP(List<currentStatusPojo.GrpArr> grp_arr) {
        // Returns true only if every element was inserted. A failed insert sets false and stops
        // the loop, and an empty list returns false because no insert runs. Rows inserted before a
        // failure or exception stay, since no transaction wraps the loop.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;
        boolean flag = false;
        try {
            currentStatusPojo.GrpArr grpArr;
            for (int i=0; i<grp_arr.size(); i++)
            {
                grpArr = grp_arr.get(i);
                values = new ContentValues();
                values.put(COLUMN_grp_id,grpArr.getGrpId());
                values.put(COLUMN_grp_name,grpArr. getGrpName());
                values.put(COLUMN_tot_cnt,grpArr.getTotCnt());
                values.put(COLUMN_idle,grpArr. getIdle());
                values.put(COLUMN_working,grpArr. getWorking());
                values.put(COLUMN_stopped,grpArr. getStopped());
                values.put(COLUMN_offline,grpArr. getOffline());
                // Every group starts with mapsts 1; add_CS_GROUPMap is the variant that takes the
                // flag from an earlier list instead.
                values.put(COLUMN_status_map,1);
                if (db.insert(TABLE_CurrentStatus_Group, null, values)>0){
                    flag =true;
                }
                else
                {
                    flag =false;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }

    //----------------------insert CurrentStatus_Group data MAP-----------------------

    public boolean add_CS_GROUPMap(List<currentStatusPojo.GrpArr> grp_arr,List<currentStatusPojo.GrpArr> grpArrMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;
        boolean flag = false;
        try {
            currentStatusPojo.GrpArr grpArr;
            for (int i=0; i<grp_arr.size(); i++)
            {
                grpArr = grp_arr.get(i);
                values = new ContentValues();
                values.put(COLUMN_grp_id,grpArr.getGrpId());
                values.put(COLUMN_grp_name,grpArr. getGrpName());
                values.put(COLUMN_tot_cnt,grpArr.getTotCnt());
                values.put(COLUMN_idle,grpArr. getIdle());
                values.put(COLUMN_working,grpArr. getWorking());
                values.put(COLUMN_stopped,grpArr. getStopped());
                values.put(COLUMN_offline,grpArr. getOffline());
                // Looks up this group's flag in grpArrMap, so flags from an earlier list survive a
                // reload. Groups absent from grpArrMap get 1.
                values.put(COLUMN_status_map,checkGroupIdMapSts(grpArr.getGrpId(),grpArrMap));
                if (db.insert(TABLE_CurrentStatus_Group, null, values)>0){
                    flag =true;
                }
                else
                {
                    flag =false;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }
    //map status of the group with this id, 1 if not found
    private int checkGroupIdMapSts(int grpId, List<currentStatusPojo.GrpArr> grpArr) {
        // Linear search that stops at the first entry whose group id equals grpId. Example: if
        // grpArr holds group 3 flagged 0, grpId 3 returns 0 and grpId 5 returns the default 1. An
        // empty list also returns 1.
        int mapSts =1;
        for (int i=0;i<grpArr.size();i++)
        {
            if (grpArr.get(i).getGrpId() == grpId)
            {
                mapSts = grpArr.get(i).getMapsts();
                Log.e("TAG","check sts==="+grpArr.get(i).getGrpName()+"\t="+grpArr.get(i).getMapsts());
                break;
            }
            else {
                mapSts =1;
            }
        }
        return mapSts;
    }

    //map status of the type with this id, 1 if not found
    private int checkTypeIdMapSts(int typeId, List<currentStatusPojo.TypeArr> typeArrayArr) {
        // The same lookup keyed on type id. Example: if typeArrayArr holds type 7 flagged 0,
        // typeId 7 gives 0 and any type not in the list gives 1.
        int mapSts =1;
        for (int i=0;i<typeArrayArr.size();i++)
        {
            if (typeArrayArr.get(i).getTypeId() == typeId)
            {
                Log.e("TAG","grpid=="+typeId);
                mapSts = typeArrayArr.get(i).getMapsts();
                break;
            }
            else {
                mapSts =1;
            }
        }
        return mapSts;
    }

    //----------------------insert utilisation_GROUP data-----------------------

    public boolean add_util_GROUP(List<utilisationPojo.GrpArr> grpArr) {
        // Uses the same stop-on-first-failure flag as add_CS_GROUP, but utilisation group rows
        // have no map column.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;
        boolean flag = false;
        try {
            for (utilisationPojo.GrpArr grparr : grpArr) {

                values = new ContentValues();
                values.put(COLUMN_grp_id, grparr.getGrpId());
                values.put(COLUMN_grp_name, grparr.getGrpName());
                values.put(COLUMN_tot_cnt, grparr.getTotCnt());
                values.put(COLUMN_1d, grparr.getD1());
                values.put(COLUMN_7d, grparr.getD7());
                values.put(COLUMN_30d, grparr.getD30());
                 if (db.insert(TABLE_Utilisation_group, null, values) > 0) {
                    flag = true;
                } else {
                    flag = false;
                    break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return  flag;

   }


    //----------------------get CurrentStatus_Group data-----------------------

    public List<currentStatusPojo.GrpArr> getCS_Group() {

        List<currentStatusPojo.GrpArr> grpArrList = new ArrayList<>();
        currentStatusPojo.GrpArr grpArrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // Column order in this SELECT fixes the cursor indices read below, with grp_id at 0
            // and mapsts at 7. Adding or moving a column means renumbering the getters.
            String query=" SELECT " +
                    COLUMN_grp_id +" , "+
                    COLUMN_grp_name +" , "+
                    COLUMN_tot_cnt +" , "+
                    COLUMN_idle +" , "+
                    COLUMN_working +" , "+
                    COLUMN_stopped +" , "+
                    COLUMN_offline+" , "+
                     COLUMN_status_map+
                    " FROM "+TABLE_CurrentStatus_Group;

            c = db.rawQuery(query, null);
            // getCount guards the do-while, which would otherwise read from a cursor with no row.
            // An empty table returns an empty list, never null.
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {

                do {
                    grpArrD =new currentStatusPojo.GrpArr();
                    grpArrD.setGrpId(c.getInt(0));
                    grpArrD.setGrpName(c.getString(1));
                    grpArrD.setTotCnt(c.getInt(2));
                    grpArrD.setIdle(c.getInt(3));
                    grpArrD.setWorking(c.getInt(4));
                    grpArrD.setStopped(c.getInt(5));
                    grpArrD.setOffline(c.getInt(6));
                    grpArrD.setMapsts(c.getInt(7));

                    grpArrList.add(grpArrD);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  grpArrList;
    }

    //----------------------get CurrentStatus_Group data for Map-----------------------

    public List<currentStatusPojo.GrpArr> getCS_GroupForMap() {

        List<currentStatusPojo.GrpArr> grpArrList = new ArrayList<>();
        currentStatusPojo.GrpArr grpArrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // Matches getCS_Group except that the WHERE keeps only groups whose mapsts is 1. The
            // integer 1 matches the stored text '1' because SQLite applies the column's TEXT
            // affinity to the literal before comparing.
            String query=" SELECT " +
                    COLUMN_grp_id +" , "+
                    COLUMN_grp_name +" , "+
                    COLUMN_tot_cnt +" , "+
                    COLUMN_idle +" , "+
                    COLUMN_working +" , "+
                    COLUMN_stopped +" , "+
                    COLUMN_offline+" , "+
                    COLUMN_status_map+
                    " FROM "+TABLE_CurrentStatus_Group+" WHERE "+COLUMN_status_map+" = 1" ;

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {

                do {
                    grpArrD =new currentStatusPojo.GrpArr();
                    grpArrD.setGrpId(c.getInt(0));
                    grpArrD.setGrpName(c.getString(1));
                    grpArrD.setTotCnt(c.getInt(2));
                    grpArrD.setIdle(c.getInt(3));
                    grpArrD.setWorking(c.getInt(4));
                    grpArrD.setStopped(c.getInt(5));
                    grpArrD.setOffline(c.getInt(6));
                    grpArrD.setMapsts(c.getInt(7));

                    grpArrList.add(grpArrD);

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  grpArrList;
    }

    //----------------------get utilisation_GROUP data-----------------------

    public List<utilisationPojo.GrpArr> getUtil_Group() {

        List<utilisationPojo.GrpArr> grpArrList = new ArrayList<>();
        utilisationPojo.GrpArr grpArrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String query=" SELECT " +
                    COLUMN_grp_id +" , "+
                    COLUMN_grp_name +" , "+
                    COLUMN_tot_cnt +" , "+
                    COLUMN_1d +" , "+
                    COLUMN_7d +" , "+
                    COLUMN_30d +
                    " FROM "+TABLE_Utilisation_group;

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {

                do {
                    grpArrD =new utilisationPojo.GrpArr();
                    grpArrD.setGrpId(c.getInt(0));
                    grpArrD.setGrpName(c.getString(1));
                    grpArrD.setTotCnt(c.getInt(2));
                    grpArrD.setD1(c.getInt(3));
                    grpArrD.setD7(c.getInt(4));
                    grpArrD.setD30(c.getInt(5));
                    grpArrList.add(grpArrD);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  grpArrList;
    }

    //----------------------insert CurrentStatus_Type data-----------------------

    public boolean add_CS_Type(List<currentStatusPojo.TypeArr> typeArrArr) {
        // Type rows mirror the group rows: every type gets mapsts 1, and the flag is true only if
        // every insert succeeded.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;

        boolean flag = false;
        try {
            currentStatusPojo.TypeArr typeArr  ;
            for (currentStatusPojo.TypeArr typeArray : typeArrArr) {
                values = new ContentValues();
                typeArr=typeArray;
                values.put(COLUMN_type_id,typeArr.getTypeId());
                values.put(COLUMN_type_name,typeArr. getTypeName());
                values.put(COLUMN_tot_cnt,typeArr.getTotCnt());
                values.put(COLUMN_idle,typeArr. getIdle());
                values.put(COLUMN_working,typeArr. getWorking());
                values.put(COLUMN_stopped,typeArr. getStopped());
                values.put(COLUMN_offline,typeArr. getOffline());
                values.put(COLUMN_status_map,1);

                if (db.insert(TABLE_CurrentStatus_Type, null, values)>0){
                    flag =true;
                }
                else
                {
                    flag =false ;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return  flag;
    }

    //----------------------insert CurrentStatus_Type data Map-----------------------

    public boolean add_CS_TypeMap(List<currentStatusPojo.TypeArr> typeArrArr, List<currentStatusPojo.TypeArr> typeArrMaps) {
        // The map-keeping variant for types: each row's mapsts comes from checkTypeIdMapSts run
        // against typeArrMaps.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;

        boolean flag = false;
        try {
            currentStatusPojo.TypeArr typeArr  ;
            for (currentStatusPojo.TypeArr typeArray : typeArrArr) {
                values = new ContentValues();
                typeArr=typeArray;
                values.put(COLUMN_type_id,typeArr.getTypeId());
                values.put(COLUMN_type_name,typeArr. getTypeName());
                values.put(COLUMN_tot_cnt,typeArr.getTotCnt());
                values.put(COLUMN_idle,typeArr. getIdle());
                values.put(COLUMN_working,typeArr. getWorking());
                values.put(COLUMN_stopped,typeArr. getStopped());
                values.put(COLUMN_offline,typeArr. getOffline());
                values.put(COLUMN_status_map,checkTypeIdMapSts(typeArr.getTypeId(),typeArrMaps));

                if (db.insert(TABLE_CurrentStatus_Type, null, values)>0){
                    flag =true;
                }
                else
                {
                    flag =false ;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return  flag;
    }

    //----------------------insert utilisation_TYPE data-----------------------

    public boolean add_util_Type(List<utilisationPojo.TypeArr> typeArray) {
        // Uses the same stop-on-first-failure pattern as add_util_GROUP, keyed by type id instead
        // of group id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;
        boolean flag = false;
        try {

            utilisationPojo.TypeArr typeArr  ;
            for (utilisationPojo.TypeArr typeArray1 : typeArray) {
                values = new ContentValues();
                typeArr=typeArray1;
                values.put(COLUMN_type_id, typeArr.getTypeId());
                values.put(COLUMN_type_name, typeArr.getTypeName());
                values.put(COLUMN_tot_cnt, typeArr.getTotCnt());
                values.put(COLUMN_1d, typeArr.getD1());
                values.put(COLUMN_7d, typeArr.getD7());
                values.put(COLUMN_30d, typeArr.getD30());


                if (db.insert(TABLE_Utilisation_type, null, values) > 0) {
                    flag = true;
                } else {
                    flag = false;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }

    //----------------------get CurrentStatus_Type data-----------------------

    public List<currentStatusPojo.TypeArr> getCS_Type() {

        List<currentStatusPojo.TypeArr> grpArrList = new ArrayList<>();
        currentStatusPojo.TypeArr grpArrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // The selected columns map to indices 0 to 7 in the same order as getCS_Group, with
            // type_id and type_name in place of the group fields.
            String query=" SELECT " +
                    COLUMN_type_id +" , "+
                    COLUMN_type_name +" , "+
                    COLUMN_tot_cnt +" , "+
                    COLUMN_idle +" , "+
                    COLUMN_working +" , "+
                    COLUMN_stopped +" , "+
                    COLUMN_offline +" , "+
                    COLUMN_status_map+
                    " FROM "+TABLE_CurrentStatus_Type;

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {

                do {
                    grpArrD =new currentStatusPojo.TypeArr();
                    grpArrD.setTypeId(c.getInt(0));
                    grpArrD.setTypeName(c.getString(1));
                    grpArrD.setTotCnt(c.getInt(2));
                    grpArrD.setIdle(c.getInt(3));
                    grpArrD.setWorking(c.getInt(4));
                    grpArrD.setStopped(c.getInt(5));
                    grpArrD.setOffline(c.getInt(6));
                    grpArrD.setMapsts(c.getInt(7));

                    grpArrList.add(grpArrD);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  grpArrList;
    }

    //----------------------get CurrentStatus_Type data for MAP-----------------------

    public List<currentStatusPojo.TypeArr> getCS_TypeForMap() {

        List<currentStatusPojo.TypeArr> grpArrList = new ArrayList<>();
        currentStatusPojo.TypeArr grpArrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // Map counterpart of getCS_Type, keeping only types whose mapsts is 1.
            String query=" SELECT " +
                    COLUMN_type_id +" , "+
                    COLUMN_type_name +" , "+
                    COLUMN_tot_cnt +" , "+
                    COLUMN_idle +" , "+
                    COLUMN_working +" , "+
                    COLUMN_stopped +" , "+
                    COLUMN_offline +" , "+
                    COLUMN_status_map+
                    " FROM "+TABLE_CurrentStatus_Type+" WHERE "+COLUMN_status_map+" = 1";

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {

                do {
                    grpArrD =new currentStatusPojo.TypeArr();
                    grpArrD.setTypeId(c.getInt(0));
                    grpArrD.setTypeName(c.getString(1));
                    grpArrD.setTotCnt(c.getInt(2));
                    grpArrD.setIdle(c.getInt(3));
                    grpArrD.setWorking(c.getInt(4));
                    grpArrD.setStopped(c.getInt(5));
                    grpArrD.setOffline(c.getInt(6));
                    grpArrD.setMapsts(c.getInt(7));

                    grpArrList.add(grpArrD);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  grpArrList;
    }

    //----------------------get utilisation_TYPE data-----------------------

    public List<utilisationPojo.TypeArr> getUtil_Type() {

        List<utilisationPojo.TypeArr> grpArrList = new ArrayList<>();
        utilisationPojo.TypeArr grpArrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();


            // Indices 0 to 5 follow this SELECT order, and the count columns come back as ints
            // converted from their stored text.
            String query=" SELECT " +
                    COLUMN_type_id +" , "+
                    COLUMN_type_name +" , "+
                    COLUMN_tot_cnt +" , "+
                    COLUMN_1d +" , "+
                    COLUMN_7d +" , "+
                    COLUMN_30d +
                    " FROM "+TABLE_Utilisation_type;

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {

                do {
                    grpArrD =new utilisationPojo.TypeArr();
                    grpArrD.setTypeId(c.getInt(0));
                    grpArrD.setTypeName(c.getString(1));
                    grpArrD.setTotCnt(c.getInt(2));
                    grpArrD.setD1(c.getInt(3));
                    grpArrD.setD7(c.getInt(4));
                    grpArrD.setD30(c.getInt(5));
                    grpArrList.add(grpArrD);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  grpArrList;
    }

    //----------------------get utilisation_ASSET data-----------------------

    public List<utilisationPojo.VehArr> getAssetsUtil(int checkId, int grpOrType) {

        // Returns the utilisation vehicles of one group when grpOrType is 0, otherwise those of
        // one type. Each vehicle's graph is loaded by a second query on veh_id.
        List<utilisationPojo.VehArr> vehArrList = new ArrayList<>();
        utilisationPojo.VehArr vehArrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String column;
            if (grpOrType == 0)
            {
                // checkId is joined into the SQL as a number. SQLite converts it to text before
                // comparing it with the TEXT-affinity column, so group 4 matches rows stored as
                // '4'.
                column=" WHERE "+COLUMN_grp_id+" = "+checkId ;
            }
            else {
                column=" WHERE "+COLUMN_type_id+" = "+checkId ;
            }

            String query=" SELECT " +
                    COLUMN_grp_id +" , "+
                    COLUMN_type_id +" , "+
                    COLUMN_veh_id +" , "+
                    COLUMN_veh_no +" , "+
                    COLUMN_type +" , "+
                    COLUMN_make +" , "+
                    COLUMN_model +" , "+
                    COLUMN_img_id +" , "+
                    COLUMN_1d +" , "+
                    COLUMN_7d +" , "+
                    COLUMN_30d +
                    " FROM "+TABLE_Assets_Util+column;
            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {
                do {
                    // Each row calls getUtilGraphData for its veh_id (index 2) while this cursor
                    // is still open, so n vehicles cost n+1 queries.
                    vehArrD =new utilisationPojo.VehArr();
                    vehArrD.setGrpId(c.getInt(0));
                    vehArrD.setTypeId(c.getInt(1));
                    vehArrD.setVehId(c.getInt(2));
                    vehArrD.setVehNo(c.getString(3));
                    vehArrD.setType(c.getString(4));
                    vehArrD.setMake(c.getString(5));
                    vehArrD.setModel(c.getString(6));
                    vehArrD.setImgId(c.getInt(7));
                    vehArrD.setD1(c.getInt(8));
                    vehArrD.setD7(c.getInt(9));
                    vehArrD.setD30(c.getInt(10));

                    //for graph
                    vehArrD.setGraphData(getUtilGraphData(c.getInt(2)));

                    vehArrList.add(vehArrD);

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  vehArrList;
    }

    //fetch graphData from table
    private utilisationPojo.GraphData getUtilGraphData(int checkId) {
        // Returns an empty GraphData when the vehicle has no graph row, so callers never get null
        // from here.
        utilisationPojo.GraphData graphData = new utilisationPojo.GraphData();
        Cursor c = null;
        Gson gson = new Gson();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query=" SELECT " +
                    COLUMN_graph_x_lable +" , "+
                    COLUMN_graphdata+
                    " FROM "+TABLE_Utilisation_group_graph+" Where "+
                    COLUMN_veh_id+" = "+checkId ;
            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {
                do {
                    // The TypeToken keeps the List element type at runtime. Gson needs it to build
                    // GraphArr objects instead of generic maps.
                    Type type = new TypeToken<List<utilisationPojo.GraphArr>>(){}.getType();
                    List<utilisationPojo.GraphArr> graphArr1 = gson.fromJson(c.getString(1),type);
                    // Each matching row overwrites month and graphArr, so when one vehicle has
                    // several rows, the row the cursor returns last is kept.
                    graphData.setMonth(c.getString(0));
                    graphData.setGraphArr(graphArr1);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  graphData;
    }

    //----------------------insert CurrentStatus_ASSET data-----------------------

    public boolean add_Asset_CS(List<currentStatusPojo.VehArr> vehArr) {
        // Writes one Assets_cs row per vehicle, using the same stop-on-first-failure flag as the
        // other list inserts. getAssets and getAssetsForMap read these columns back by position.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;
        boolean flag = false;
        try {
            currentStatusPojo.VehArr vehArray  ;
            for (currentStatusPojo.VehArr vehArr1 : vehArr) {
                values = new ContentValues();
                vehArray=vehArr1;

                values.put(COLUMN_grp_id,vehArray.getGrpId());
                values.put(COLUMN_type_id,vehArray. getTypeId());
                values.put(COLUMN_veh_id,vehArray.getVehId());
                values.put(COLUMN_veh_no,vehArray. getVehNo());
                values.put(COLUMN_type,vehArray. getType());
                values.put(COLUMN_make,vehArray. getMake());
                values.put(COLUMN_model,vehArray. getModel());
                values.put(COLUMN_lat,vehArray. getLat());
                values.put(COLUMN_lon,vehArray. getLon());
                values.put(COLUMN_loc,vehArray. getLoc());
                values.put(COLUMN_fl_per,vehArray. getFlPer());
                values.put(COLUMN_fl_lvl,vehArray. getFlLvl());
                values.put(COLUMN_fl_sts,vehArray. getFlSts());
                values.put(COLUMN_fl_rod1_sts,vehArray. getFlRod1Sts());
                values.put(COLUMN_fl_rod2_sts,vehArray. getFlRod2Sts());
                values.put(COLUMN_work_dur,vehArray. getWorkDur());
                values.put(COLUMN_hour_meter,vehArray. getHourMeter());
                values.put(COLUMN_sts_dur,vehArray. getStsDur());
                values.put(COLUMN_rtc_time_epoch,vehArray. getRtcTimeEpoch());
                values.put(COLUMN_batt_sts,vehArray. getBattSts());
                values.put(COLUMN_gps_sts,vehArray. getGpsSts());
                values.put(COLUMN_sts_str,vehArray. getStsStr());
                values.put(COLUMN_sts_id,vehArray. getStsId());
                values.put(COLUMN_img_id,vehArray. getImgId());

                if (db.insert(TABLE_Assets_CS, null, values)>0){
                    flag =true;
                }
                else
                {
                    flag =false ;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }

    //----------------------insert utilisation_ASSET data-----------------------

    public boolean add_Asset_Util(List<utilisationPojo.VehArr> vehArr) {
        // Inserts each utilisation vehicle and then its graph row. The two are linked only by
        // veh_id, which getAssetsUtil uses to join them back.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;
        boolean flag = false;
        try {
            utilisationPojo.VehArr vehArray  ;
            for (utilisationPojo.VehArr vehArr1 : vehArr) {
                values = new ContentValues();
                vehArray=vehArr1;

                values.put(COLUMN_grp_id,vehArray.getGrpId());
                values.put(COLUMN_type_id,vehArray. getTypeId());
                values.put(COLUMN_veh_id,vehArray.getVehId());
                values.put(COLUMN_veh_no,vehArray. getVehNo());
                values.put(COLUMN_type,vehArray. getType());
                values.put(COLUMN_make,vehArray. getMake());
                values.put(COLUMN_model,vehArray. getModel());
                values.put(COLUMN_img_id,vehArray.getImgId());
                values.put(COLUMN_1d,vehArray.getD1());
                values.put(COLUMN_7d,vehArray.getD7());
                values.put(COLUMN_30d,vehArray.getD30());

                if (db.insert(TABLE_Assets_Util, null, values)>0){
                    flag =true;
                }
                else
                {
                    flag =false;
                    break;
                }
                // The graph row goes in right after its vehicle row, under the same vehicle id.
                try
                {
                    addGraphData(vehArray.getGraphData(),vehArray.getVehId());
                }
                catch (Exception e){
                    e.printStackTrace();
                    flag = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }

    //insert Graph data
    private boolean addGraphData(utilisationPojo.GraphData graphData,Integer vehId) {
        // Stores the month label and the graph list as JSON text. A null graphData throws inside
        // the try; the exception is printed and false comes back without a row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;
        boolean flag = false;
        try {
            Gson gson = new Gson();
            // Gson turns the GraphArr list into a JSON array string, which getUtilGraphData parses
            // back with a matching TypeToken. A null list serializes as the text null.
            String json = gson.toJson(graphData.getGraphArr());
            values = new ContentValues();
            values.put(COLUMN_veh_id,vehId);
            values.put( COLUMN_graph_x_lable,graphData.getMonth());
            values.put(COLUMN_graphdata,json);
                if (db.insert(TABLE_Utilisation_group_graph, null, values)>0){
                    flag =true;
            } else
            {
                flag =false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }

    //----------------------get CurrentStatus_Assets data-----------------------

    public List<currentStatusPojo.VehArr> getAssets(int from, int checkId, int grpOrType, List<settingPojo.StsClr> stsClrs) {

        // The SELECT order below fixes the indices read into VehArr: lat, lon, loc, work_dur,
        // hour_meter, sts_dur, batt_sts and sts_str come back as strings, and the rest as ints.
        List<currentStatusPojo.VehArr> vehArrList = new ArrayList<>();
        currentStatusPojo.VehArr vehArrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query="";

            String column = " SELECT " +
                    COLUMN_grp_id + " , " +
                    COLUMN_type_id + " , " +
                    COLUMN_veh_id + " , " +
                    COLUMN_veh_no + " , " +
                    COLUMN_type + " , " +
                    COLUMN_make + " , " +
                    COLUMN_model + " , "+
                    COLUMN_lat + " , "+
                    COLUMN_lon + " , " +
                    COLUMN_loc + " , " +
                    COLUMN_fl_per + " , " +

                    COLUMN_fl_lvl + " , " +
                    COLUMN_fl_sts + " , " +
                    COLUMN_fl_rod1_sts + " , " +
                    COLUMN_fl_rod2_sts + " , " +
                    COLUMN_work_dur + " , "+
                    COLUMN_hour_meter + " , " +
                    COLUMN_sts_dur + " , " +
                    COLUMN_rtc_time_epoch + " , " +

                    COLUMN_batt_sts + " , " +
                    COLUMN_gps_sts + " , " +
                    COLUMN_sts_str + " , "+
                    COLUMN_sts_id + " , " +
                    COLUMN_img_id +
                    " FROM " + TABLE_Assets_CS ;

                {
                    // from == 0 returns every asset, otherwise filter by group/type id and status
                    if (from != 0) {
                        String column1;
                        if (grpOrType == 0) {
                            column1 = " WHERE " + COLUMN_grp_id + " = " + checkId;
                        } else {
                            column1 = " WHERE " + COLUMN_type_id + " = " + checkId;
                        }

                        // Builds the IN list from stsClrs, joining ids with ' ,  ' and closing the
                        // parenthesis after the last one. Example: ids 1, 2 and 4 give ' AND
                        // sts_id IN (1 ,  2 ,  4)'. An empty stsClrs leaves the parenthesis open,
                        // so rawQuery throws and an empty list is returned.
                        String statusQuery = " AND " +
                                COLUMN_sts_id + " IN (";
                        for (int i = 0; i < stsClrs.size(); i++) {
                            if (i==stsClrs.size()-1)
                            statusQuery += stsClrs.get(i).getStsId() + ")";
                            else
                                statusQuery +=stsClrs.get(i).getStsId() + " ,  ";
                        }
                        Log.e("TAG", "querysts==" + statusQuery);
                        // Example with grpOrType 0 and checkId 5: the SELECT, then ' WHERE grp_id
                        // = 5', then the status IN clause.
                        query =column+column1 + statusQuery;
                    }
                    else {
                        query=column;
                    }
                }

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {
                do {
                    vehArrD =new currentStatusPojo.VehArr();
                    vehArrD.setGrpId(c.getInt(0));
                    vehArrD.setTypeId(c.getInt(1));
                    vehArrD.setVehId(c.getInt(2));
                    vehArrD.setVehNo(c.getString(3));
                    vehArrD.setType(c.getString(4));
                    vehArrD.setMake(c.getString(5));
                    vehArrD.setModel(c.getString(6));

                    vehArrD.setLat(c.getString(7));
                    vehArrD.setLon(c.getString(8));
                    vehArrD.setLoc(c.getString(9));
                    vehArrD.setFlPer(c.getInt(10));

                    vehArrD.setFlLvl(c.getInt(11));
                    vehArrD.setFlSts(c.getInt(12));
                    vehArrD.setFlRod1Sts(c.getInt(13));
                    vehArrD.setFlRod2Sts(c.getInt(14));
                    vehArrD.setWorkDur(c.getString(15));

                    vehArrD.setHourMeter(c.getString(16));
                    vehArrD.setStsDur(c.getString(17));
                    vehArrD.setRtcTimeEpoch(c.getInt(18));

                    vehArrD.setBattSts(c.getString(19));
                    vehArrD.setGpsSts(c.getInt(20));
                    vehArrD.setStsStr(c.getString(21));
                    vehArrD.setStsId(c.getInt(22));
                    vehArrD.setImgId(c.getInt(23));


                    vehArrList.add(vehArrD);

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  vehArrList;
    }

    //----------------------get CurrentStatus_Assets data for Map filtered by status, group and type-----------------------
    public List<currentStatusPojo.VehArr> getAssetsForMap(List<settingPojo.StsClr> stsClrs, List<currentStatusPojo.GrpArr> grpArr, List<currentStatusPojo.TypeArr> typeArr) {

        // Filters vehicles by status, group and type lists at once, turning each list into an IN
        // clause. All three must be non-empty for the SQL to parse; otherwise the query throws and
        // an empty list comes back.
        List<currentStatusPojo.VehArr> vehArrList = new ArrayList<>();
        currentStatusPojo.VehArr vehArrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query="";

           //status
            String statusQuery = " WHERE " +
                    COLUMN_sts_id + " IN (";
            // The status clause opens with WHERE and the other two with AND, so the status clause
            // has to come first in the final string.
            for (int i = 0; i < stsClrs.size(); i++) {
                if (i==stsClrs.size()-1)
                    statusQuery += stsClrs.get(i).getStsId() + ")";
                else
                    statusQuery +=stsClrs.get(i).getStsId() + " ,  ";
            }
            query =statusQuery;

            //type id
            String typeIdStr = " AND " +
                    COLUMN_type_id+ " IN (";
            for (int i = 0; i < typeArr.size(); i++) {
                if (i==typeArr.size()-1)
                    typeIdStr += typeArr.get(i).getTypeId() + ")";
                else
                    typeIdStr +=typeArr.get(i).getTypeId() + " ,  ";
            }
            //grp id

            String grpIdStr = " AND " +
                    COLUMN_grp_id+ " IN (";
            for (int i = 0; i < grpArr.size(); i++) {
                if (i==grpArr.size()-1)
                    grpIdStr += grpArr.get(i).getGrpId() + ")";
                else
                    grpIdStr +=grpArr.get(i).getGrpId() + " ,  ";
            }
            Log.e("TAG", "querysts==" + statusQuery);
            // Appends the group clause and then the type clause after the status clause. Example:
            // statuses 1 and 2, group 3 and type 9 give ' WHERE sts_id IN (1 ,  2) AND grp_id IN
            // (3) AND type_id IN (9)'.
            query +=grpIdStr;
            query+=typeIdStr;
            // query is reused here: it first held the filter, and now the SELECT list is put in
            // front of that filter to form the full statement.
            query = " SELECT " +
                    COLUMN_grp_id + " , " +
                    COLUMN_type_id + " , " +
                    COLUMN_veh_id + " , " +
                    COLUMN_veh_no + " , " +
                    COLUMN_type + " , " +
                    COLUMN_make + " , " +
                    COLUMN_model + " , "+
                    COLUMN_lat + " , "+
                    COLUMN_lon + " , " +
                    COLUMN_loc + " , " +
                    COLUMN_fl_per + " , " +

                    COLUMN_fl_lvl + " , " +
                    COLUMN_fl_sts + " , " +
                    COLUMN_fl_rod1_sts + " , " +
                    COLUMN_fl_rod2_sts + " , " +
                    COLUMN_work_dur + " , "+
                    COLUMN_hour_meter + " , " +
                    COLUMN_sts_dur + " , " +
                    COLUMN_rtc_time_epoch + " , " +

                    COLUMN_batt_sts + " , " +
                    COLUMN_gps_sts + " , " +
                    COLUMN_sts_str + " , "+
                    COLUMN_sts_id + " , " +
                    COLUMN_img_id +
                    " FROM " + TABLE_Assets_CS+query ;


            c = db.rawQuery(query, null);
            // Uses the same column-to-setter mapping as getAssets, from grp_id at index 0 to
            // img_id at index 23.
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            { do {
                vehArrD =new currentStatusPojo.VehArr();
                vehArrD.setGrpId(c.getInt(0));
                vehArrD.setTypeId(c.getInt(1));
                vehArrD.setVehId(c.getInt(2));
                vehArrD.setVehNo(c.getString(3));
                vehArrD.setType(c.getString(4));
                vehArrD.setMake(c.getString(5));
                vehArrD.setModel(c.getString(6));

                vehArrD.setLat(c.getString(7));
                vehArrD.setLon(c.getString(8));
                vehArrD.setLoc(c.getString(9));
                vehArrD.setFlPer(c.getInt(10));

                vehArrD.setFlLvl(c.getInt(11));
                vehArrD.setFlSts(c.getInt(12));
                vehArrD.setFlRod1Sts(c.getInt(13));
                vehArrD.setFlRod2Sts(c.getInt(14));
                vehArrD.setWorkDur(c.getString(15));

                vehArrD.setHourMeter(c.getString(16));
                vehArrD.setStsDur(c.getString(17));
                vehArrD.setRtcTimeEpoch(c.getInt(18));

                vehArrD.setBattSts(c.getString(19));
                vehArrD.setGpsSts(c.getInt(20));
                vehArrD.setStsStr(c.getString(21));
                vehArrD.setStsId(c.getInt(22));
                vehArrD.setImgId(c.getInt(23));


                vehArrList.add(vehArrD);

            } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  vehArrList;
    }


   //----------------------insert status data-----------------------
    public boolean addStatusData(List<settingPojo.StsClr> statusData) {
        // Stores each status with all three flags at 1, so getStatusColor returns every status
        // under every filter until the update methods change a flag.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;
        boolean flag = false;
        try {
            settingPojo.StsClr   statusD  ;
            for (settingPojo.StsClr sts : statusData) {
                statusD=sts;
                values = new ContentValues();
                values.put(COLUMN_sts_id,statusD.getStsId());
                values.put(COLUMN_sts_key,statusD. getStsKey());
                values.put(COLUMN_sts_name,statusD.getStsName());
                values.put(COLUMN_clr_code,statusD. getClrCode());
                values.put(COLUMN_status_Group,1);
                values.put(COLUMN_status_TYPE,1);
                values.put(COLUMN_status_map,1);

                if (db.insert(TABLE_status_tb, null, values)>0){
                    flag =true;
                }

                else
                {
                    flag =false ;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }

    //----------------------insert utilisation level data-----------------------

    public boolean addLevelData(List<settingPojo.UtlPerClr> utlPerClrs) {
        // Unlike the other list inserts, a failed insert here does not stop the loop, so true
        // means at least one level row went in. An exception while parsing a label stops the loop
        // at that label.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = null   ;
        boolean flag = false;
        try {
            settingPojo.UtlPerClr   utlData  ;
            for (settingPojo.UtlPerClr utl : utlPerClrs) {
                utlData=utl;
                values = new ContentValues();
                values.put(COLUMN_lvl_id,utlData.getLvlId());
                values.put(COLUMN_lvl_clr_code,utlData. getLvlClrCode());
                values.put(COLUMN_lvl_lbl,utlData.getLvlLbl());

                // lvl_lbl must look like min-max%. Example: '25-50%' gives min '25' from before
                // the dash and max '50' from between the dash and the percent sign. A label
                // without '-' or '%' makes substring throw, and the outer catch handles it.
                String input =utlData.getLvlLbl();
                //level min
                String min= input.substring(0,input.indexOf("-"));
                //lvl max
                String max = input.substring(input.indexOf("-")+1,input.indexOf("%"));

                values.put(COLUMN_lvl_lbl_min,min);
                values.put(COLUMN_lvl_lbl_max,max);

                if (db.insert(TABLE_level_tb, null, values)>0){
                    flag =true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  flag;
    }

    //......................................................fetch logindata........................................
    public LoginPojo.P getLoginDetails() {

        // Reads only the first login row. With no row, the returned P holds only default values.
        LoginPojo.P loginDetails =new LoginPojo.P();
        Cursor c = null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String query=" SELECT " +
                    COLUMN_USERNAME+" , "+
                    COLUMN_TOKEN+" , "+
                    COLUMN_TZONE+" , "+
                    COLUMN_USERTYPE+" , "+
                    COLUMN_access_time+" , "+
                    COLUMN_h_lat+" , "+
                    COLUMN_h_lon+" , "+
                    COLUMN_d_z_lvl+" , "+
                    COLUMN_c_z_lvl+" , "+
                    COLUMN_fl_unit+" , "+
                    COLUMN_idle_enable_disable+
                    " FROM "+TABLE_LOGIN;

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 && c.moveToFirst())
            {
                loginDetails.setUsername(c.getString(0));
                loginDetails.setToken(c.getString(1));
                loginDetails.settZone(c.getString(2));
                loginDetails.setUserType(c.getString(3));
                loginDetails.setAccessTime(c.getString(4));
                loginDetails.sethLat(c.getString(5));
                loginDetails.sethLon(c.getString(6));
                loginDetails.setdZLvl(c.getString(7));
                loginDetails.setcZLvl(c.getString(8));
                loginDetails.setFlUnit(c.getString(9));
                // idle_enable_disable comes back as text and is parsed here. A NULL or non-numeric
                // value throws NumberFormatException, which the catch prints; the fields set above
                // stay, and idleSts keeps its default.
                loginDetails.setIdleSts(Integer.parseInt(c.getString(10)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  loginDetails;
    }

    //----------------------get utilisation level data-----------------------

    public List<settingPojo.UtlPerClr> getLevelData() {

        List<settingPojo.UtlPerClr> utlPerClrList = new ArrayList<>();
        settingPojo.UtlPerClr utlPerClrD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();


            String query=" SELECT " +
                    COLUMN_lvl_id +" , "+
                    COLUMN_lvl_clr_code +" , "+
                    COLUMN_lvl_lbl +" , "+
                    COLUMN_lvl_lbl_min +" , "+
                    COLUMN_lvl_lbl_max +
                    " FROM "+TABLE_level_tb;

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            {
                do {
                    utlPerClrD =new settingPojo.UtlPerClr();
                    utlPerClrD.setLvlId(c.getInt(0));
                    utlPerClrD.setLvlClrCode(c.getString(1));
                    utlPerClrD.setLvlLbl(c.getString(2));
                    utlPerClrD.setLvlLblMin(c.getInt(3));
                    utlPerClrD.setLvlLblMax(c.getInt(4));

                    utlPerClrList.add(utlPerClrD);


                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  utlPerClrList;
    }

    //----------------------get Status by orderMode-----------------------

    public List<settingPojo.StsClr> getStatusColor(int ordermode ,int from) {

        // ordermode and from choose which flag filters the statuses. from 0 returns all statuses
        // whatever the ordermode.
        List<settingPojo.StsClr> statusClrList = new ArrayList<>();
        settingPojo.StsClr statusClsD   ;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // DISTINCT over all seven selected columns drops exact duplicates, such as the rows
            // left by calling addStatusData twice without clearing status_tb.
            String query =" SELECT DISTINCT "+
                    COLUMN_sts_id +" , " +
                    COLUMN_sts_key + " , " +
                    COLUMN_sts_name + " , "+
                    COLUMN_clr_code + " , "+
                    COLUMN_status_Group + " , "+
                    COLUMN_status_TYPE + " , "+
                    COLUMN_status_map +
                    " FROM " + TABLE_status_tb;
             // Branch examples: ordermode 0 with from 1 filters on grpsts, and ordermode 0 with
             // from 3 filters on mapsts. Every other pair, such as ordermode 1 with from 3 or
             // ordermode 0 with from 2, filters on typests.
             if (from == 0)
             {
                 Log.e("TAG","all records");
             }
             else if (ordermode == 0 && from == 1) { query+= " where "+ COLUMN_status_Group + " = 1";}
             else if (ordermode == 0 && from == 3){
                 query+= " where "+ COLUMN_status_map + " = 1";
             }
             else {query+= "  where "+ COLUMN_status_TYPE + " = 1";
             }

            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 &&  c.moveToFirst())
            { do {
                statusClsD =new settingPojo.StsClr();
                statusClsD.setStsId(c.getInt(0));
                statusClsD.setStsKey(c.getString(1));
                statusClsD.setStsName(c.getString(2));
                statusClsD.setClrCode(c.getString(3));
                statusClsD.setGrpsts(c.getInt(4));
                statusClsD.setTypests(c.getInt(5));
                statusClsD.setMapsts(c.getInt(6));
                statusClrList.add(statusClsD);
            } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        Log.e("TAG","all records=="+statusClrList.toString());
        return  statusClrList;
    }

    //----------------------get Status Color vehicle CS-----------------------

    public String getstsColorVehCS(int stsId) {

        // Returns null when no status row has this id, so an unknown id gives null rather than a
        // default colour.
        String stsColor =null;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // stsId is quoted as text here, which matches the TEXT-affinity sts_id values
            // directly. The unquoted form used in other methods also matches, because SQLite
            // converts the number to text.
            String query=" SELECT " +
                    COLUMN_clr_code+" FROM "+TABLE_status_tb+" where "+COLUMN_sts_id+" = '"+stsId+"'";
            c = db.rawQuery(query, null);
            if (c!=null && c.getCount()>0 && c.moveToFirst())
            {
                stsColor = c.getString(0);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return  stsColor;
    }

    //..............................................delete all data..............................................

    public void resetAllTable(Context mContext) {

        // Empties thirteen tables (util_timerange_tb is not among them), stops the five refresh
        // services, clears three preference files and the stored notification id, and ends the
        // sessions.
        resettable(TABLE_LOGIN);
        resettable(TABLE_status_tb);
        resettable(TABLE_level_tb);
        resettable(TABLE_CurrentStatus_TotalCount);
        resettable(TABLE_CurrentStatus_Group);
        resettable(TABLE_CurrentStatus_Type);
        resettable(TABLE_Assets_CS);
        resettable(TABLE_Utilisation_TotalCount);
        resettable(TABLE_Utilisation_group);
        resettable(TABLE_Utilisation_type);
        resettable(TABLE_Utilisation_group_graph);
        resettable(TABLE_Assets_Util);
        resettable(TABLE_Notifications);

        // stopService returns false without error for a service that is not running, so each call
        // works whether or not that service was started.
        mContext.stopService(new Intent(mContext, UtilsRefreshCS.class));
        mContext.stopService(new Intent(mContext, UtilsRefreshCS_vehicle.class));
        mContext.stopService(new Intent(mContext, UtilsRefreshMap.class));
        mContext.stopService(new Intent(mContext, UtilsRefreshUtil.class));
        mContext.stopService(new Intent(mContext, UtilsRefreshUtil_vehicle.class));


        //reset first time key
        SharedPreferences pref = mContext.getSharedPreferences("isLoginFirstTime", Context.MODE_PRIVATE);
        // clear followed by commit writes the emptied file synchronously, so the keys are gone
        // before the session managers below run.
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();

        //reset firebase key
        SharedPreferences pref2 = mContext.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = pref2.edit();
        editor2.clear();
        editor2.commit();

        SharedPreferences pref3 = mContext.getSharedPreferences("token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = pref3.edit();
        editor3.clear();
        editor3.commit();

        SharePreferenceNotificationId sharePreferenceNotificationId =new SharePreferenceNotificationId(mContext);
        sharePreferenceNotificationId.resetPreviousMsgID();


        //reset session
        UtilsSessionManager smg=new UtilsSessionManager(mContext);
        smg.logoutUser();
        SM_CS smc=new SM_CS(mContext);
        smc.clearCSSession();
        SM_Util sm=new SM_Util(mContext);
        sm.clearUtilSession();

    }

    //....................................................Delete Table.......................................................
    public boolean resettable(String tblname)
    {
        // Deletes every row of tblname. True means at least one row was removed, so an already
        // empty table also returns false. Exceptions, such as an unknown table name, are swallowed
        // and return false.
        boolean success =false;
        try {
            SQLiteDatabase someDatabase = this.getWritableDatabase();
            // A null where clause deletes all rows, and delete then returns the number of rows
            // removed.
            if(someDatabase.delete(tblname,null ,null)>0){
                success =true;
            }

        } catch (Exception e) {

        }

        return  success;
    }

    //..........................................Check Notification Count.....................................................
    public int getCountNotification()
    {
        // Counts rows by loading every notification into a cursor. This method has no try, so a
        // database error propagates to the caller.
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("SELECT  * FROM " + TABLE_Notifications, null);
        int recordcount = cursor.getCount();
        cursor.close();
        return recordcount;
    }

    //..............................................update statusSts...................................................

    public boolean updateStatusTB(int stsId,int sts ,int type)
    {
        // type 0 rewrites the status's grpsts flag and any other type rewrites typests;
        // getStatusColor then filters on these flags.
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        if (type == 0) {
            contentValues.put(COLUMN_status_Group, sts);
        } else {
            contentValues.put(COLUMN_status_TYPE, sts);
        }
        // The numeric sts_id in the where clause matches the text column by affinity. True means
        // at least one row changed, and duplicate status rows are all updated.
        return mydatabase.update(TABLE_status_tb,contentValues,COLUMN_sts_id+"="+stsId,null ) > 0;

    }

    //........................................update Current Status GRP Map Sts..........................................

    public boolean updateCSGRP_MapSts(int grp_id,int mapSts)
    {
        // Changes the map flag of one current-status group, the value getCS_GroupForMap filters on
        // and add_CS_GROUPMap carries over.
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_status_map, mapSts);
        return mydatabase.update(TABLE_CurrentStatus_Group,contentValues,COLUMN_grp_id+"="+grp_id,null ) > 0;
    }
    //........................................update Current Status Type Map Sts..........................................
    public boolean updateCSType_MapSts(int type_id,int mapSts)
    {
        // Type counterpart: sets mapsts on current-status types, which getCS_TypeForMap reads and
        // add_CS_TypeMap carries over.
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_status_map, mapSts);
        return mydatabase.update(TABLE_CurrentStatus_Type,contentValues,COLUMN_type_id+"="+type_id,null ) > 0;
    }


    //........................................update Status Map Sts..........................................

    public boolean updateStatusMapTB(int stsId,int sts)
    {
        // Sets the map flag of a status, which getStatusColor uses when ordermode is 0 and from is
        // 3.
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_status_map, sts);


        return mydatabase.update(TABLE_status_tb,contentValues,COLUMN_sts_id+"="+stsId,null ) > 0;
    }

    //.........................................................convertdate...........................................................

     public String convertDate(long pktTime)
     {
         // Formats a millisecond epoch time in the device time zone as the day with an ordinal
         // suffix, the full month name, the year and 12-hour time. The Calendar fields are read
         // only to pick the suffix and for logging.
         Log.e("TAG","cssession=="+pktTime);
         String dateTime = null;
         Calendar cal = Calendar.getInstance();
         Date enterDate = new Date(pktTime);
         cal.setTime(enterDate);
         int day = cal.get(Calendar.DAY_OF_MONTH);
         int month = cal.get(Calendar.MONTH);
         int year = cal.get(Calendar.YEAR);
         Log.e("TAG","day=="+day);
         Log.e("TAG","month=="+month);
         Log.e("TAG","year=="+year);

         // Days 11 to 18 take 'th' here. Day 19 falls through to the switch, where 19 % 10 = 9
         // reaches the default and also gets 'th'.
         if (day > 10 && day < 19)
         {

             dateTime = new SimpleDateFormat("d'th' MMMM yyyy, hh:mm a").format(new Date(pktTime));
             // The formatter's am/pm marker text depends on the default locale, so these replaces
             // turn lowercase markers into AM and PM.
             dateTime = dateTime.replace("am", "AM");
             dateTime = dateTime.replace("pm", "PM");
         }
         else
         {
             // The last digit picks the suffix: days 1, 21 and 31 give 'st', 2 and 22 'nd', 3 and
             // 23 'rd', and the rest 'th'. Example: day 22 has 22 % 10 = 2, so it formats as 22nd
             // followed by month, year and time.
             switch (day % 10) {
                 case 1:
                     // Quoted letters in the pattern are printed literally, so 'st' appears
                     // directly after the day number d.
                     dateTime = new SimpleDateFormat("d'st' MMMM yyyy, hh:mm a").format(new Date(pktTime));
                     dateTime = dateTime.replace("am", "AM");
                     dateTime = dateTime.replace("pm", "PM");
                     break;
                 case 2:
                     dateTime = new SimpleDateFormat("d'nd' MMMM yyyy, hh:mm a").format(new Date(pktTime));
                     dateTime = dateTime.replace("am", "AM");
                     dateTime = dateTime.replace("pm", "PM");
                     break;
                 case 3:
                     dateTime = new SimpleDateFormat("d'rd' MMMM yyyy, hh:mm a").format(new Date(pktTime));
                     dateTime = dateTime.replace("am", "AM");
                     dateTime = dateTime.replace("pm", "PM");
                     break;
                 default:
                     dateTime = new SimpleDateFormat("d'th' MMMM yyyy, hh:mm a").format(new Date(pktTime));
                     dateTime = dateTime.replace("am", "AM");
                     dateTime = dateTime.replace("pm", "PM");
             }

         }

         return dateTime;
     }

    //Add notification to table
    public boolean addNotification(notificationPojo.ArrDatum arr , String formattedDate) {
        // Stores rec_id, msg and the already formatted date. There is no try here; insert itself
        // reports SQL errors as -1, which gives false.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_REC_ID, arr.getRecId());
        contentValues.put(COLUMN_msg, arr.getMsg());
        contentValues.put(COLUMN_date, formattedDate);
        return database.insert(TABLE_Notifications, null, contentValues) > 0;
    }

    //delete notification from Database
    public boolean deleteNotification(String id)
    {
        // Deletes by rec_id passed as a bound argument. It broadcasts DELETE_NOTE through mContext
        // only when at least one row was removed, so listeners hear nothing for an unknown id.
        boolean flag=false ;

        try {
            SQLiteDatabase database = this.getWritableDatabase();
            if(database.delete(TABLE_Notifications, COLUMN_REC_ID+"=?", new String[]{id})> 0)
            {
                flag=true;
            }

            if (flag)
            {
                Intent sendBroadcast = new Intent("DELETE_NOTE");
                mContext.sendBroadcast(sendBroadcast);
            }

        }
        catch (Exception e){e.printStackTrace();}

        return flag;
    }

    //fetch all notifications
    public List<notificationPojo.ArrDatum> getNotificationFromDatabase(String sortOrder) {
        // sortOrder is appended straight after the ORDER BY expression, so it has to be ASC, DESC
        // or empty; empty sorts ascending by SQLite's default.
        SQLiteDatabase database = null;
        Cursor cursor1 = null;
        List<notificationPojo.ArrDatum> listData = null;
        try {
            listData = new ArrayList<>();
            String arrayData = "SELECT "+COLUMN_REC_ID+" , "+COLUMN_msg+" , "+COLUMN_date+
                    " FROM " +TABLE_Notifications+
                    " ORDER BY CAST("+COLUMN_REC_ID+" AS INTEGER) "+sortOrder;


            database = this.getWritableDatabase();
            notificationPojo.ArrDatum arr = null;
            cursor1 = database.rawQuery(arrayData, null);
            // An empty table skips the loop and returns an empty list. The list exists before the
            // query runs, so an exception still returns the rows added so far.
            if (cursor1.moveToFirst()) {
                do {
                    arr = new notificationPojo.ArrDatum();
                    // rec_id is declared VARCHAR, so ORDER BY casts it to sort by number: "9"
                    // comes before "10".
                    arr.setRecId(cursor1.getString(0)); //rec_id
                    arr.setMsg(cursor1.getString(1)); //msg
                    arr.setDate(cursor1.getString(2)); //date

                    listData.add(arr);

                } while (cursor1.moveToNext());

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the cursor is closed: the helper's database stays open for its other users.
            if (cursor1 != null) cursor1.close();
        }
        return listData;
    }
}
