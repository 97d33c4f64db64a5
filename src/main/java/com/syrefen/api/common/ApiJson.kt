package com.syrefen.api.common

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import okio.BufferedSource

/**
 * The one JSON format of the mobile API: keys the app does not know are skipped, and a value that
 * does not fit a field with a default takes the default.
 */
object ApiJson {
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
        isLenient = true
    }

    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T =
        json.decodeFromString(deserializer, string)

    fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String =
        json.encodeToString(serializer, value)

    fun <T> decodeFromBufferedSource(deserializer: DeserializationStrategy<T>, source: BufferedSource): T =
        json.decodeFromBufferedSource(deserializer, source)
}
