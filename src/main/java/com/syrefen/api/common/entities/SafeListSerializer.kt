/*
 * Decodes a list one element at a time and drops each element that fails to decode or decodes to
 * null, logging each failure, so one bad item doesn't fail the whole list. Encoding writes every
 * element in order through the element serializer.
 */
package com.syrefen.api.common.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeCollection
import logging.Logger2

/**
 * A serializer that skips elements that can't be parsed.
 *
 * @param serializer serializer of a single element
 */
class SafeListSerializer<T : Any>(private val serializer: KSerializer<T>) : KSerializer<List<T>> {
    /**
     * The plain list descriptor is reused, so formats treat this as an ordinary list.
     */
    override val descriptor: SerialDescriptor = ListSerializer(serializer).descriptor

    override fun serialize(encoder: Encoder, value: List<T>) {
        encoder.encodeCollection(descriptor, value.size) {
            value.forEachIndexed { i, v ->
                encodeSerializableElement(descriptor, i, serializer, v)
            }
        }
    }

    override fun deserialize(decoder: Decoder): List<T> = mutableListOf<T>().also { acc ->
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    // DECODE_DONE ends the loop, and any other index is one element.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> try {
                        // Using the nullable wrapper lets null elements be skipped instead of
                        // thrown on.
                        decodeNullableSerializableElement(descriptor, i, serializer.nullable).let { if (it != null) acc += it }
                    } catch (e: SerializationException) {
                        // Only SerializationException is caught, so other exceptions still
                        // propagate.
                        Logger2.error("ListSerializer", "Unable to decode a list item: ${e.message}")
                    }
                }
            }
        }
    }
}
