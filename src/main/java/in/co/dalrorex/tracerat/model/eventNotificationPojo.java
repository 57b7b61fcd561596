/*
 * Gson model of an event notification answer: the typed payload P holds the "arr_data" list, and
 * each ArrDatum maps event_id, event_name and sts from one JSON entry.
 */
package in.co.dalrorex.tracerat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class eventNotificationPojo extends ResponsePojo<eventNotificationPojo.P> {

    public class P {

        @SerializedName("arr_data")
        @Expose
        private List<ArrDatum> arrData = null;

        public List<ArrDatum> getArrData() {
            return arrData;
        }
    }

    public static class ArrDatum {

        @SerializedName("event_id")
        @Expose
        private Integer eventId;
        @SerializedName("event_name")
        @Expose
        private String eventName;
        /**
         * Boxed, so a missing "sts" key gives null, and unboxing that to int throws.
         */
        @SerializedName("sts")
        @Expose
        private Integer sts;

        public Integer getEventId() {
            return eventId;
        }

        public void setEventId(Integer eventId) {
            this.eventId = eventId;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public Integer getSts() {
            return sts;
        }

        public void setSts(Integer sts) {
            this.sts = sts;
        }
    }

}
