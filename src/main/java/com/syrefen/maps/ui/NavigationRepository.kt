package com.syrefen.maps.ui

import android.content.Context
import android.view.View
import com.syrefen.flow.FlowScreen

/**
 * Builds the view of a map pin's screen (OutdoorPinKey, IndoorPinKey) for its key: the maps part
 * binds it with the indoor and outdoor map views.
 */
interface NavigationRepository {
    suspend fun inflateView(key: FlowScreen, context: Context): View
}
