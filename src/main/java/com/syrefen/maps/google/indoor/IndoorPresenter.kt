package com.syrefen.maps.google.indoor

import com.syrefen.maps.google.common.MapPresenter

/**
 * The presenter of an indoor map's view (IndoorMapView2); the floor picker reaches the
 * IndoorMapPresenter behind it.
 */
interface IndoorPresenter : MapPresenter
