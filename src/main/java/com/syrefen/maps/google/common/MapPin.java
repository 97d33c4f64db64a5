package com.syrefen.maps.google.common;

import com.google.android.gms.maps.model.LatLng;

public final class MapPin {
    public final long eventId;
    public final Long floorId;
    public final int labelResId;
    public final int markerResId;
    public final String subtitle;
    public final String title;
    public final LatLng position;

    /**
     * eventId is required, while floorId may be null.
     */
    public MapPin(long eventId, Long floorId, double latitude, double longitude, int labelResId, int markerResId, String title, String subtitle) {
        this.eventId = eventId;
        this.floorId = floorId;
        this.labelResId = labelResId;
        this.markerResId = markerResId;
        this.title = title;
        this.subtitle = subtitle;
        // The position is built once from the raw coordinates.
        this.position = new LatLng(latitude, longitude);
    }
}
