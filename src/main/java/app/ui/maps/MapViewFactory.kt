package app.ui.maps

import android.content.Context
import android.view.View
import app.ui.ViewFactory
import com.syrefen.maps.vk.OutdoorMapModel
import com.syrefen.maps.vk.OutdoorMapView
import com.syrefen.maps.vk.OutdoorPinModel

class MapViewFactory2 : ViewFactory {
    /**
     * Each call builds a new model, so views never share the selected place.
     */
    override fun createOutdoorView(context: Context, eventId: Long): View {
        val view = OutdoorMapView(context)
        val model = OutdoorMapModel(eventId)
        view.setViewModel(model)
        return view
    }

    /**
     * The title goes with the model, which the view reads it from. Location views reuse the
     * outdoor map view with a pin model instead of a map model.
     */
    override fun createLocationView(context: Context, eventId: Long, pinId: Long, default: Long, title: String): View {
        val view = OutdoorMapView(context)
        val model = OutdoorPinModel(eventId, pinId, default, title)
        view.setViewModel(model)
        return view
    }
}
