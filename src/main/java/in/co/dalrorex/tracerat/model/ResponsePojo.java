package in.co.dalrorex.tracerat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Every answer of the API: status s, result r and the answer's own payload p. */
public class ResponsePojo<T> {

    @SerializedName("s")
    @Expose
    private Integer s;
    @SerializedName("r")
    @Expose
    private Integer r;
    @SerializedName("p")
    @Expose
    private T p;

    public Integer getS() {
        return s;
    }

    public Integer getR() {
        return r;
    }

    public T getP() {
        return p;
    }
}
