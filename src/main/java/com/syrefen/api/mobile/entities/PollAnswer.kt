package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An answer to a poll question: either a given value or a skipped question.
 */
@Serializable(with = PollAnswerSerializer::class)
sealed interface PollAnswer {

    /**
     * With encodeDefaults off, isSkipped=true is left out of the output.
     */
    @Serializable
    data class Skipped(
            val questionId: Long,
            @SerialName("isSkipped")
            val skipped: Boolean = true
    ) : PollAnswer {

        /**
         * Shorthand that always marks the question skipped.
         */
        constructor(questionId: Long) : this(questionId, skipped = true)

    }

    /**
     * rating uses the JSON key starLevel.
     */
    @Serializable
    data class Value(val screenId: Long, val questionId: Long, val optionId: Long? = null, @SerialName("starLevel") val rating: Int? = null, val text: String? = null) : PollAnswer

}
