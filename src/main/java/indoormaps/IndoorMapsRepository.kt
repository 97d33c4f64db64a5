package indoormaps

import com.syrefen.maps.data.room.IndoorMapPin
import kotlinx.coroutines.flow.Flow

/**
 * The indoor maps of an event and the pins on each, re-emitted when the stored data change.
 */
interface IndoorMapsRepository {
    fun maps(eventId: Long): Flow<List<IndoorMap>>

    fun pins(eventId: Long, map: IndoorMap): Flow<List<IndoorMapPin>>
}
