/*
 * Writes an AuthPinRequest using its variant's own generated serializer, so no type marker is
 * emitted. Decoding is refused.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

internal class AuthPinRequestSerializer : KSerializer<AuthPinRequest> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: AuthPinRequest) {
        // Login("user1") becomes {"login":"user1"}, and AttendeeId(7) becomes {"attendeeId":7}.
        // Because this when covers a sealed type, a new variant won't compile until it is added
        // here.
        when (value) {
            is AuthPinRequest.Login -> encoder.encodeSerializableValue(AuthPinRequest.Login.serializer(), value)
            is AuthPinRequest.AttendeeId -> encoder.encodeSerializableValue(AuthPinRequest.AttendeeId.serializer(), value)
        }
    }

    /**
     * Decoding always throws, so this type can only be sent.
     */
    override fun deserialize(decoder: Decoder): AuthPinRequest =
        throw UnsupportedOperationException("AuthPinRequest decoding is not supported")
}
