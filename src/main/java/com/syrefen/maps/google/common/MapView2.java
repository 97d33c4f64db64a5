package com.syrefen.maps.google.common;

import listeners.MapClickListener;

/**
 * Callers drive redraws through clear and refresh and wire listeners here.
 */
public interface MapView2 {
    void clear();

    void refresh();

    void setClickListener(MapClickListener listener);

    void setPinsPresenter(PinMapView pinMapView);
}
