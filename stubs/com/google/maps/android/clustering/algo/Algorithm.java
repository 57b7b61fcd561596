// Stand-in for maps-utils' clustering Algorithm. maps-utils is built on the real map classes, whose
// served package needs Google Play services on the device (a host program not here), so the map
// classes are plain stand-ins and so is this: it holds the items of a cluster manager.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

public interface Algorithm<T extends ClusterItem> {
    void addItem(T item);

    void clearItems();

    Collection<T> getItems();
}
