/*
 * Gson model of a notification list answer: P holds the "arr_data" list, and each ArrDatum maps
 * rec_id and msg from one JSON entry.
 */
package in.co.dalrorex.tracerat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class notificationPojo extends ResponsePojo<notificationPojo.P> {

    public class P {

        @SerializedName("arr_data")
        @Expose
        private List<ArrDatum> arrData = null;

        public List<ArrDatum> getArrData() {
            return arrData;
        }
    }

    public static class ArrDatum {

        @SerializedName("rec_id")
        @Expose
        private String recId;
        @SerializedName("msg")
        @Expose
        private String msg;
        private String date;
        /**
         * Primitive, so it reads false, never null, when nothing has set it.
         */
        private boolean selected;

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
