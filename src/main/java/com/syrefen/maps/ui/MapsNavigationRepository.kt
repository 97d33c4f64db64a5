package com.syrefen.maps.ui

import android.content.Context
import android.view.View
import app.ui.ViewFactory
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.flow.FlowScreen
import com.syrefen.maps.google.indoor.IndoorMapPresenter
import com.syrefen.maps.google.location.IndoorPinModel
import com.syrefen.maps.google.location.IndoorPinView

/**
 * The views of a place's pin: an indoor pin on its floor plan (IndoorPinView), an outdoor pin on
 * the outdoor map of the view factory.
 */
internal class MapsNavigationRepository(private val views: ViewFactory) : NavigationRepository {

    override suspend fun inflateView(key: FlowScreen, context: Context): View = when (key) {
        is IndoorPinKey -> IndoorPinView(context).apply {
            val model = IndoorPinModel(key.eventId, key.title, key.pinId, key.itemId)
            setPresenter(IndoorMapPresenter(context, model, WelcomeRouter(context, key.eventId)))
        }
        is OutdoorPinKey -> views.createLocationView(context, key.id, key.pin, key.createdAt, key.title)
        else -> throw IllegalArgumentException("No map view for $key")
    }
}
