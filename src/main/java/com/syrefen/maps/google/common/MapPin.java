/*
 * One pin as an immutable cluster item, tied to an event and an optional floor. It also carries
 * label and marker resource ids. Title and subtitle serve as the cluster item's title and snippet.
 */
package com.syrefen.maps.google.common;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public final class MapPin implements ClusterItem {
    public final long eventId;
    /**
     * Boxed, so a pin may carry no floor.
     */
    public final Long floorId;
    public final int labelResId;
    public final int markerResId;
    public final String subtitle;
    public final String title;
    public final LatLng position;

    public MapPin(long eventId, Long floorId, double latitude, double longitude, int labelResId, int markerResId, String title, String subtitle) {
        this.eventId = eventId;
        this.floorId = floorId;
        this.labelResId = labelResId;
        this.markerResId = markerResId;
        this.title = title;
        this.subtitle = subtitle;
        // Built once here, so getPosition returns the same LatLng on every call.
        this.position = new LatLng(latitude, longitude);
    }

    // The pin as an item of the map's ClusterManager; its title and icon are drawn by PinRenderer.
    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return subtitle;
    }

    @Override
    public Float getZIndex() {
        // Returns null, so this item supplies no z-index.
        return null;
    }
}
