package com.syrefen.api.common.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A colour written as "#RRGGBB" (opaque) or "#AARRGGBB", read into an ARGB Int. A value that is no
 * such colour fails to decode.
 */
object ColorIntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ColorInt", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Int) =
        encoder.encodeString("#%08X".format(value))

    override fun deserialize(decoder: Decoder): Int = decoder.decodeString().let {
        parseColorInt(it) ?: throw SerializationException("Not a colour: $it")
    }

    internal fun parseColorInt(value: String): Int? {
        val hex = value.trim().removePrefix("#")
        val argb = hex.toLongOrNull(16) ?: return null
        return when (hex.length) {
            6 -> (argb or 0xFF000000).toInt()
            8 -> argb.toInt()
            else -> null
        }
    }
}

/**
 * Like [ColorIntSerializer], but a value that is no colour reads as null instead of failing.
 */
@OptIn(ExperimentalSerializationApi::class)
object ColorIntSafeSerializer : KSerializer<Int?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ColorIntSafe", PrimitiveKind.STRING).nullable

    override fun serialize(encoder: Encoder, value: Int?) {
        if (value == null) encoder.encodeNull() else ColorIntSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Int? =
        if (decoder.decodeNotNullMark()) ColorIntSerializer.parseColorInt(decoder.decodeString()) else decoder.decodeNull()
}
