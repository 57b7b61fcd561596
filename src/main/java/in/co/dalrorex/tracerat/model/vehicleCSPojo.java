/*
 * Gson model for the current-status reply: the outer object holds one list of per-vehicle records,
 * and each record nests battery, event and fuel sub-objects. Gson fills fields by their
 * @SerializedName keys, and the @Expose marks only matter if the Gson instance is built to exclude
 * unexposed fields. Nothing here validates, converts or computes. Coordinates, speed and most fuel
 * figures stay as the strings the server sent, so callers parse them. A key missing from the JSON
 * leaves its field null.
 */
package in.co.dalrorex.tracerat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class vehicleCSPojo {

    /**
     * Filled from the "veh_curr_sts_arr" JSON array, one VehCurrStsArr per element; it stays null
     * when the key is absent, so callers check it before iterating.
     */
    @SerializedName("veh_curr_sts_arr")
    @Expose
    private List<VehCurrStsArr> vehCurrStsArr = null;

    /**
     * Returns the list Gson built, or one set through the setter, without copying it, so changes
     * made by a caller show up here.
     */
    public List<VehCurrStsArr> getVehCurrStsArr() {
        return vehCurrStsArr;
    }

    public void setVehCurrStsArr(List<VehCurrStsArr> vehCurrStsArr) {
        this.vehCurrStsArr = vehCurrStsArr;
    }

    /**
     * Battery part of a vehicle record, read from "batt_obj"; battSts is a boxed Integer, so a
     * missing "batt_sts" gives null rather than 0.
     */
    public class BattObj {

        @SerializedName("batt_sts")
        @Expose
        private Integer battSts;

        public Integer getBattSts() {
            return battSts;
        }

        public void setBattSts(Integer battSts) {
            this.battSts = battSts;
        }
    }

    /**
     * Event part of a vehicle record, read from "event_obj", holding "event_sts" as text.
     */
    public class EventObj {

        @SerializedName("event_sts")
        @Expose
        private String eventSts;

        public String getEventSts() {
            return eventSts;
        }

        public void setEventSts(String eventSts) {
            this.eventSts = eventSts;
        }
    }

    /**
     * Fuel part of a vehicle record, read from "fuel_obj"; all its values except fuelVal stay
     * strings.
     */
    public class FuelObj {

        /**
         * Kept as a string, so any arithmetic on the fuel level must parse it first and handle a
         * null or non-numeric value.
         */
        @SerializedName("fuel_lvl_percent")
        @Expose
        private String fuelLvlPercent;
        @SerializedName("fuel_tank_vol")
        @Expose
        private String fuelTankVol;
        @SerializedName("fuel_unit")
        @Expose
        private String fuelUnit;
        /**
         * The only numeric fuel field; a missing "fuel_val" leaves it null, and unboxing it into
         * an int would then throw.
         */
        @SerializedName("fuel_val")
        @Expose
        private Integer fuelVal;

        public String getFuelLvlPercent() {
            return fuelLvlPercent;
        }

        public void setFuelLvlPercent(String fuelLvlPercent) {
            this.fuelLvlPercent = fuelLvlPercent;
        }

        public String getFuelTankVol() {
            return fuelTankVol;
        }

        public void setFuelTankVol(String fuelTankVol) {
            this.fuelTankVol = fuelTankVol;
        }

        public String getFuelUnit() {
            return fuelUnit;
        }

        public void setFuelUnit(String fuelUnit) {
            this.fuelUnit = fuelUnit;
        }

        public Integer getFuelVal() {
            return fuelVal;
        }

        public void setFuelVal(Integer fuelVal) {
            this.fuelVal = fuelVal;
        }

    }

    /**
     * One vehicle's latest status row; the list on the outer class holds one of these for each
     * vehicle the server returns.
     */
    public class VehCurrStsArr {

        /**
         * Boxed Integer, so an absent "act_sts_id" is null instead of 0.
         */
        @SerializedName("act_sts_id")
        @Expose
        private Integer actStsId;
        /**
         * Nested objects stay null when their key is missing, so check them before calling their
         * getters.
         */
        @SerializedName("batt_obj")
        @Expose
        private BattObj battObj;
        /**
         * Date and time values here are kept as unparsed strings, in whatever format the server
         * sends.
         */
        @SerializedName("curr_datetime")
        @Expose
        private String currDatetime;
        @SerializedName("drv_alloc_dt")
        @Expose
        private String drvAllocDt;
        @SerializedName("drv_mob_no")
        @Expose
        private String drvMobNo;
        @SerializedName("drv_name")
        @Expose
        private String drvName;
        @SerializedName("event_obj")
        @Expose
        private EventObj eventObj;
        @SerializedName("fuel_obj")
        @Expose
        private FuelObj fuelObj;
        /**
         * GPS status text under the key "gpssts"; its values are not interpreted here.
         */
        @SerializedName("gpssts")
        @Expose
        private String gpssts;
        /**
         * Latitude as a string; turn it into a double, for example with Double.parseDouble, before
         * building a map position.
         */
        @SerializedName("lat")
        @Expose
        private String lat;
        /**
         * Direction value as a boxed Integer; it is null when "loc_dir" is absent.
         */
        @SerializedName("loc_dir")
        @Expose
        private Integer locDir;
        @SerializedName("loc_str")
        @Expose
        private String locStr;
        @SerializedName("lon")
        @Expose
        private String lon;
        /**
         * rec_dt and rec_dt_utc are two separate keys, each stored as its own string with no
         * conversion between them.
         */
        @SerializedName("rec_dt")
        @Expose
        private String recDt;
        @SerializedName("rec_dt_utc")
        @Expose
        private String recDtUtc;
        /**
         * Speed stays a string and needs parsing before any numeric comparison.
         */
        @SerializedName("speed")
        @Expose
        private String speed;
        @SerializedName("sr_no")
        @Expose
        private String srNo;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Colour value for the status, passed through as the server sends it.
         */
        @SerializedName("sts_colr")
        @Expose
        private String stsColr;
        @SerializedName("sts_str")
        @Expose
        private String stsStr;
        @SerializedName("update_time")
        @Expose
        private String updateTime;
        /**
         * JSON keys are case-sensitive, so "veh_ID" and "veh_id" fill two distinct fields, vehID
         * and vehId, and either can be null on its own.
         */
        @SerializedName("veh_ID")
        @Expose
        private String vehID;
        @SerializedName("veh_id")
        @Expose
        private String vehId;
        @SerializedName("veh_name")
        @Expose
        private String vehName;
        @SerializedName("veh_no")
        @Expose
        private String vehNo;
        @SerializedName("veh_sts")
        @Expose
        private String vehSts;

        public Integer getActStsId() {
            return actStsId;
        }

        public void setActStsId(Integer actStsId) {
            this.actStsId = actStsId;
        }

        public BattObj getBattObj() {
            return battObj;
        }

        public void setBattObj(BattObj battObj) {
            this.battObj = battObj;
        }

        public String getCurrDatetime() {
            return currDatetime;
        }

        public void setCurrDatetime(String currDatetime) {
            this.currDatetime = currDatetime;
        }

        public String getDrvAllocDt() {
            return drvAllocDt;
        }

        public void setDrvAllocDt(String drvAllocDt) {
            this.drvAllocDt = drvAllocDt;
        }

        public String getDrvMobNo() {
            return drvMobNo;
        }

        public void setDrvMobNo(String drvMobNo) {
            this.drvMobNo = drvMobNo;
        }

        public String getDrvName() {
            return drvName;
        }

        public void setDrvName(String drvName) {
            this.drvName = drvName;
        }

        public EventObj getEventObj() {
            return eventObj;
        }

        public void setEventObj(EventObj eventObj) {
            this.eventObj = eventObj;
        }

        public FuelObj getFuelObj() {
            return fuelObj;
        }

        public void setFuelObj(FuelObj fuelObj) {
            this.fuelObj = fuelObj;
        }

        public String getGpssts() {
            return gpssts;
        }

        public void setGpssts(String gpssts) {
            this.gpssts = gpssts;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public Integer getLocDir() {
            return locDir;
        }

        public void setLocDir(Integer locDir) {
            this.locDir = locDir;
        }

        public String getLocStr() {
            return locStr;
        }

        public void setLocStr(String locStr) {
            this.locStr = locStr;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getRecDt() {
            return recDt;
        }

        public void setRecDt(String recDt) {
            this.recDt = recDt;
        }

        public String getRecDtUtc() {
            return recDtUtc;
        }

        public void setRecDtUtc(String recDtUtc) {
            this.recDtUtc = recDtUtc;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getSrNo() {
            return srNo;
        }

        public void setSrNo(String srNo) {
            this.srNo = srNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStsColr() {
            return stsColr;
        }

        public void setStsColr(String stsColr) {
            this.stsColr = stsColr;
        }

        public String getStsStr() {
            return stsStr;
        }

        public void setStsStr(String stsStr) {
            this.stsStr = stsStr;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getVehID() {
            return vehID;
        }

        public void setVehID(String vehID) {
            this.vehID = vehID;
        }

        public String getVehId() {
            return vehId;
        }

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getVehName() {
            return vehName;
        }

        public void setVehName(String vehName) {
            this.vehName = vehName;
        }

        public String getVehSts() {
            return vehSts;
        }

        public void setVehSts(String vehSts) {
            this.vehSts = vehSts;
        }

        /**
         * BattObj, EventObj and FuelObj do not override toString, so those three parts print as
         * class name and hash code rather than their contents.
         */
        @Override
        public String toString() {
            return "VehCurrStsArr{" +
                    "actStsId=" + actStsId +
                    ", battObj=" + battObj +
                    ", currDatetime='" + currDatetime + '\'' +
                    ", drvAllocDt='" + drvAllocDt + '\'' +
                    ", drvMobNo='" + drvMobNo + '\'' +
                    ", drvName='" + drvName + '\'' +
                    ", eventObj=" + eventObj +
                    ", fuelObj=" + fuelObj +
                    ", gpssts='" + gpssts + '\'' +
                    ", lat='" + lat + '\'' +
                    ", locDir=" + locDir +
                    ", locStr='" + locStr + '\'' +
                    ", lon='" + lon + '\'' +
                    ", recDt='" + recDt + '\'' +
                    ", recDtUtc='" + recDtUtc + '\'' +
                    ", speed='" + speed + '\'' +
                    ", srNo='" + srNo + '\'' +
                    ", status='" + status + '\'' +
                    ", stsColr='" + stsColr + '\'' +
                    ", stsStr='" + stsStr + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", vehID='" + vehID + '\'' +
                    ", vehId='" + vehId + '\'' +
                    ", vehNo='" + vehNo + '\'' +
                    ", vehName='" + vehName + '\'' +
                    ", vehSts='" + vehSts + '\'' +
                    '}';
        }
    }

}
