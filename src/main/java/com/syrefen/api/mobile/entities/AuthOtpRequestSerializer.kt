/*
 * Encodes an OTP request as the plain fields of its email or phone variant, adding no type
 * discriminator. Decoding is refused.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

internal class AuthOtpRequestSerializer : KSerializer<AuthOtpRequest> {

    /**
     * The descriptor is borrowed from JsonElement because the output shape depends on which
     * variant is encoded.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: AuthOtpRequest) {
        // For example, Email yields {"email": ...} and Phone yields {"phone": ...}.
        when (value) {
            is AuthOtpRequest.Email -> {
                encoder.encodeSerializableValue(AuthOtpRequest.Email.serializer(), value)
            }
            is AuthOtpRequest.Phone -> {
                encoder.encodeSerializableValue(AuthOtpRequest.Phone.serializer(), value)
            }
        }
    }

    override fun deserialize(decoder: Decoder): AuthOtpRequest {
        throw UnsupportedOperationException("AuthPinRequest decoding is not supported")
    }
}
