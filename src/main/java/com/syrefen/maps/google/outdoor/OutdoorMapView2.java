/*
 * Outdoor map view; adds nothing to MapView2's methods.
 */
package com.syrefen.maps.google.outdoor;

import com.syrefen.maps.google.common.MapView2;

public interface OutdoorMapView2 extends MapView2 {
}
