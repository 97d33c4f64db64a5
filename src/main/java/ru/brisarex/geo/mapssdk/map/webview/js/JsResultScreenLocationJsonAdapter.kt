/*
 * Moshi adapter for JsResultScreenLocation. It reads an object holding x and y numbers in any
 * order and writes them back as x then y. Both fields must be present and non-null, or parsing
 * throws.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

internal class JsResultScreenLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsResultScreenLocation>() {

    /**
     * These positions are the indices that selectName returns: 0 for x and 1 for y.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "x")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("JsResultScreenLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): JsResultScreenLocation {
        var x: Double? = null
        var y: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names give -1 and are skipped together with their values. A null value for
            // x or y throws unexpectedNull right there.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> x = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("x", "x", reader)
                1 -> y = doubleAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("y", "y", reader)
            }
        }
        reader.endObject()
        return JsResultScreenLocation(
            x = x ?: throw JsonErrors.missingProperty("x", "x", reader),
            y = y ?: throw JsonErrors.missingProperty("y", "y", reader)
        )
    }

    /**
     * Null input throws, so callers writing nullable values must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: JsResultScreenLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        doubleAdapter.toJson(writer, value_.x)
        writer.name("y")
        doubleAdapter.toJson(writer, value_.y)
        writer.endObject()
    }
}
