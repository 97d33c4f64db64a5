/*
 * Decodes attendee profile fields from serialized data into typed values. Type maps each wire
 * string to an enum entry. ValueSerializer reads the id, type and value elements in whatever order
 * they arrive, matches the type string against Type.value, and returns Text or Unknown. Values can
 * only be read, because encoding throws. Id holds string keys, and region, division and department
 * among them have no Type entry.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AttendeeField {
    
    /**
     * Each entry's value is the exact string matched during decoding; a type string not listed
     * here makes the field decode as Unknown.
     */
    enum class Type(val value: String) {
        FirstName("firstName"),
        LastName("lastName"),
        Image("imageUrl"),
        Company("company"),
        Position("position"),
        City("city"),
        Phone("phone"),
        Email("email"),
        Skills("skills"),
        Interests("interests"),
        Description("description"),
        Facebook("facebook"),
        Twitter("twitter"),
        Vk("vk"),
        LinkedIn("linkedIn"),
        Instagram("instagram"),
        TextSingleLine("singleLineText"),
        TextMultiLine("multiLineText"),
        Link("link"),
        LinkInternal("internalLink"),
        Date("date")
    }
    
    @Serializable(with = ValueSerializer::class)
    sealed interface Value {
        data class Text(val id: String, val type: Type, val value: String) : Value
        data object Unknown : Value
    }
    
    object Id {
        const val FirstName = "firstName"
        const val LastName = "lastName"
        const val Image = "imageUrl"
        const val Company = "company"
        const val Position = "position"
        const val City = "city"
        const val Phone = "phone"
        const val Email = "email"
        const val Skills = "skills"
        const val Interests = "interests"
        const val Description = "description"
        const val Facebook = "facebook"
        const val Twitter = "twitter"
        const val Vk = "vk"
        const val LinkedIn = "linkedIn"
        const val Instagram = "instagram"
        const val Region = "region"
        const val Division = "division"
        const val Department = "department"
    }
    
    object ValueSerializer : KSerializer<Value> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AttendeeField.Value") {
            element<String>("id")
            element<String>("type")
            element<String>("value")
        }
        
        /**
         * Always throws, so any attempt to encode a Value fails.
         */
        override fun serialize(encoder: Encoder, value: Value) = throw UnsupportedOperationException("AttendeeField.Value encoding is not supported")
        
        override fun deserialize(decoder: Decoder): Value {
            val dec = decoder.beginStructure(descriptor)
            
            var type: Type? = null
            var name: String? = null
            var value: String? = null
            
            // The loop ends on DECODE_DONE, and an index outside 0..2 raises IllegalStateException
            // through error.
            while (true) {
                when (val i = dec.decodeElementIndex(descriptor)) {
                    // Index 0 is the id element; it is kept in name and must be present whenever
                    // type and value both are.
                    0 -> name = dec.decodeStringElement(descriptor, 0)
                    // An unmatched string leaves type null, so an input of "checkbox" yields null
                    // and the result is Unknown.
                    1 -> type = dec.decodeStringElement(descriptor, 1).let { v -> Type.entries.firstOrNull { it.value == v } }
                    2 -> value = dec.decodeStringElement(descriptor, 2)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> error("Unexpected index: $i")
                }
            }
            
            // Unsupported field types fall back to Unknown
            val res = if (type == null || value == null) Value.Unknown else Value.Text(requireNotNull(name), type, value)
            
            // If type and value are known but id is absent, requireNotNull throws before this
            // point.
            dec.endStructure(descriptor)
            
            return res
        }
        
    }
    
}
