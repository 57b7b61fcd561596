// Stand-in for maps-utils' NonHierarchicalDistanceBasedAlgorithm. maps-utils is built on the real
// map classes, whose served package needs Google Play services on the device (a host program not
// here), so the map classes are plain stand-ins and so is this: it only holds the items, in the
// order added; it groups nothing.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    private final Set<T> items = new LinkedHashSet<>();

    @Override
    public void addItem(T item) {
        items.add(item);
    }

    @Override
    public void clearItems() {
        items.clear();
    }

    @Override
    public Collection<T> getItems() {
        return Collections.unmodifiableSet(items);
    }
}
