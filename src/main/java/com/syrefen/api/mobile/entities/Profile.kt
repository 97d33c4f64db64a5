/*
 * Models a user profile that kotlinx.serialization decodes from JSON. Each entry of fields goes
 * through ValueSerializer and becomes either Value.Text or Value.Unknown. The fields list is
 * wrapped by SafeListSerializer. The JSON key "acl" fills groups and the key "groups" fills
 * userGroups. ValueSerializer can only decode: encoding a Value throws.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.SafeListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

@Serializable
data class Profile(
    val id: Long,
    val externalId: Long? = null,
    val personalInfo: String? = null,
    val personalInfoRichText: String? = null,
    @Serializable(with = SafeListSerializer::class) val fields: List<Value> = listOf(),
    @SerialName("acl") val groups: List<Long> = listOf(),
    @SerialName("groups") val userGroups: List<Group> = listOf(),
    val chatPassword: String? = null,
    val isOrganizer: Boolean = false,
) {

    @Serializable(with = ValueSerializer::class)
    sealed interface Value {

        data class Text(
            val id: String,
            val type: AttendeeField.Type,
            val value: String,
            val hiddenByUser: Boolean,
        ) : Value

        /**
         * Carries no data, so the entry's id and value are dropped.
         */
        data object Unknown : Value
    }

    @Serializable
    data class ValueChange(
        val fieldId: String,
        val value: String? = null,
        val hiddenByUser: Boolean,
    )

    object ValueSerializer : KSerializer<Value> {

        /**
         * The order of these elements sets indices 0 to 3, which deserialize matches by number.
         */
        override val descriptor = buildClassSerialDescriptor("Profile.Value") {
            element<String>("id")
            element<String>("type")
            element<String?>("value")
            element<Boolean>("hiddenByUser")
        }

        override fun deserialize(decoder: Decoder): Value {
            return decoder.decodeStructure(descriptor) {
                var id: String? = null
                var type: AttendeeField.Type? = null
                // A missing or null value ends up as "", so Text.value is never null.
                var value = ""
                var hiddenByUser = false

                while (true) {
                    when (val i = decodeElementIndex(descriptor)) {
                        // If the type resolves but no id was read, requireNotNull throws
                        // IllegalArgumentException and the decode fails.
                        0 -> id = decodeStringElement(descriptor, i)
                        // The raw string is compared with each entry's value. If nothing matches,
                        // type stays null and the element decodes as Unknown.
                        1 -> type = decodeStringElement(descriptor, i)
                            .let { valueString ->
                                AttendeeField.Type.entries.firstOrNull { it.value == valueString }
                            }
                        // Decoded as a nullable String so that a JSON null is accepted and then
                        // mapped to "".
                        2 -> value = decodeSerializableElement(descriptor, i, String.serializer().nullable) ?: ""
                        3 -> hiddenByUser = decodeBooleanElement(descriptor, i)
                        CompositeDecoder.DECODE_DONE -> break
                        else -> error("Unexpected index: $i")
                    }
                }

                // A field with an unrecognized type is decoded as Unknown
                type?.run { Value.Text(requireNotNull(id), this, value, hiddenByUser) } ?: Value.Unknown
            }
        }

        override fun serialize(encoder: Encoder, value: Value) {
            // Always throws, so serializing a Profile that holds fields fails.
            throw UnsupportedOperationException("Profile.Value encoding is not supported")
        }
    }

    @Serializable
    data class Group(
        val id: Long,
        val roles: List<Long> = listOf(),
    )
}
