/*
 * Serializes a set by handing each element to the wrapped element serializer, and reads it back
 * leniently. Each element is decoded as nullable: null elements are dropped, and elements that
 * throw SerializationException are logged and skipped, so one bad item does not fail the whole
 * set. Other exception types are not caught and stop decoding.
 */
package com.syrefen.api.common.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.setSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeCollection
import logging.Logger

/**
 * This serializer verifies every item of a set and tries to deserialize it.
 * If it fails to deserialize an item, this items is ignored.
 */
internal class SafeSetSerializer<T : Any>(
    private val serializer: KSerializer<T>
) : KSerializer<Set<T>> {

    /**
     * Built from the element descriptor, so formats treat the value as a set of that element kind.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = setSerialDescriptor(serializer.descriptor)

    override fun serialize(encoder: Encoder, value: Set<T>) {
        encoder.encodeCollection(descriptor, value) { index, item ->
            encodeSerializableElement(descriptor, index, serializer, item)
        }
    }

    override fun deserialize(decoder: Decoder): Set<T> {
        val input = decoder.beginStructure(descriptor)
        // linkedSetOf keeps the order of first appearance, and a repeated item is stored only
        // once.
        val list = linkedSetOf<T>()
        while (true) {
            val decodeIndex = input.decodeElementIndex(descriptor)
            if (decodeIndex == CompositeDecoder.DECODE_DONE) {
                break
            }

            // The elvis operator's continue skips add for a null element. Only
            // SerializationException is caught here.
            try {
                // Null items are skipped
                list.add(input.decodeSerializableElement(
                    descriptor,
                    decodeIndex,
                    serializer.nullable
                ) ?: continue)
            } catch (e: SerializationException) {
                Logger.e("SetSerializer", "Unable to decode a list item: ${e.message}")
            }
        }
        // endStructure runs only after DECODE_DONE, closing the structure opened by
        // beginStructure.
        input.endStructure(descriptor)
        return list
    }
}
