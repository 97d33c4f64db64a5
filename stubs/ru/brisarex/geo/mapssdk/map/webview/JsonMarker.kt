// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk.map.webview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** A marker as the page's addCluster takes it: position is [longitude, latitude] as strings. */
class JsonMarker(
    val id: String,
    val hash: String,
    val position: Array<String>,
    val iconWidth: Int,
    val iconHeight: Int,
    val alignmentX: Int,
    val alignmentY: Int,
)

/** Writes a [JsonMarker] as the page reads it (markers are only sent, never read back). */
class JsonMarkerJsonAdapter : JsonAdapter<JsonMarker>() {
    override fun toJson(writer: JsonWriter, value: JsonMarker?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("id").value(value.id)
        writer.name("hash").value(value.hash)
        writer.name("position").beginArray()
        value.position.forEach { writer.value(it) }
        writer.endArray()
        writer.name("iconWidth").value(value.iconWidth.toLong())
        writer.name("iconHeight").value(value.iconHeight.toLong())
        writer.name("alignmentX").value(value.alignmentX.toLong())
        writer.name("alignmentY").value(value.alignmentY.toLong())
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): JsonMarker? = throw UnsupportedOperationException("JsonMarker is only written")
}
