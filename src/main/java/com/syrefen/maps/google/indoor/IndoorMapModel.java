/*
 * Indoor map contract, adding to pins and type: a center point, suspending bitmap loading, a
 * floor-plan check, pin selection, and flows of the floors and of the map currently shown.
 */
package com.syrefen.maps.google.indoor;

import android.graphics.BitmapFactory;

import com.syrefen.maps.google.common.MapModel;
import com.google.android.gms.maps.model.LatLng;

import indoormaps.IndoorMap;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IndoorMapModel extends MapModel {
    LatLng center();

    Object getMapBitmap(String imageName, BitmapFactory.Options options, Continuation continuation);

    boolean hasFloorPlan();

    void selectPin(IndoorMap pin);

    Flow<List<IndoorMap>> floors();

    Flow<IndoorMap> currentMap();
}
