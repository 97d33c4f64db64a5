package app.ui.maps

import android.content.Context
import android.view.View
import app.ui.ViewFactory
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.maps.google.location.LocationMapView
import com.syrefen.maps.google.location.OutdoorPinModel
import com.syrefen.maps.google.outdoor.OutdoorMapModel
import com.syrefen.maps.google.outdoor.OutdoorMapView3
import com.syrefen.maps.google.outdoor.OutdoorPresenter

class MapViewFactory2 : ViewFactory {
    /**
     * Each call builds a new model, router and presenter, so views never share presenter state.
     */
    override fun createOutdoorView(context: Context, eventId: Long): View {
        val view = OutdoorMapView3(context)
        val model = OutdoorMapModel(eventId)
        val router = WelcomeRouter(context, eventId)
        view.setPresenter(OutdoorPresenter(context, model, router))
        return view
    }

    /**
     * The title is set before the presenter is attached. Location views reuse OutdoorPresenter
     * with a pin model instead of a map model.
     */
    override fun createLocationView(context: Context, eventId: Long, pinId: Long, default: Long, title: String): View {
        val view = LocationMapView(context)
        view.setTitle(title)
        val model = OutdoorPinModel(eventId, pinId, default)
        val router = WelcomeRouter(context, eventId)
        view.setPresenter(OutdoorPresenter(context, model, router))
        return view
    }
}
