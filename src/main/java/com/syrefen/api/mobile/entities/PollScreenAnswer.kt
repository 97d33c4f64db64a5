/*
 * Carries one answer to a question on a poll screen; the rating travels under the serial name
 * starLevel.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, a missing optionIds becomes an empty list, and a missing starLevel or text
 * becomes null.
 */
@Serializable
data class PollScreenAnswer(
    val screenId: Long,
    val questionId: Long,
    val optionIds: List<Long> = emptyList(),
    @SerialName("starLevel")
    val rating: Int? = null,
    val text: String? = null
)
