package in.co.dalrorex.tracerat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutPojo {

    @SerializedName("s")
    @Expose
    private Integer s;
    @SerializedName("r")
    @Expose
    private Integer r;

    public Integer getS() {
        return s;
    }

    public Integer getR() {
        return r;
    }

}
