/*
 * Serializable track summary with step counts, a status that defaults to NotStarted, and optional
 * open and completion dates encoded through DateSerializer; fields left out of the input take
 * their defaults.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class TrackItem(
    val id: Long,
    val name: String,
    val coverUrl: String,
    val coverThumbnailUrl: String,
    val status: Status = Status.NotStarted,
    val totalSteps: Int,
    val completedSteps: Int,
    val viewInAdminMode: Boolean = false,
    val openDate: @Serializable(with = DateSerializer::class) Date? = null,
    val completionDate: @Serializable(with = DateSerializer::class) Date? = null,
) {
    /**
     * Each status is encoded by its constant name, so renaming a constant changes the serialized
     * value.
     */
    @Serializable
    enum class Status {
        InProgress,
        NotStarted,
        Completed,
    }
}
