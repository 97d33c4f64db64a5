/*
 * Groups the serializable models for questions; both Date fields are encoded with DateSerializer
 * instead of a built-in Date format.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

interface Questions {

    /**
     * replyTo defaults to null, so input that lacks that key still decodes.
     */
    @Serializable
    data class Item(
        val id: Long,
        val message: String,
        @Serializable(with = DateSerializer::class) val date: Date,
        val attendeeId: Long?,
        val anonymous: Boolean,
        val canDelete: Boolean,
        val replyTo: Long? = null,
    )

    @Serializable
    enum class Status {
        Success,
        Premoderation,
        Error,
    }

    /**
     * The list maps to the JSON key "questions" and holds Count.Item entries, not the outer Item.
     */
    @Serializable
    data class Count(
        @SerialName("questions") val items: List<Item>,
        @Serializable(with = DateSerializer::class) val date: Date,
    ) {

        @Serializable
        data class Item(
            val sessionId: Long,
            val count: Long,
        )
    }

    /**
     * count is an Int here, while Count.Item uses a Long.
     */
    @Serializable
    data class Likes(
        val questionId: Long,
        val count: Int,
        val likedByMe: Boolean,
    )
}
