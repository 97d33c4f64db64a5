/*
 * Serializable course record whose decoder accepts each field under its own serial name or an
 * alternative JSON name, while encoding always uses the serial name; counts, admin mode, status
 * and dates fall back to defaults when absent.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import java.util.Date

@Suppress("ConstructorParameterNaming")
@Serializable
data class Course(
    @JsonNames("courseId") val id: Long,
    @JsonNames("courseName") val name: String,
    @SerialName("coverUrl") @JsonNames("courseCoverImageUrl") val cover: String,
    @SerialName("coverThumbnailUrl") @JsonNames("courseCoverThumbnailUrl") val thumbnail: String? = null,
    val stagesCount: Int = 0,
    val stagesPassed: Int = 0,
    @SerialName("viewInAdminMode") val adminMode: Boolean = false,
    val status: Status = Status.NotStarted,
    @JsonNames("assignmentDateUtc") @Serializable(with = DateSerializer::class) val assignmentDate: Date? = null,
    @SerialName("completionDate") @JsonNames("endCourseDateUtc") @Serializable(with = DateSerializer::class) val endDate: Date? = null,
    @JsonNames("openDateUtc") @Serializable(with = DateSerializer::class) val openDate: Date? = null
) {

    @Suppress("EnumNaming")
    @Serializable
    enum class Status {
        /**
         * Decoding accepts both "InProgress" and "inProgress", but encoding writes the capitalized
         * entry name.
         */
        @JsonNames("inProgress") InProgress,
        @JsonNames("notStarted") NotStarted,
        @JsonNames("completed") Completed
    }
}
