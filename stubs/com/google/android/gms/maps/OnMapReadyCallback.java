// Stand-in for the Google Maps SDK's OnMapReadyCallback. The served play-services-maps needs
// Google Play services on the device, a host program that is not here, so getMapAsync would never
// answer; this plain stand-in holds only what the app's map screen uses.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
