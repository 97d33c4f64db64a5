package com.syrefen.maps.vk

import android.content.Context
import android.graphics.Bitmap
import com.syrefen.maps.data.room.MapsDatabase
import com.syrefen.maps.data.room.OutdoorMapPin
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import map.LatLon
import map.MapLocation
import map.MarkerImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** What the outdoor map view is given to show. */
interface MapViewModel

/** The arguments of an outdoor map: the title of its toolbar (none for the event's map). */
data class OutdoorMapArguments(val title: String?)

/** A pin as the map's cluster takes it: the pin's id, place, image and anchor. */
data class OutdoorMarker(val id: String, val position: MapLocation, val icon: MarkerImage, val anchor: MarkerAnchor)

/** The pins on the map, drawn as one cluster. */
data class OutdoorCluster(val markers: List<OutdoorMarker>, val radius: Int, val color: String?, val textColor: String?)

/**
 * The event's outdoor map (its pins in the maps database, in the content locale of the device's
 * language, as the indoor maps read theirs): the pins as a cluster, the bounds they span, and the
 * place whose card is shown, picked by a tap on its pin and put away by a tap on the map.
 */
open class OutdoorMapModel(val eventId: Long, title: String? = null) : MapViewModel, KoinComponent {

    private val database: MapsDatabase by inject()

    val list = OutdoorMapArguments(title)

    private val selected = MutableStateFlow<PlaceDetails?>(null)

    val selectedPlace: StateFlow<PlaceDetails?> = selected

    /** The pins the map shows. */
    open fun pins(): Flow<List<OutdoorMapPin>> =
        database.outdoorMapsDao().pins(eventId, Locale.getDefault().language)

    /** The pins drawn last: a tapped marker is looked up among them. */
    @Volatile
    private var drawn: List<OutdoorMapPin> = emptyList()

    fun cluster(context: Context): Flow<OutdoorCluster> = pins().map { pins ->
        drawn = pins
        val size = (PIN_SIZE_DP * context.resources.displayMetrics.density).toInt()
        OutdoorCluster(
            markers = pins.map { pin ->
                val image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(pin.color) }
                OutdoorMarker(pin.id.toString(), MapLocation(pin.latitude, pin.longitude), MarkerImage(image), MarkerAnchor.Bottom)
            },
            radius = CLUSTER_RADIUS,
            color = "#356AFF",
            textColor = "#FFFFFF",
        )
    }

    /** The south-west and north-east corners of the pins; one pin gives the same point twice. */
    val bounds: Flow<Pair<LatLon, LatLon>>
        get() = pins().filter { it.isNotEmpty() }.map { pins ->
            LatLon(pins.minOf { it.latitude }, pins.minOf { it.longitude }) to
                LatLon(pins.maxOf { it.latitude }, pins.maxOf { it.longitude })
        }

    fun onMarkerClicked(markerId: String) {
        val pin = drawn.firstOrNull { it.id.toString() == markerId } ?: return
        selected.value = PlaceDetails(pin.title, pin.text, null, pin.latitude, pin.longitude)
    }

    fun onMapClicked() {
        selected.value = null
    }

    private companion object {
        const val PIN_SIZE_DP = 32
        const val CLUSTER_RADIUS = 50
    }
}

/** One pin's map, under the pin's title. */
class OutdoorPinModel(eventId: Long, val pinId: Long, val floorId: Long, title: String?) : OutdoorMapModel(eventId, title) {
    override fun pins(): Flow<List<OutdoorMapPin>> = super.pins().map { pins -> pins.filter { it.id == pinId } }
}
