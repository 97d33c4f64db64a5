/*
 * Models a task exchanged with the mobile API through kotlinx.serialization. A task carries its
 * input field definitions, the final screen titles, its latest submissions and its attachments. A
 * submission stores its answers as Field.Value entries matched to fields by fieldId.
 * SubmissionRequest sends the same kind of answer list back. Feedback declares its own Attachment
 * type, which has no url.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class Task(
    val id: Long,
    val name: String,
    val coverUrl: String? = null,
    val description: String,
    @SerialName("canBeRetaken") val canRetake: Boolean = false,
    val maxScore: Int? = null,
    val fields: List<Field> = emptyList(),
    val finalScreen: Task.FinalScreen,
    val lastSubmission: Task.Submission? = null,
    val lastFinalizedSubmission: Task.Submission? = null,
    val trackId: Long? = null,
    val courseId: Long? = null,
    val courseStageId: Long? = null,
    val attachments: List<Attachment> = emptyList()
) {

    @Serializable
    data class FinalScreen(
        val completedTitle: String,
        val rejectedTitle: String,
        val inReviewTitle: String
    )

    @Serializable
    data class Field(
        val id: Long,
        val name: String? = null,
        val hint: String? = null,
        val type: Type = Type.Unknown,
        val required: Boolean = false
    ) {

        /**
         * A field whose JSON has no type falls back to Unknown through the constructor default.
         */
        @Serializable
        enum class Type {
            String,
            Text,
            Link,
            File,
            FileOrUrl,
            Unknown
        }

        /**
         * Here Attachment resolves to Task.Attachment, so an answer's file info includes a url.
         */
        @Serializable
        data class Value(
            val fieldId: Long, // could be any of the fields id
            val value: String? = null,
            val attachmentId: Long? = null, // single attached file
            val attachment: Attachment? = null, // single attached file info if there is any
        )
    }

    @Serializable
    data class Submission(
        val id: Long,
        @Serializable(with = DateSerializer::class)
        val date: Date,
        val status: Status = Status.Started,
        val score: Int? = null,
        val answers: List<Field.Value> = emptyList(),
        val feedback: Feedback? = null
    ) {
        @Serializable
        enum class Status {
            Started,
            Submitted,
            InReview,
            Completed,
            Rejected
        }
    }

    @Serializable
    data class SubmissionRequest(
        val answers: List<Field.Value>
    )

    /**
     * Inside Feedback, Attachment resolves to the nested Feedback.Attachment rather than
     * Task.Attachment, so feedback files carry no url.
     */
    @Serializable
    data class Feedback(
        val comment: String? = null,
        val attachments: List<Attachment> = emptyList()
    ) {
        /**
         * Takes only the attachments and fills the comment with a fixed text.
         */
        constructor(
            attachments: List<Attachment>
        ) : this(
            "Все отлично, нужно немного поправить структуру презентации и и добавить еще парочку слайдов. Ниже прикрепила пример презентации с хорошей структурой. Желательно сдать работу до пятницы, так как проверка все работ будет на выходных.",
            attachments
        )

        @Serializable
        data class Attachment(
            val id: Long,
            val name: String? = null,
            val size: Long? = null
        ) {
            // Takes only the id and sets the name to "Attachment" and the size to 5120.
            constructor(id: Long) : this(id, "Attachment", 5120L)
        }
    }

    @Serializable
    data class Attachment(
        val id: Long,
        val name: String? = null,
        val size: Long? = null,
        val url: String? = null
    )
}
