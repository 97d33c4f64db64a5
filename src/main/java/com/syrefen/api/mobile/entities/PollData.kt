package com.syrefen.api.mobile.entities

import com.syrefen.api.common.ApiJson
import com.syrefen.api.common.entities.SafeListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Contains data for a [Poll] item response.
 *
 * @property id The ID.
 * @property eventId The parent event ID.
 * @property name The name.
 * @property screens The poll screens.
 * @property answers The user's answers.
 * @property canBeRetaken Is the poll can be retaken.
 * @property completed Is the poll completed.
 * @property showResults Is the results are shown.
 * @property isAuthRequired Does the poll require auth.
 * @property canSkipQuestions Are skipping questions allowed.
 * @property showRightAnswerAfterAnswerComplete Should right answers be shown for the answered
 * question.
 * @property showRightAnswerAfterTestComplete Should right answers be shown for the finished
 * poll.
 * @property showRightAnswerType Scope of right answer display.
 * @property shuffleQuestions Should questions be shuffled.
 * @property shuffleOptions Should questions' options be shuffled.
 * @property results Result screen content.
 * @property type Poll type.
 * @property status Poll status.
 */
@Serializable
public data class PollData(
    val id: Long,
    val eventId: Long,
    val name: String,
    @Serializable(with = SafeListSerializer::class)
    val screens: List<Screen> = emptyList(),
    @Serializable(with = SafeListSerializer::class)
    val answers: List<Answer> = emptyList(),
    val canBeRetaken: Boolean = false,
    @SerialName("isCompleted")
    val completed: Boolean = false,
    val showResults: Boolean = false,
    val isAuthRequired: Boolean = false,
    val canSkipQuestions: Boolean = false,
    val showRightAnswerAfterAnswerComplete: Boolean = false,
    val showRightAnswerAfterTestComplete: Boolean = false,
    @SerialName("showRightAnswerTypeValue")
    val showRightAnswerType: Poll.ShowRightAnswerType = Poll.ShowRightAnswerType.OnlyAttendee,
    val shuffleQuestions: Boolean = false,
    val shuffleOptions: Boolean = false,
    @SerialName("resultScreenSettings")
    val results: ResultScreen,
    @SerialName("typeValue")
    val type: Poll.Type = Poll.Type.Common,
    val status: Poll.Status = Poll.Status.Unknown
) {

    /**
     * User's poll answer data.
     *
     * @property id The ID.
     * @property questionId The associated question ID.
     * @property optionId The associated option ID. Set for choice option screens.
     * @property text Contains text of the answer. Set for text input screens.
     * @property rating Rating level. Set for rating screens.
     * @property skipped Is the answer skipped.
     */
    @Serializable
    public data class Answer(
        val id: Long,
        val questionId: Long,
        val optionId: Long? = null,
        val text: String? = null,
        @SerialName("starLevel")
        val rating: Int? = null,
        @SerialName("isSkipped")
        val skipped: Boolean = false
    )

    /**
     * Poll result screen data.
     *
     * @property title Title of the screen.
     * @property subtitle Subtitle of the screen.
     * @property scoreRanges Score ranges text.
     * @property showScore Should the score be shown at the screen.
     */
    @Serializable(with = ResultScreenSerializer::class)
    public data class ResultScreen(
        val title: String?,
        val subtitle: String?,
        val showScore: Boolean,
        val scoreRanges: List<ScoreRange>
    ) {

        /**
         *
         * Score range data.
         *
         * @property name Score range name.
         * @property range Score range.
         */
        public data class ScoreRange(
            val name: String,
            val range: IntRange,
        )
    }

    /**
     * Serializer for [ResultScreen].
     */
    internal object ResultScreenSerializer : KSerializer<ResultScreen> {
        /**
         * Reuses the JsonElement descriptor because deserialize reads the whole
         * "resultScreenSettings" value as a raw JSON tree, so this serializer only works with a
         * JSON decoder.
         */
        override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

        /**
         * Decoding only; any attempt to encode a PollData reaches this and throws.
         */
        override fun serialize(encoder: Encoder, value: ResultScreen) =
            throw UnsupportedOperationException("Poll.ResultScreen encoding is not supported")

        /**
         * A value that is not a JSON object does not fail here; it becomes null and yields null
         * title and subtitle, showScore false and no score ranges.
         */
        override fun deserialize(decoder: Decoder): ResultScreen = decoder
            .decodeSerializableValue(JsonElement.serializer())
            .run { this as? JsonObject }
            .run {
                // Score bounds sit under "settings", while their display texts sit under
                // "settings.localization", and the two are joined by guid below.
                val settings = this?.get("settings") as? JsonObject
                val localization = settings?.get("localization") as? JsonObject
                val rateRanges = settings?.get("rateRanges") as? JsonArray
                val localizedRateRanges = localization?.get("rateRanges") as? JsonArray
                // The title comes from "topic" and the subtitle from "comment". A missing key, a
                // non-primitive value or a JSON null all give null.
                val title = (localization?.get("topic") as? JsonPrimitive)?.contentOrNull
                val subtitle = (localization?.get("comment") as? JsonPrimitive)?.contentOrNull
                // False when "showRates" is absent or is not a JSON boolean literal or
                // boolean-like string.
                val showScore = (settings?.get("showRates") as? JsonPrimitive)
                    ?.booleanOrNull
                    ?: false

                // Both arrays are needed to build ranges. If either is missing or is not an array,
                // the screen still decodes but with an empty list.
                if (rateRanges != null && localizedRateRanges != null) {
                    // Maps range guid to localized text. With duplicate guids, associate keeps the
                    // last entry. Entries that are not objects are dropped.
                    val rangesText = localizedRateRanges
                        .mapNotNull { it as? JsonObject }
                        .associate {
                            // getValue throws when "rangeGuid" is absent, which fails the whole
                            // PollData decode. A missing "comment" only gives an empty text.
                            val guid = it.getValue("rangeGuid").jsonPrimitive.content
                            val text = (it["comment"] as? JsonPrimitive)
                                ?.contentOrNull
                                ?: ""

                            guid to text
                        }

                    // Output order follows "settings.rateRanges", not the localization array.
                    val ranges = rateRanges
                        .mapNotNull { it as? JsonObject }
                        .map {
                            // A range with no matching localized entry gets an empty name. A
                            // missing "guid" key throws and fails the whole decode.
                            val text = rangesText[it.getValue("guid").jsonPrimitive.content]
                                ?: ""
                            // A missing or non-integer start is treated as open below, starting
                            // from 0.
                            val start = (it["start"] as? JsonPrimitive)
                                ?.intOrNull
                                ?: 0
                            // A missing or non-integer end is treated as open above. For example
                            // {"start":5} becomes 5..2147483647. If start is greater than end, the
                            // IntRange is empty and contains no score.
                            val end = (it["end"] as? JsonPrimitive)
                                ?.intOrNull
                                ?: Int.MAX_VALUE

                            // ScoreRange is not @Serializable. It is only built here from the raw
                            // JSON.
                            ResultScreen.ScoreRange(name = text, range = start..end)
                        }
                    ResultScreen(title, subtitle, showScore, ranges)
                } else {
                    ResultScreen(title, subtitle, showScore, emptyList())
                }
            }
    }

    /**
     * Poll screen data.
     *
     * @property id The ID.
     * @property order Display order of the screen in a parent poll.
     * @property rate Max level of rating for this screen. Set for rating screens.
     * @property title Screen title.
     * @property isGroup Does the screen contains a group of questions.
     * @property questions Screen questions or empty. Set for group screens.
     */
    @Serializable
    public data class Screen(
        val id: Long,
        val order: Int,
        val rate: Int? = null,
        val title: String? = null,
        @SerialName("canHaveMultipleQuestions")
        val isGroup: Boolean = false,
        @Serializable(with = SafeListSerializer::class)
        val questions: List<Question> = emptyList()
    ) {

        /**
         * Poll screen question data.
         */
        @Serializable
        public sealed interface Question {

            /**
             * The ID.
             */
            public val id: Long

            /**
             * Poll screen question data with choice options.
             */
            @Serializable
            public sealed interface Choice : Question {

                /**
                 * Choice option data.
                 *
                 * @property id The ID.
                 * @property rate Option's rating level.
                 * @property imageUrl The associated image URL.
                 * @property isRight Is the option the right one.
                 * @property text The option text. It can be image related.
                 * @property order Display order of the option in a parent question.
                 */
                @Serializable
                public data class Option(
                    val id: Long,
                    val rate: Int? = null,
                    @SerialName("imageURL")
                    val imageUrl: String? = null,
                    val isRight: Boolean = false,
                    @SerialName("optionData")
                    @Serializable(with = ChoiceOptionSerializer::class)
                    val text: String? = null,
                    val order: Int = Int.MAX_VALUE
                )

                /**
                 * Serializer for choice option text.
                 */
                object ChoiceOptionSerializer : KSerializer<String> {
                    /**
                     * Declared as STRING because "optionData" arrives as a JSON string whose
                     * content is itself a serialized JSON object.
                     */
                    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
                        "Poll.Question.Choice.Option",
                        PrimitiveKind.STRING
                    )

                    /**
                     * Decoding only; encoding an Option's text throws.
                     */
                    override fun serialize(encoder: Encoder, value: String) = throw UnsupportedOperationException(
                        "Poll.Question.Choice.Option encoding is not supported"
                    )

                    /**
                     * Parses the string a second time. For example "{\"text\":\"Yes\"}" gives
                     * "Yes". Content that is not a JSON object, or an object with no "text" key,
                     * throws and fails the decode of the enclosing option.
                     */
                    override fun deserialize(decoder: Decoder) = decoder
                        .decodeString()
                        .run { ApiJson.json.parseToJsonElement(this) }
                        .jsonObject
                        .getValue("text")
                        .jsonPrimitive
                        .content
                }

                /**
                 * Poll screen question data with choice options where multiselect is enabled.
                 *
                 * @property id The ID.
                 * @property text The question text.
                 * @property imageUrl Image URL related to the question.
                 * @property options Question options or empty.
                 * @property order Display order of the question in a parent poll.
                 */
                @Serializable
                @SerialName("multiselect")
                public data class Multiple(
                    override val id: Long,
                    val text: String? = null,
                    @SerialName("imageURL")
                    val imageUrl: String? = null,
                    @Serializable(with = SafeListSerializer::class)
                    val options: List<Option> = emptyList(),
                    val order: Int = Int.MAX_VALUE
                ) : Choice

                /**
                 * Poll screen question data with choice options where multiselect is disabled.
                 *
                 * @property id The ID.
                 * @property text The question text.
                 * @property imageUrl Image URL related to the question.
                 * @property options Question options or empty.
                 * @property order Display order of the question in a parent poll.
                 */
                @Serializable
                @SerialName("singleselect")
                public data class Single(
                    override val id: Long,
                    val text: String? = null,
                    @SerialName("imageURL")
                    val imageUrl: String? = null,
                    @Serializable(with = SafeListSerializer::class)
                    val options: List<Option> = emptyList(),
                    val order: Int = Int.MAX_VALUE
                ) : Choice
            }

            /**
             * Poll screen question data with free text input.
             *
             * @property id The ID.
             * @property text The question text.
             * @property imageUrl Image URL related to the question.
             * @property order Display order of the question in a parent poll.
             */
            @Serializable
            @SerialName("freetext")
            public data class Text(
                override val id: Long,
                val text: String? = null,
                @SerialName("imageURL")
                val imageUrl: String? = null,
                val order: Int = Int.MAX_VALUE
            ) : Question

            /**
             * Poll screen question data with rating.
             *
             * @property id The ID.
             * @property text The question text.
             * @property imageUrl Image URL related to the question.
             * @property maxRating The maximum rating value.
             * @property order Display order of the question in a parent poll.
             */
            @Serializable
            @SerialName("stars")
            public data class Rating(
                override val id: Long,
                val text: String? = null,
                @SerialName("imageURL")
                val imageUrl: String? = null,
                @SerialName("options")
                @Serializable(with = RatingOptionsSerializer::class)
                val maxRating: Int,
                val order: Int = Int.MAX_VALUE
            ) : Question

            /**
             * Serializer for maximum level of rating.
             */
            object RatingOptionsSerializer : KSerializer<Int> {
                /**
                 * Declared as INT, but deserialize reads a JSON array from the decoder, so this
                 * serializer relies on a JSON decoder accepting that shape.
                 */
                override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
                    "Poll.Question.Rating.Option",
                    PrimitiveKind.INT
                )

                /**
                 * Decoding only; encoding a Rating's maxRating throws.
                 */
                override fun serialize(encoder: Encoder, value: Int) = throw UnsupportedOperationException(
                    "Poll.Question.Rating.Option encoding is not supported"
                )

                /**
                 * Only the first element of "options" is read. Its "optionData" string is parsed
                 * as JSON and "current" is taken as the maximum. For example
                 * [{"optionData":"{\"current\":5}"}] gives 5. An empty array, a missing key, or a
                 * "current" that is not an integer throws. Because maxRating has no default, a
                 * rating question without "options" also fails to decode.
                 */
                override fun deserialize(decoder: Decoder) = decoder
                    .decodeSerializableValue(ListSerializer(JsonElement.serializer()))
                    .first()
                    .jsonObject
                    .getValue("optionData")
                    .jsonPrimitive
                    .content
                    .run { ApiJson.json.parseToJsonElement(this) }
                    .jsonObject
                    .getValue("current")
                    .jsonPrimitive
                    .int
            }
        }
    }
}
