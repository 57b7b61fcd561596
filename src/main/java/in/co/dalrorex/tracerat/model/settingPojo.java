/*
 * Gson model of the settings answer: P gathers the common settings object under "cmn_setting" and
 * two lists, "sts_clr" of status names and colour codes and "utl_per_clr" entries with an id,
 * colour code and label. The stub data that CurrentStatusTest edits uses these same keys. Its
 * checks show sts_name labelling the status texts, clr_code tinting the status icons and idle_sts
 * 0 hiding idle.
 */
package in.co.dalrorex.tracerat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class settingPojo extends ResponsePojo<settingPojo.P> {

    public class P {

        /**
         * Null when the answer lacks "cmn_setting", so callers of getCmnSetting() check it.
         */
        @SerializedName("cmn_setting")
        @Expose
        private CmnSetting cmnSetting;
        /**
         * Null when the key is absent; CurrentStatusTest relies on at least four entries, read by
         * index 0 to 3.
         */
        @SerializedName("sts_clr")
        @Expose
        private List<StsClr> stsClr = null;
        @SerializedName("utl_per_clr")
        @Expose
        private List<UtlPerClr> utlPerClr = null;

        public CmnSetting getCmnSetting() {
            return cmnSetting;
        }

        public List<StsClr> getStsClr() {
            return stsClr;
        }

        public List<UtlPerClr> getUtlPerClr() {
            return utlPerClr;
        }
    }

    /**
     * Every value but idleSts is a String, h_lat and h_lon included, so callers parse them before
     * using them as numbers.
     */
    public class CmnSetting {

        @SerializedName("t_zone")
        @Expose
        private String tZone;
        @SerializedName("h_lat")
        @Expose
        private String hLat;
        @SerializedName("h_lon")
        @Expose
        private String hLon;
        @SerializedName("d_z_lvl")
        @Expose
        private String dZLvl;
        @SerializedName("c_z_lvl")
        @Expose
        private String cZLvl;
        @SerializedName("fl_unit")
        @Expose
        private String flUnit;
        /**
         * Boxed: a missing key gives null, so compare with equals or check for null before
         * unboxing. In CurrentStatusTest the value 0 hides the idle status.
         */
        @SerializedName("idle_sts")
        @Expose
        private Integer idleSts;

        public String getTZone() {
            return tZone;
        }

        public String getHLat() {
            return hLat;
        }

        public String getHLon() {
            return hLon;
        }

        public String getDZLvl() {
            return dZLvl;
        }

        public String getCZLvl() {
            return cZLvl;
        }

        public String getFlUnit() {
            return flUnit;
        }

        public Integer getIdleSts() {
            return idleSts;
        }
    }

    /**
     * Four fields come from JSON. grpsts, typests and mapsts have no annotations and are primitive
     * ints, so they read 0 until their setters run.
     */
    public static class StsClr {

        @SerializedName("sts_id")
        @Expose
        private Integer stsId;
        @SerializedName("sts_key")
        @Expose
        private String stsKey;
        @SerializedName("sts_name")
        @Expose
        private String stsName;
        /**
         * In the test data this is a "#RRGGBB" string, the form android.graphics.Color.parseColor
         * accepts.
         */
        @SerializedName("clr_code")
        @Expose
        private String clrCode;
        private int grpsts;
        private int typests;
        private int mapsts;

        public Integer getStsId() {
            return stsId;
        }

        public void setStsId(Integer stsId) {
            this.stsId = stsId;
        }

        public String getStsKey() {
            return stsKey;
        }

        public void setStsKey(String stsKey) {
            this.stsKey = stsKey;
        }

        public String getStsName() {
            return stsName;
        }

        public void setStsName(String stsName) {
            this.stsName = stsName;
        }

        public String getClrCode() {
            return clrCode;
        }

        public void setClrCode(String clrCode) {
            this.clrCode = clrCode;
        }

        public int getGrpsts() {
            return grpsts;
        }

        public void setGrpsts(int grpsts) {
            this.grpsts = grpsts;
        }

        public int getTypests() {
            return typests;
        }

        public void setTypests(int typests) {
            this.typests = typests;
        }

        public int getMapsts() {
            return mapsts;
        }

        public void setMapsts(int mapsts) {
            this.mapsts = mapsts;
        }
    }

    /**
     * lvl_id, lvl_clr_code and lvl_lbl come from JSON. lvlLblMin and lvlLblMax are not annotated
     * and read 0 until their setters run.
     */
    public static class UtlPerClr {

        @SerializedName("lvl_id")
        @Expose
        private Integer lvlId;
        @SerializedName("lvl_clr_code")
        @Expose
        private String lvlClrCode;
        /**
         * The label stays a String; nothing in this class splits it into lvlLblMin and lvlLblMax.
         */
        @SerializedName("lvl_lbl")
        @Expose
        private String lvlLbl;
        private int lvlLblMin;
        private int lvlLblMax;

        public Integer getLvlId() {
            return lvlId;
        }

        public void setLvlId(Integer lvlId) {
            this.lvlId = lvlId;
        }

        public String getLvlClrCode() {
            return lvlClrCode;
        }

        public void setLvlClrCode(String lvlClrCode) {
            this.lvlClrCode = lvlClrCode;
        }

        public String getLvlLbl() {
            return lvlLbl;
        }

        public void setLvlLbl(String lvlLbl) {
            this.lvlLbl = lvlLbl;
        }

        public int getLvlLblMin() {
            return lvlLblMin;
        }

        public void setLvlLblMin(int lvlLblMin) {
            this.lvlLblMin = lvlLblMin;
        }

        public int getLvlLblMax() {
            return lvlLblMax;
        }

        public void setLvlLblMax(int lvlLblMax) {
            this.lvlLblMax = lvlLblMax;
        }
    }

}
