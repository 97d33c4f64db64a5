/*
 * Reads and writes JsResultGetCoordinates for Moshi as a JSON object with lat and lng keys.
 * fromJson accepts the fields in any order by matching names against a prebuilt options table. It
 * builds the result only after endObject, once both values are known. toJson always writes lat
 * before lng.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

internal class JsResultGetCoordinatesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsResultGetCoordinates>() {
    /**
     * selectName returns index 0 for lat and 1 for lng, so this order must match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "latitude")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("JsResultGetCoordinates").append(')')
    }

    override fun fromJson(reader: JsonReader): JsResultGetCoordinates {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values. A repeated key
            // overwrites the earlier value, and a JSON null throws unexpectedNull.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "latitude",
                    "lat",
                    reader
                )

                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "longitude",
                    "lng",
                    reader
                )
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty; for example, an object holding only
        // lat fails on longitude.
        return JsResultGetCoordinates(
            latitude = latitude ?: throw JsonErrors.missingProperty("latitude", "lat", reader),
            longitude = longitude ?: throw JsonErrors.missingProperty("longitude", "lng", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsResultGetCoordinates?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
