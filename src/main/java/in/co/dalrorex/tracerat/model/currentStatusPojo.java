/*
 * Maps the answer of the current-status request. It holds a summary of state counts, lists of
 * groups and of types that each carry the same counts, and a list of vehicles. Each vehicle entry
 * holds grp_id and type_id keys, which are also the keys of the group and type entries. Groups and
 * types also have a mapsts value that is not named for JSON and only changes through its setter.
 */
package in.co.dalrorex.tracerat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The payload p is parsed as the inner class P.
 */
public class currentStatusPojo extends ResponsePojo<currentStatusPojo.P> {

    /**
     * Non-static inner class, so each instance belongs to a currentStatusPojo.
     */
    public class P {

        @SerializedName("smry")
        @Expose
        private Smry smry;
        /**
         * Each list stays null when its key is absent from the answer.
         */
        @SerializedName("grp_arr")
        @Expose
        private List<GrpArr> grpArr = null;
        @SerializedName("type_arr")
        @Expose
        private List<TypeArr> typeArr = null;
        /**
         * Vehicle entries hold grp_id and type_id, so they can be matched to entries in the group
         * and type lists.
         */
        @SerializedName("veh_arr")
        @Expose
        private List<VehArr> vehArr = null;

        public Smry getSmry() {
            return smry;
        }

        public List<GrpArr> getGrpArr() {
            return grpArr;
        }

        public List<TypeArr> getTypeArr() {
            return typeArr;
        }

        public List<VehArr> getVehArr() {
            return vehArr;
        }
    }

    /**
     * Totals for the whole answer: an overall count plus idle, working, stopped and offline
     * counts.
     */
    public static class Smry {

        /**
         * All counts are Integer, so a missing key gives null, and unboxing it throws.
         */
        @SerializedName("tot_cnt")
        @Expose
        private Integer totCnt;
        @SerializedName("idle")
        @Expose
        private Integer idle;
        @SerializedName("working")
        @Expose
        private Integer working;
        @SerializedName("stopped")
        @Expose
        private Integer stopped;
        @SerializedName("offline")
        @Expose
        private Integer offline;

        public Integer getTotCnt() {
            return totCnt;
        }

        public void setTotCnt(Integer totCnt) {
            this.totCnt = totCnt;
        }

        public Integer getIdle() {
            return idle;
        }

        public void setIdle(Integer idle) {
            this.idle = idle;
        }

        public Integer getWorking() {
            return working;
        }

        public void setWorking(Integer working) {
            this.working = working;
        }

        public Integer getStopped() {
            return stopped;
        }

        public void setStopped(Integer stopped) {
            this.stopped = stopped;
        }

        public Integer getOffline() {
            return offline;
        }

        public void setOffline(Integer offline) {
            this.offline = offline;
        }
    }

    /**
     * One entry per group: its id, its name and the same five counts as the summary.
     */
    public static class GrpArr {

        @SerializedName("grp_id")
        @Expose
        private Integer grpId;
        @SerializedName("grp_name")
        @Expose
        private String grpName;
        @SerializedName("tot_cnt")
        @Expose
        private Integer totCnt;
        @SerializedName("idle")
        @Expose
        private Integer idle;
        @SerializedName("working")
        @Expose
        private Integer working;
        @SerializedName("stopped")
        @Expose
        private Integer stopped;
        @SerializedName("offline")
        @Expose
        private Integer offline;
        /**
         * Has no JSON name. It is 0 after parsing and only changes through setMapsts.
         */
        private int mapsts;

        public Integer getGrpId() {
            return grpId;
        }

        public void setGrpId(Integer grpId) {
            this.grpId = grpId;
        }

        public String getGrpName() {
            return grpName;
        }

        public void setGrpName(String grpName) {
            this.grpName = grpName;
        }

        public Integer getTotCnt() {
            return totCnt;
        }

        public void setTotCnt(Integer totCnt) {
            this.totCnt = totCnt;
        }

        public Integer getIdle() {
            return idle;
        }

        public void setIdle(Integer idle) {
            this.idle = idle;
        }

        public Integer getWorking() {
            return working;
        }

        public void setWorking(Integer working) {
            this.working = working;
        }

        public Integer getStopped() {
            return stopped;
        }

        public void setStopped(Integer stopped) {
            this.stopped = stopped;
        }

        public Integer getOffline() {
            return offline;
        }

        public void setOffline(Integer offline) {
            this.offline = offline;
        }

        /**
         * Returns 0 until setMapsts is called.
         */
        public int getMapsts() {
            return mapsts;
        }

        public void setMapsts(int mapsts) {
            this.mapsts = mapsts;
        }
    }

    /**
     * One entry per type, with the same shape as GrpArr but keyed by type_id and type_name.
     */
    public static class TypeArr {

        @SerializedName("type_id")
        @Expose
        private Integer typeId;
        @SerializedName("type_name")
        @Expose
        private String typeName;
        @SerializedName("tot_cnt")
        @Expose
        private Integer totCnt;
        @SerializedName("idle")
        @Expose
        private Integer idle;
        @SerializedName("working")
        @Expose
        private Integer working;
        @SerializedName("stopped")
        @Expose
        private Integer stopped;
        @SerializedName("offline")
        @Expose
        private Integer offline;
        /**
         * Like GrpArr.mapsts, it starts at 0 and only changes through its setter.
         */
        private int mapsts;

        public Integer getTypeId() {
            return typeId;
        }

        public void setTypeId(Integer typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public Integer getTotCnt() {
            return totCnt;
        }

        public void setTotCnt(Integer totCnt) {
            this.totCnt = totCnt;
        }

        public Integer getIdle() {
            return idle;
        }

        public void setIdle(Integer idle) {
            this.idle = idle;
        }

        public Integer getWorking() {
            return working;
        }

        public void setWorking(Integer working) {
            this.working = working;
        }

        public Integer getStopped() {
            return stopped;
        }

        public void setStopped(Integer stopped) {
            this.stopped = stopped;
        }

        public Integer getOffline() {
            return offline;
        }

        public void setOffline(Integer offline) {
            this.offline = offline;
        }

        public int getMapsts() {
            return mapsts;
        }

        public void setMapsts(int mapsts) {
            this.mapsts = mapsts;
        }
    }

    /**
     * One entry per vehicle, with its group and type ids, identity, position, fl_* values,
     * durations and status fields as sent by the server.
     */
    public static class VehArr {

        @SerializedName("grp_id")
        @Expose
        private Integer grpId;
        @SerializedName("type_id")
        @Expose
        private Integer typeId;
        /**
         * veh_id is an Integer key, and veh_no is its separate text field.
         */
        @SerializedName("veh_id")
        @Expose
        private Integer vehId;
        @SerializedName("veh_no")
        @Expose
        private String vehNo;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("make")
        @Expose
        private String make;
        @SerializedName("model")
        @Expose
        private String model;
        /**
         * Latitude, longitude and loc arrive as strings and are not parsed here.
         */
        @SerializedName("lat")
        @Expose
        private String lat;
        @SerializedName("lon")
        @Expose
        private String lon;
        @SerializedName("loc")
        @Expose
        private String loc;
        /**
         * The five fl_* values are Integer, so each can be null when its key is missing.
         */
        @SerializedName("fl_per")
        @Expose
        private Integer flPer;
        @SerializedName("fl_lvl")
        @Expose
        private Integer flLvl;
        @SerializedName("fl_sts")
        @Expose
        private Integer flSts;
        @SerializedName("fl_rod1_sts")
        @Expose
        private Integer flRod1Sts;
        @SerializedName("fl_rod2_sts")
        @Expose
        private Integer flRod2Sts;
        /**
         * work_dur, hour_meter and sts_dur stay as the server's strings; nothing here turns them
         * into numbers.
         */
        @SerializedName("work_dur")
        @Expose
        private String workDur;
        @SerializedName("hour_meter")
        @Expose
        private String hourMeter;
        @SerializedName("sts_dur")
        @Expose
        private String stsDur;
        /**
         * As an Integer it holds at most 2147483647; Gson rejects a larger number in the JSON
         * instead of wrapping it.
         */
        @SerializedName("rtc_time_epoch")
        @Expose
        private Integer rtcTimeEpoch;
        /**
         * batt_sts is read as a String, while gps_sts is read as an Integer.
         */
        @SerializedName("batt_sts")
        @Expose
        private String battSts;
        @SerializedName("gps_sts")
        @Expose
        private Integer gpsSts;
        /**
         * The status comes both as text (sts_str) and as a number (sts_id); the two are stored
         * separately.
         */
        @SerializedName("sts_str")
        @Expose
        private String stsStr;
        @SerializedName("sts_id")
        @Expose
        private Integer stsId;
        @SerializedName("img_id")
        @Expose
        private Integer imgId;

        public Integer getGrpId() {
            return grpId;
        }

        public void setGrpId(Integer grpId) {
            this.grpId = grpId;
        }

        public Integer getTypeId() {
            return typeId;
        }

        public void setTypeId(Integer typeId) {
            this.typeId = typeId;
        }

        public Integer getVehId() {
            return vehId;
        }

        public void setVehId(Integer vehId) {
            this.vehId = vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMake() {
            return make;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLoc() {
            return loc;
        }

        public void setLoc(String loc) {
            this.loc = loc;
        }

        public Integer getFlPer() {
            return flPer;
        }

        public void setFlPer(Integer flPer) {
            this.flPer = flPer;
        }

        public Integer getFlLvl() {
            return flLvl;
        }

        public void setFlLvl(Integer flLvl) {
            this.flLvl = flLvl;
        }

        public Integer getFlSts() {
            return flSts;
        }

        public void setFlSts(Integer flSts) {
            this.flSts = flSts;
        }

        public Integer getFlRod1Sts() {
            return flRod1Sts;
        }

        public void setFlRod1Sts(Integer flRod1Sts) {
            this.flRod1Sts = flRod1Sts;
        }

        public Integer getFlRod2Sts() {
            return flRod2Sts;
        }

        public void setFlRod2Sts(Integer flRod2Sts) {
            this.flRod2Sts = flRod2Sts;
        }

        public String getWorkDur() {
            return workDur;
        }

        public void setWorkDur(String workDur) {
            this.workDur = workDur;
        }

        public String getHourMeter() {
            return hourMeter;
        }

        public void setHourMeter(String hourMeter) {
            this.hourMeter = hourMeter;
        }

        public String getStsDur() {
            return stsDur;
        }

        public void setStsDur(String stsDur) {
            this.stsDur = stsDur;
        }

        /**
         * Returns null if rtc_time_epoch was absent.
         */
        public Integer getRtcTimeEpoch() {
            return rtcTimeEpoch;
        }

        public void setRtcTimeEpoch(Integer rtcTimeEpoch) {
            this.rtcTimeEpoch = rtcTimeEpoch;
        }

        public String getBattSts() {
            return battSts;
        }

        public void setBattSts(String battSts) {
            this.battSts = battSts;
        }

        public Integer getGpsSts() {
            return gpsSts;
        }

        public void setGpsSts(Integer gpsSts) {
            this.gpsSts = gpsSts;
        }

        public String getStsStr() {
            return stsStr;
        }

        public void setStsStr(String stsStr) {
            this.stsStr = stsStr;
        }

        public Integer getStsId() {
            return stsId;
        }

        public void setStsId(Integer stsId) {
            this.stsId = stsId;
        }

        /**
         * Returns null if img_id was absent.
         */
        public Integer getImgId() {
            return imgId;
        }

        public void setImgId(Integer imgId) {
            this.imgId = imgId;
        }
    }

}
