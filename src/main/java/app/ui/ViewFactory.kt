package app.ui

import android.content.Context
import android.view.View

/**
 * Builds the outdoor map's views: the event's outdoor map, and the map of one place (a pin) under
 * its title. The outdoor maps part binds it (app.ui.maps.MapViewFactory2).
 */
interface ViewFactory {
    fun createOutdoorView(context: Context, eventId: Long): View

    fun createLocationView(context: Context, eventId: Long, pinId: Long, default: Long, title: String): View
}
