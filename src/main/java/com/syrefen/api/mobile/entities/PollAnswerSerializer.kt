/*
 * Writes a PollAnswer by dispatching on its subtype to that subtype's generated serializer. The
 * output holds only that subtype's fields, with no type discriminator. Reading an answer back
 * always throws.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

/**
 * Encodes each [PollAnswer] with the serializer of its own subtype.
 * Decoding is not supported.
 */
internal object PollAnswerSerializer : KSerializer<PollAnswer> {

    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: PollAnswer) {
        // The when covers every subtype of the sealed interface, so a new subtype won't compile
        // until it gets a branch here.
        when (value) {
            is PollAnswer.Value -> encoder.encodeSerializableValue(PollAnswer.Value.serializer(), value)
            is PollAnswer.Skipped -> encoder.encodeSerializableValue(PollAnswer.Skipped.serializer(), value)
        }
    }

    override fun deserialize(decoder: Decoder): PollAnswer {
        throw UnsupportedOperationException("PollAnswer decoding is not supported")
    }

}
