/*
 * Serializes NotificationTag by hand as a structure with a single required string element, "name",
 * at index 0. serialize writes that one element. deserialize reads element indices until decoding
 * is done, rejects any other index, and throws MissingFieldException if "name" never appears.
 * childSerializers and typeParametersSerializers report one String child and no type parameters,
 * matching the one-element descriptor.
 */
package com.syrefen.notifications

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object NotificationTagSerializer : GeneratedSerializer<NotificationTag> {
    /**
     * The serial name and the element "name" (false = not optional) define the format; renaming
     * either breaks decoding of previously stored tags.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.syrefen.notifications.NotificationTag", this, 1).apply { addElement("name", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun serialize(encoder: Encoder, value: NotificationTag) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.name)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): NotificationTag {
        val input = decoder.beginStructure(descriptor)
        var name: String? = null
        var nameSeen = false
        var reading = true
        // Loops because formats may deliver elements in any order; if "name" repeats, the last
        // value wins.
        while (reading) {
            val index = input.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE, meaning the structure has no more elements.
            if (index != -1) {
                // Any index other than 0 cannot belong to this one-element descriptor, so it is
                // rejected.
                if (index != 0) {
                    throw SerializationException("An unknown field for index $index")
                }
                name = input.decodeStringElement(descriptor, 0)
                nameSeen = true
                continue
            }
            reading = false
        }
        input.endStructure(descriptor)
        // Example: decoding {} reaches here with nameSeen false and throws
        // MissingFieldException("name").
        if (!nameSeen) {
            throw MissingFieldException("name", descriptor.serialName)
        }
        // name cannot be null here because nameSeen is set only right after name is assigned.
        return NotificationTag(name!!)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }
}
