/*
 * Lets kotlinx.serialization read and write java.util.Date as an ISO string, using the
 * parseIsoDate and formatIsoDateWithFraction helpers.
 */
package com.syrefen.api.common.entities

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)
    /**
     * Output is UTC and ends in Z, because formatIsoDateWithFraction defaults withZone to true.
     */
    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeString(value.formatIsoDateWithFraction())
    /**
     * Text without an offset is read as UTC.
     */
    override fun deserialize(decoder: Decoder): Date = decoder.decodeString().parseIsoDate()
}
