/*
 * Models a schedule payload for kotlinx.serialization: a Schedule holds lists of sessions,
 * advertisements, locations and tags, and Kotlin property names are mapped to differing wire keys
 * with SerialName. Sessions and advertisements point at locations, tags and speakers only by Long
 * ids, so consumers join them against the sibling lists. Dates, colors and enums pass through
 * custom serializers, with enums written as integers rather than names. Most fields have defaults,
 * so absent keys decode to null, empty lists or a fallback constant; only the ids and
 * Stream.button are required.
 */
package com.syrefen.api.content.entities

import com.syrefen.api.common.entities.ColorIntSafeSerializer
import com.syrefen.api.common.entities.DateSerializer
import com.syrefen.api.common.entities.IntAsEnumSerializer
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * All four lists default to empty, so a payload lacking any of them still decodes.
 */
@Serializable
data class Schedule(
    val sessions: List<Session> = emptyList(),
    val advertisements: List<Advertisement> = emptyList(),
    val locations: List<Location> = emptyList(),
    val tags: List<Tag> = emptyList()
) {
    /**
     * Each time has a local and a UTC form read from separate keys (startTime and startTimeUtc,
     * for example); the two are nullable and filled independently of each other.
     */
    @Serializable
    data class Session(
        val id: Long,
        val title: String? = null,
        val description: String? = null,
        @SerialName("startTime")
        @Serializable(with = DateSerializer::class)
        val startDate: Date? = null,
        @SerialName("startTimeUtc")
        @Serializable(with = DateSerializer::class)
        val startDateUtc: Date? = null,
        @SerialName("endTime")
        @Serializable(with = DateSerializer::class)
        val endDate: Date? = null,
        @SerialName("endTimeUtc")
        @Serializable(with = DateSerializer::class)
        val endDateUtc: Date? = null,
        @Serializable(with = ColorIntSafeSerializer::class)
        val color: Int? = null,
        @SerialName("style")
        val type: Type = Type.Unknown,
        @SerialName("iconName")
        val icon: String? = null,
        @SerialName("imagePath")
        val image: String? = null,
        @SerialName("thumbnailPath")
        val thumbnail: String? = null,
        @SerialName("advancedSettings")
        val settings: List<Setting>? = null,
        val checkIn: CheckIn? = null,
        val stream: Stream? = null,
        val tagIds: List<Long> = emptyList(),
        @SerialName("speakersIds")
        val speakers: List<Long> = emptyList(),
        @SerialName("locationsIds")
        val locations: List<Long> = emptyList(),
        val attachments: List<Attachment> = emptyList(),
        @Serializable(with = AclSerializer::class)
        @SerialName("acl")
        val groups: List<Long> = emptyList()
    ) {
        @Serializable
        data class Attachment(
            val id: Long? = null,
            val size: Long? = null,
            val title: String? = null,
            val type: String? = null,
            val url: String? = null,
            val external: Boolean = false
        )

        @Serializable
        data class CheckIn(
            val startOffset: Long? = null,
            val endOffset: Long? = null
        )

        // The wire keys here are capitalized, "Feature" and "Enabled", unlike the camelCase keys
        // elsewhere; a missing "Enabled" decodes as false.
        @Serializable
        data class Setting(
            @SerialName("Feature")
            val name: String? = null,
            @SerialName("Enabled")
            val enabled: Boolean = false
        )

        @Serializable
        data class Stream(
            val id: Long,
            val button: String,
            val type: Type = Type.Unknown,
            val url: String? = null,
            val external: Boolean = false
        ) {
            /**
             * There is no custom serializer here, so this enum is written by constant name, not
             * ordinal; with a default Json instance, a name other than Url or Unknown fails
             * decoding instead of falling back.
             */
            @Serializable
            enum class Type {
                Url,
                Unknown
            }
        }

        // Declaration order is the wire format: 0 Report, 1 Event, 2 Filler, 3 Unknown. Reordering
        // or inserting constants changes what stored integers mean.
        @Serializable(with = TypeSerializer::class)
        enum class Type {
            Report,
            Event,
            Filler,
            Unknown
        }

        // Encoded as the ordinal; ordinals out of range decode to Unknown
        object TypeSerializer : KSerializer<Type> {
            override val descriptor = PrimitiveSerialDescriptor("Schedule.Session.Type", PrimitiveKind.INT)

            override fun serialize(encoder: Encoder, value: Type) {
                encoder.encodeInt(value.ordinal)
            }

            /**
             * getOrElse covers both ends of the range: 1 gives Event, while 7 or -1 gives Unknown
             * instead of throwing.
             */
            override fun deserialize(decoder: Decoder) =
                Type.values().getOrElse(decoder.decodeInt()) { Type.Unknown }
        }
    }

    @Serializable
    data class Advertisement(
        val id: Long,
        val title: String? = null,
        @SerialName("startTime")
        @Serializable(with = DateSerializer::class)
        val startDate: Date? = null,
        @SerialName("endTime")
        @Serializable(with = DateSerializer::class)
        val endDate: Date? = null,
        @SerialName("imagePath")
        val image: String? = null,
        @SerialName("thumbnailPath")
        val thumbnail: String? = null,
        @Serializable(with = ColorIntSafeSerializer::class)
        val titleColor: Int? = null,
        val actionOnTap: Action = Action.DoNothing,
        @SerialName("logoPath")
        val logo: String? = null,
        val fax: String? = null,
        val site: String? = null,
        val backgroundStyle: BackgroundStyle = BackgroundStyle.Gradient,
        @SerialName("colorFrom")
        @Serializable(with = ColorIntSafeSerializer::class)
        val startColor: Int? = null,
        @SerialName("colorTo")
        @Serializable(with = ColorIntSafeSerializer::class)
        val endColor: Int? = null,
        val showTitle: Boolean = false,
        @SerialName("locationsIds")
        val locations: List<Long> = emptyList(),
        @Serializable(with = AclSerializer::class)
        @SerialName("acl")
        val groups: List<Long> = emptyList()
    ) {
        /**
         * The entries list passed to IntAsEnumSerializer below follows declaration order, so
         * reordering Gradient and Image changes which constant each position refers to.
         */
        @Serializable(with = BackgroundStyleSerializer::class)
        enum class BackgroundStyle {
            Gradient,
            Image
        }

        object BackgroundStyleSerializer : IntAsEnumSerializer<BackgroundStyle>(
            "Schedule.Advertisement.BackgroundStyle",
            BackgroundStyle.entries
        )

        /**
         * Same ordering constraint as BackgroundStyle: DoNothing is the first entry handed to
         * ActionSerializer.
         */
        @Serializable(with = ActionSerializer::class)
        enum class Action {
            DoNothing,
            OpenUrl
        }

        object ActionSerializer : IntAsEnumSerializer<Action>(
            "Schedule.Advertisement.Action",
            Action.entries
        )
    }

    @Serializable
    data class Tag(
        val id: Long? = null,
        val name: String? = null,
        @Serializable(with = ColorIntSafeSerializer::class)
        val color: Int? = null,
        val visibilityFlag: Int? = null
    )

    @Serializable
    data class Location(
        val id: Long,
        val name: String? = null,
        val position: Long = 0,
        val map: Map? = null,
        val pin: Pin? = null
    ) {
        /**
         * These getters have no backing fields, so they are not serialized; each yields null when
         * map or pin is absent.
         */
        val mapId get() = map?.id
        val pinId get() = pin?.id
        val pinType get() = pin?.type

        /**
         * Inside Location this name shadows kotlin.collections.Map, so a bare Map here means this
         * class.
         */
        @Serializable
        data class Map(val id: Long? = null)

        @Serializable
        data class Pin(val id: Long? = null, val type: Int? = null)
    }

    // Group ids are transmitted wrapped in an Acl object
    object AclSerializer : KSerializer<List<Long>> {
        /**
         * Wire shape is {"permissions":[...]}; a missing permissions key yields an empty list.
         */
        @Serializable
        data class Acl(val permissions: List<Long> = emptyList())

        /**
         * Reusing Acl's descriptor makes the schema describe an object, not a list, matching what
         * is actually encoded.
         */
        override val descriptor = Acl.serializer().descriptor

        override fun serialize(encoder: Encoder, value: List<Long>) =
            encoder.encodeSerializableValue(Acl.serializer(), Acl(value))

        /**
         * Unwraps the list, e.g. {"permissions":[3,5]} becomes [3, 5]. When the "acl" key is
         * absent, this is not called and the property default of an empty list applies.
         */
        override fun deserialize(decoder: Decoder) =
            decoder.decodeSerializableValue(Acl.serializer()).permissions
    }
}
