// Stand-in for the Google Maps SDK's UiSettings. The served play-services-maps needs Google Play
// services on the device, a host program that is not here; this plain stand-in only keeps the
// settings the app's map screen sets.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean mapToolbarEnabled;
    private boolean zoomControlsEnabled;
    private boolean compassEnabled;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
