/*
 * Serializable response carrying only a single Questions.Status value.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class CreateQuestionResponse(
    val status: Questions.Status
)
