/*
 * Polymorphic complaint target in JSON whose "feature" field selects the subtype: "feeds" decodes
 * to Feeds with a postId, "questions" to Questions with a questionId.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("feature")
sealed interface Complaint {

    @Serializable
    @SerialName("feeds")
    data class Feeds(val postId: Long) : Complaint

    @Serializable
    @SerialName("questions")
    data class Questions(val questionId: Long) : Complaint
}
