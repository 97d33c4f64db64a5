package com.syrefen.api.common.entities

import kotlin.enums.EnumEntries as a_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes an enum as its ordinal; an unknown ordinal decodes to the first value.
 *
 * @param serialName name of the primitive descriptor
 * @param values enum values indexed by ordinal
 */
open class IntAsEnumSerializer<T : Enum<T>>(serialName: String, private val values: a_2<T>) : KSerializer<T> {
    private val defaultValue = values.first()
    final override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.INT)
    /**
     * The wire value is the ordinal, so reordering the enum constants changes what is encoded and
     * decoded.
     */
    final override fun serialize(encoder: Encoder, value: T) = encoder.encodeInt(value.ordinal)
    /**
     * Out-of-range ints, e.g. -1 or values.size, fall back to the first value instead of throwing.
     */
    final override fun deserialize(decoder: Decoder) = values.getOrNull(decoder.decodeInt()) ?: defaultValue
}
