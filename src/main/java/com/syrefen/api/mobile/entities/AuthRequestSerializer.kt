/*
 * Encodes an AuthRequest by checking its runtime subclass and passing the value to that subclass's
 * generated serializer. The result contains only that subclass's fields. This makes the interface
 * type usable when sending requests, while decoding is rejected.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

internal object AuthRequestSerializer : KSerializer<AuthRequest> {

    /**
     * Reuses the JsonElement descriptor because the encoded shape differs per subclass, and no
     * single fixed structure describes every variant.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    /**
     * A subtype without its own branch falls to the else branch and throws
     * UnsupportedOperationException, whose message includes the value's toString.
     */
    override fun serialize(encoder: Encoder, value: AuthRequest) = when (value) {
        is AuthRequest.Pin -> encoder.encodeSerializableValue(AuthRequest.Pin.serializer(), value)
        is AuthRequest.Login -> encoder.encodeSerializableValue(AuthRequest.Login.serializer(), value)
        is AuthRequest.Social -> encoder.encodeSerializableValue(AuthRequest.Social.serializer(), value)
        is AuthRequest.Gazprom -> encoder.encodeSerializableValue(AuthRequest.Gazprom.serializer(), value)
        else -> throw UnsupportedOperationException("$value encoding is not supported")
    }

    /**
     * Throws on any input, so responses cannot be parsed back into an AuthRequest through this
     * serializer.
     */
    override fun deserialize(decoder: Decoder): AuthRequest =
        throw UnsupportedOperationException("AuthRequest decoding is not supported")
}
