/*
 * Describes a task exchanged as serializable data: status defaults to New, while deadline, track
 * and course are optional and take null when absent from input.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class TaskItem(
    val id: Long,
    val name: String,
    val description: String,
    val status: Status = Status.New,
    @Serializable(with = DateSerializer::class)
    val deadlineDate: Date? = null,
    val track: Track? = null,
    val course: Course? = null,
) {
    @Serializable
    enum class Status {
        /**
         * Constants are encoded by name, so renaming one changes the accepted wire values.
         */
        New, Started, Submitted, InReview, Completed, Rejected
    }

    @Serializable
    data class Track(
        val id: Long,
        val name: String
    )

    @Serializable
    data class Course(
        val id: Long,
        val name: String
    )
}
