/*
 * Serializable request body that carries a list of question IDs.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class QuestionLikesRequest(
    private val questionIds: List<Long>,
)
