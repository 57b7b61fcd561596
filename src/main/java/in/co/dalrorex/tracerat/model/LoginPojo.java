/*
 * Maps the payload of a login answer: user name, token, user type, access time, time zone,
 * coordinates and several settings read as strings.
 */
package in.co.dalrorex.tracerat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The s, r and p fields come from ResponsePojo; p is parsed into the nested P.
 */
public class LoginPojo extends ResponsePojo<LoginPojo.P> {

    /**
     * Static nested, so it can be created without a LoginPojo instance.
     */
    public static class P {

        @SerializedName("username")
        @Expose
        private String username;
        /**
         * login stores this value under "tokenserver" and sends it with the settings request.
         */
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("user_type")
        @Expose
        private String userType;
        @SerializedName("access_time")
        @Expose
        private String accessTime;
        @SerializedName("t_zone")
        @Expose
        private String tZone;
        /**
         * The coordinates are kept as strings exactly as received; nothing here parses them.
         */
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
         * A primitive int, so an absent key leaves 0, unlike the String fields, which stay null.
         */
        @SerializedName("idle_sts")
        @Expose
        private int idleSts;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getAccessTime() {
            return accessTime;
        }

        public void setAccessTime(String accessTime) {
            this.accessTime = accessTime;
        }

        /**
         * Accessor names keep the field's lower-case first letter, as in gettZone.
         */
        public String gettZone() {
            return tZone;
        }

        public void settZone(String tZone) {
            this.tZone = tZone;
        }

        public String gethLat() {
            return hLat;
        }

        public void sethLat(String hLat) {
            this.hLat = hLat;
        }

        public String gethLon() {
            return hLon;
        }

        public void sethLon(String hLon) {
            this.hLon = hLon;
        }

        public String getdZLvl() {
            return dZLvl;
        }

        public void setdZLvl(String dZLvl) {
            this.dZLvl = dZLvl;
        }

        public String getcZLvl() {
            return cZLvl;
        }

        public void setcZLvl(String cZLvl) {
            this.cZLvl = cZLvl;
        }

        public void setFlUnit(String flUnit) {
            this.flUnit = flUnit;
        }

        public int getIdleSts() {
            return idleSts;
        }

        public void setIdleSts(int idleSts) {
            this.idleSts = idleSts;
        }
    }

}
