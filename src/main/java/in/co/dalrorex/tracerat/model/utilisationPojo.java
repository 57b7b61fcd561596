/*
 * Gson model of the utilisation answer. P splits it into one summary object ("smry") and three
 * lists: per group ("grp_arr"), per type ("type_arr") and per vehicle ("veh_arr"). Smry, GrpArr
 * and TypeArr each carry tot_cnt with d1, d7 and d30. VehArr carries d1, d7 and d30 without
 * tot_cnt, and each vehicle also nests graph_data, a month string with a list of d/v points.
 * Vehicles carry grp_id and type_id, the same keys the group and type entries use for their ids.
 */
package in.co.dalrorex.tracerat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class utilisationPojo extends ResponsePojo<utilisationPojo.P> {

    /**
     * Non-static inner class, so each P belongs to an enclosing utilisationPojo. Its four fields
     * have only getters and are filled from the JSON.
     */
    public class P {

        @SerializedName("smry")
        @Expose
        private Smry smry;
        /**
         * Each list stays null when its key is missing, not empty, so check for null before
         * looping.
         */
        @SerializedName("grp_arr")
        @Expose
        private List<GrpArr> grpArr = null;
        @SerializedName("type_arr")
        @Expose
        private List<TypeArr> typeArr = null;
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
     * Every count is a boxed Integer: a missing key gives null, and unboxing it, for example in
     * arithmetic, throws NullPointerException.
     */
    public static class Smry {

        @SerializedName("tot_cnt")
        @Expose
        private Integer totCnt;
        /**
         * d1, d7 and d30 appear under the same keys in GrpArr, TypeArr and VehArr, so code that
         * reads one level of the answer can read the others the same way.
         */
        @SerializedName("d1")
        @Expose
        private Integer d1;
        @SerializedName("d7")
        @Expose
        private Integer d7;
        @SerializedName("d30")
        @Expose
        private Integer d30;

        public Integer getTotCnt() {
            return totCnt;
        }

        public void setTotCnt(Integer totCnt) {
            this.totCnt = totCnt;
        }

        public Integer getD1() {
            return d1;
        }

        public void setD1(Integer d1) {
            this.d1 = d1;
        }

        public Integer getD7() {
            return d7;
        }

        public void setD7(Integer d7) {
            this.d7 = d7;
        }

        public Integer getD30() {
            return d30;
        }

        public void setD30(Integer d30) {
            this.d30 = d30;
        }
    }

    /**
     * One entry per group. grpId is boxed, so compare it with equals, since == on Integer only
     * matches reliably within the cached range -128 to 127.
     */
    public static class GrpArr {

        @SerializedName("grp_id")
        @Expose
        private Integer grpId;
        @SerializedName("grp_name")
        @Expose
        private String grpName;
        /**
         * Shares its key with Smry; nothing in these classes checks that group totals add up to
         * the summary.
         */
        @SerializedName("tot_cnt")
        @Expose
        private Integer totCnt;
        @SerializedName("d1")
        @Expose
        private Integer d1;
        @SerializedName("d7")
        @Expose
        private Integer d7;
        @SerializedName("d30")
        @Expose
        private Integer d30;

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

        public Integer getD1() {
            return d1;
        }

        public void setD1(Integer d1) {
            this.d1 = d1;
        }

        public Integer getD7() {
            return d7;
        }

        public void setD7(Integer d7) {
            this.d7 = d7;
        }

        public Integer getD30() {
            return d30;
        }

        public void setD30(Integer d30) {
            this.d30 = d30;
        }
    }

    /**
     * Same shape as GrpArr, with type_id and type_name in place of the group keys.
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
        @SerializedName("d1")
        @Expose
        private Integer d1;
        @SerializedName("d7")
        @Expose
        private Integer d7;
        @SerializedName("d30")
        @Expose
        private Integer d30;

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

        public Integer getD1() {
            return d1;
        }

        public void setD1(Integer d1) {
            this.d1 = d1;
        }

        public Integer getD7() {
            return d7;
        }

        public void setD7(Integer d7) {
            this.d7 = d7;
        }

        public Integer getD30() {
            return d30;
        }

        public void setD30(Integer d30) {
            this.d30 = d30;
        }
    }

    /**
     * One entry per vehicle. It has no tot_cnt, only d1, d7 and d30, and graph_data nests its list
     * of points.
     */
    public static class VehArr {

        /**
         * grp_id and type_id share key names with the GrpArr and TypeArr ids. Matching a vehicle
         * to those rows means comparing the Integers with equals.
         */
        @SerializedName("grp_id")
        @Expose
        private Integer grpId;
        @SerializedName("type_id")
        @Expose
        private Integer typeId;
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
         * img_id is only a number here; nothing in this class turns it into an image.
         */
        @SerializedName("img_id")
        @Expose
        private Integer imgId;
        /**
         * A tot_cnt key inside a vehicle entry has no field here, so Gson ignores it.
         */
        @SerializedName("d1")
        @Expose
        private Integer d1;
        @SerializedName("d7")
        @Expose
        private Integer d7;
        @SerializedName("d30")
        @Expose
        private Integer d30;
        /**
         * Null when the vehicle has no "graph_data" key.
         */
        @SerializedName("graph_data")
        @Expose
        private GraphData graphData;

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

        public Integer getImgId() {
            return imgId;
        }

        public void setImgId(Integer imgId) {
            this.imgId = imgId;
        }

        public Integer getD1() {
            return d1;
        }

        public void setD1(Integer d1) {
            this.d1 = d1;
        }

        public Integer getD7() {
            return d7;
        }

        public void setD7(Integer d7) {
            this.d7 = d7;
        }

        public Integer getD30() {
            return d30;
        }

        public void setD30(Integer d30) {
            this.d30 = d30;
        }

        public GraphData getGraphData() {
            return graphData;
        }

        public void setGraphData(GraphData graphData) {
            this.graphData = graphData;
        }
    }

    /**
     * graphArr is null, not empty, when "graph_arr" is missing.
     */
    public static class GraphData {

        /**
         * Kept as the String the server sends; it is not parsed into a date here.
         */
        @SerializedName("month")
        @Expose
        private String month;
        @SerializedName("graph_arr")
        @Expose
        private List<GraphArr> graphArr = null;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public List<GraphArr> getGraphArr() {
            return graphArr;
        }

        public void setGraphArr(List<GraphArr> graphArr) {
            this.graphArr = graphArr;
        }
    }

    /**
     * One point with keys d and v. It has no setters, so the rest of the code can only read a
     * parsed point, and either value may be null.
     */
    public static class GraphArr {

        @SerializedName("d")
        @Expose
        private Integer d;
        @SerializedName("v")
        @Expose
        private Integer v;

        public Integer getD() {
            return d;
        }

        public Integer getV() {
            return v;
        }
    }

}
