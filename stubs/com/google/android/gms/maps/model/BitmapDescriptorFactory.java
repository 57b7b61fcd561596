// Stand-in for the Google Maps SDK's BitmapDescriptorFactory. The served play-services-maps needs
// Google Play services on the device, a host program that is not here; this plain stand-in wraps
// the bitmap it is given.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
