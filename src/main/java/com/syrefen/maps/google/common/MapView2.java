package com.syrefen.maps.google.common;

import com.google.android.gms.maps.GoogleMap;

/**
 * Callers drive redraws through clear and refresh and wire listeners here; the pin sheet's
 * buttons report here too.
 */
public interface MapView2 {
    void clear();

    void refresh();

    void setClickListener(GoogleMap listener);

    void setPinsPresenter(PinMapView pinMapView);

    void onSessionsClicked();

    void onDirectionsClicked();
}
