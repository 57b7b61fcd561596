// Stand-in for the Google Maps SDK's BitmapDescriptor. The served play-services-maps needs Google
// Play services on the device, a host program that is not here; this plain stand-in holds the
// bitmap of a marker icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
