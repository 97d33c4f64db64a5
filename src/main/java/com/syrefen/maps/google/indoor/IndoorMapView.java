/*
 * Indoor map view; adds nothing to MapView2's clear, refresh and listener methods.
 */
package com.syrefen.maps.google.indoor;

import com.syrefen.maps.google.common.MapView2;

public interface IndoorMapView extends MapView2 {
}
