/*
 * Holds the single Json configuration for the mobile API's models, and three thin wrappers that
 * send string decoding, okio buffered-source decoding and string encoding through it. Its
 * serializers module gives each of eight sealed response types a default deserializer, used when a
 * polymorphic payload's class discriminator matches no registered subclass.
 */
package com.syrefen.api.common

import com.syrefen.api.mobile.entities.AuthOtpResponse
import com.syrefen.api.mobile.entities.AuthOtpVerificationStatus
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.api.mobile.entities.EventSearchResult
import com.syrefen.api.mobile.entities.OtpRegisterResponse
import com.syrefen.api.mobile.entities.RegisterResponse
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import kotlinx.serialization.modules.SerializersModule
import okio.BufferedSource

/**
 * The one JSON format of the mobile API: keys the app does not know are skipped, a value that
 * does not fit a field with a default takes the default, and a response whose "status" the app
 * does not know reads as that response's Unknown.
 */
object ApiJson {
    val json: Json = Json {
        ignoreUnknownKeys = true
        // A value that does not fit a property with a default takes that default; for example, an
        // enum value with no matching constant, such as "closed" for Event.registrationState,
        // reads as Unavailable.
        coerceInputValues = true
        // Null properties are left out when encoding, and a missing key for a nullable property
        // reads as null.
        explicitNulls = false
        // Also accepts loosely formed JSON, such as unquoted strings and keys.
        isLenient = true
        serializersModule = SerializersModule {
            // Each lambda ignores the discriminator it is given, so every unmatched value falls to
            // the same Unknown serializer.
            polymorphicDefaultDeserializer(AuthPinResponse::class) { AuthPinResponse.Unknown.serializer() }
            polymorphicDefaultDeserializer(AuthResponse::class) { AuthResponse.Unknown.serializer() }
            polymorphicDefaultDeserializer(AuthOtpResponse::class) { AuthOtpResponse.Unknown.serializer() }
            polymorphicDefaultDeserializer(AuthOtpVerificationStatus::class) { AuthOtpVerificationStatus.Unknown.serializer() }
            polymorphicDefaultDeserializer(OtpRegisterResponse::class) { OtpRegisterResponse.Unknown.serializer() }
            polymorphicDefaultDeserializer(RegisterResponse::class) { RegisterResponse.Unknown.serializer() }
            polymorphicDefaultDeserializer(EventSearchResult::class) { EventSearchResult.Unknown.serializer() }
            polymorphicDefaultDeserializer(DashboardBlock::class) { DashboardBlock.Unknown.serializer() }
        }
    }

    /**
     * Callers use these wrappers so that every read and write goes through the one configuration
     * above.
     */
    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T =
        json.decodeFromString(deserializer, string)

    fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String =
        json.encodeToString(serializer, value)

    fun <T> decodeFromBufferedSource(deserializer: DeserializationStrategy<T>, source: BufferedSource): T =
        json.decodeFromBufferedSource(deserializer, source)
}
