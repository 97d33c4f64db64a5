/*
 * Serializable poll stage whose answers each encode through PollAnswerSerializer, not PollAnswer's
 * default serializer.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class CoursePollStage(
    val stageId: Long,
    val pollId: Long,
    val answers: List<@Serializable(with = PollAnswerSerializer::class) PollAnswer>
)
