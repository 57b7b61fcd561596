// Stand-in for the Google Maps SDK's CameraUpdate. The served play-services-maps needs Google Play
// services on the device, a host program that is not here; this plain stand-in is a new camera
// target with a zoom, or with no zoom to keep the current one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition current) {
        return new CameraPosition(target, zoom != null ? zoom : current.zoom);
    }
}
