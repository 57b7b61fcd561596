// Stand-in for the Google Maps SDK's LatLng. The served play-services-maps needs Google Play
// services on the device, a host program that is not here; this plain stand-in holds a point.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
