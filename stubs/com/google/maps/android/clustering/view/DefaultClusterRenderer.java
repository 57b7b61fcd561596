// Stand-in for maps-utils' DefaultClusterRenderer. maps-utils is built on the real map classes,
// whose served package needs Google Play services on the device (a host program not here), so the
// map classes are plain stand-ins and so is this: it draws each item as its own marker in the
// cluster manager's marker collection, letting a subclass adjust the options first.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {

    private final ClusterManager<T> clusterManager;
    private final Map<T, Marker> markerOfItem = new HashMap<>();
    private final Map<Marker, T> itemOfMarker = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    public Marker getMarker(T item) {
        return markerOfItem.get(item);
    }

    public T getClusterItem(Marker marker) {
        return itemOfMarker.get(marker);
    }

    /** Called by ClusterManager.cluster(): removes the markers made before and makes one per item. */
    public void onItemsChanged(Collection<T> items) {
        MarkerManager.Collection markers = clusterManager.getMarkerCollection();
        markers.clear();
        markerOfItem.clear();
        itemOfMarker.clear();
        for (T item : items) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(item.getPosition())
                    .title(item.getTitle())
                    .snippet(item.getSnippet());
            onBeforeClusterItemRendered(item, markerOptions);
            Marker marker = markers.addMarker(markerOptions);
            markerOfItem.put(item, marker);
            itemOfMarker.put(marker, item);
        }
    }
}
