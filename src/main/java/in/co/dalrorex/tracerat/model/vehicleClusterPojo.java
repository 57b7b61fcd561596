/*
 * Map marker item for the Google Maps Android clustering utility: the clustering code reads
 * getPosition, getTitle and getSnippet, which here return the fixed position, the vehicle number
 * and the marker description. The position is built once in the constructor and never changes. The
 * separate lat and lng fields are plain data that callers can read or overwrite without moving the
 * marker.
 */
package in.co.dalrorex.tracerat.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class vehicleClusterPojo implements ClusterItem {
    /**
     * Final and set only in the constructors, so a marker is moved by creating a new item rather
     * than by calling setLat or setLng.
     */
    private final LatLng mPosition;
    String vehno, markerdesc;
    double lng,lat;
    int vehid;

    /**
     * Only the position is set here: vehno and markerdesc stay null, lat, lng and vehid stay 0, so
     * getTitle and getSnippet return null.
     */
    public vehicleClusterPojo(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
    }

    public vehicleClusterPojo(double lat, double lng, String vehno, String markerdesc, int vehid) {
        mPosition = new LatLng(lat, lng);
        this.vehno = vehno;
        this.lat = lat;
        this.lng = lng;
        this.markerdesc = markerdesc;
        this.vehid = vehid;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return vehno;
    }

    @Override
    public String getSnippet() {
        return markerdesc;
    }

    public LatLng getmPosition() {
        return mPosition;
    }

    public String getVehno() {
        return vehno;
    }

    public void setVehno(String vehno) {
        this.vehno = vehno;
    }

    public String getMarkerdesc() {
        return markerdesc;
    }

    public void setMarkerdesc(String markerdesc) {
        this.markerdesc = markerdesc;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Changes only this field; getPosition keeps returning the LatLng built at construction.
     */
    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getVehid() {
        return vehid;
    }

    public void setVehid(int vehid) {
        this.vehid = vehid;
    }

    @Override
    public String toString() {
        return "vehicleClusterPojo{" +
                "mPosition=" + mPosition +
                ", vehno='" + vehno + '\'' +
                ", markerdesc='" + markerdesc + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", vehid=" + vehid +
                '}';
    }
}
