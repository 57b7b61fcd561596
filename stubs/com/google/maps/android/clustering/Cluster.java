// Stand-in for maps-utils' Cluster. maps-utils is built on the real map classes, whose served
// package needs Google Play services on the device (a host program not here), so the map classes
// are plain stand-ins and so is this.
package com.google.maps.android.clustering;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    Collection<T> getItems();
}
