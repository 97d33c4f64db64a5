package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.IntAsEnumSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a quest definition.
 *
 * @property id Unique identifier of the quest.
 * @property name Name of the quest.
 * @property cover URL of the quest cover image.
 * @property thumbnail URL of the quest thumbnail image.
 * @property description Description text of the quest.
 * @property freeOrder Indicates whether stages may be taken in any order.
 * @property progress Progress settings of the quest.
 * @property finalScreen Final screen settings of the quest.
 * @property stages List of stages.
 */
@Serializable
public data class Quest(
    val id: Long,
    val name: String,
    @SerialName("coverImageUrl") val cover: String,
    @SerialName("coverThumbnailUrl") val thumbnail: String? = null,
    val description: String? = null,
    @SerialName("isFreeOrderAllowed") val freeOrder: Boolean = false,
    @SerialName("progressSetting") val progress: Progress,
    val finalScreen: FinalScreen,
    val stages: List<Stage> = emptyList(),
) {
    /**
     * Represents progress settings of a quest.
     *
     * @property enabled Indicates whether progress is enabled.
     * @property title Alert text for the progress.
     */
    @Serializable
    public data class Progress(
        @SerialName("progressOn") val enabled: Boolean = false,
        @SerialName("progressAlertText") val title: String? = null,
    )

    /**
     * Represents final screen settings of a quest.
     *
     * @property enabled Indicates whether final screen is enabled.
     * @property title Title text of the final screen.
     * @property text Body text of the final screen.
     */
    @Serializable
    public data class FinalScreen(
        @SerialName("enable") val enabled: Boolean = false,
        val title: String = "",
        val text: String = "",
    )

    /**
     * Represents a single stage in a quest.
     *
     * @property id Unique identifier of the stage.
     * @property name Name of the stage.
     * @property comment Stage description.
     * @property transition Indicates the condition triggering the transition to the next stage.
     * @property showFinalMessage Indicates whether the final message should be displayed on stage completion.
     * @property finalMessageTitle Title of the final message.
     * @property finalMessageText Body of the final message.
     * @property catalogId Catalog identifier.
     * @property pollId Poll identifier if a poll is used for transition.
     * @property points Reward for the stage completion.
     * @property closed Indicates whether the stage has closed for completion.
     * @property completed Indicates whether the stage has completed.
     * @property scormId SCORM package identifier is used for transition.
     * @property taskId Task identifier is used for transition.
     * @property isTaskCompletionRequired Indicates whether the task completion is required for transition.
     * @property type Indicates the type of the stage.
     * @property pollButtonText Custom poll button title.
     */
    @Serializable
    public data class Stage(
        val id: Long,
        val name: String,
        val comment: String,
        @SerialName("transitionCondition") val transition: Transition = Transition.ViewInfo,
        val showFinalMessage: Boolean = false,
        val finalMessageTitle: String? = null,
        val finalMessageText: String? = null,
        val catalogId: Long,
        val pollId: Long? = null,
        val points: Int? = null,
        @SerialName("isClosed") val closed: Boolean = false,
        @SerialName("isCompleted") val completed: Boolean = false,
        val scormId: Long? = null,
        val taskId: Long? = null,
        val isTaskCompletionRequired: Boolean? = null,
        val type: Type = Type.Unknown,
        @SerialName("pollButtonNameOverride") val pollButtonText: String? = null,
    ) {
        /**
         * Encoded through TransitionSerializer rather than by constant name, so renaming a
         * constant does not by itself change what is read or written.
         */
        @Serializable(with = TransitionSerializer::class)
        public enum class Transition {
            /**
             * Default for Stage.transition when the payload omits transitionCondition.
             */
            ViewInfo,
            TakePoll,
            TakeTest,
        }

        /**
         * Transition.entries follows declaration order, so reordering or inserting constants
         * changes the list this serializer is given; add new constants only at the end.
         */
        public object TransitionSerializer : IntAsEnumSerializer<Transition>("Quest.Stage.Transition", Transition.entries)

        /**
         * Uses the default enum serializer, so each constant's name is the string expected in the
         * payload and renaming one changes the wire format.
         */
        @Serializable
        public enum class Type {
            /**
             * Only the fallback when the payload has no type field; a present but unrecognised
             * name is not mapped here.
             */
            Common,
            Scorm,
            Task,
            Unknown,
        }
    }

    /**
     * Represents a quest participation instance.
     *
     * @property stageId Unique identifier of a stage the participation is initiated for.
     */
    @Serializable
    public data class Participation(
        val stageId: Long,
    )

    /**
     * Represents a status of a quest participation.
     *
     * @property completed Indicates whether the participation is complete.
     */
    @Serializable
    public data class Status(
        @SerialName("isCompleted") val completed: Boolean = false,
    )

    /**
     * Represents a quest participation result.
     * @property currentStageStatus Current stage status.
     * @property nextStage Next stage if current was completed and quest allows stage transition.
     */
    @Serializable
    public data class NextStage(
        val currentStageStatus: Status,
        val nextStage: Stage? = null,
    ) {
        /**
         * Inside NextStage, the name Status resolves to this nested enum, not to Quest.Status, so
         * currentStageStatus holds one of these constants rather than a completion flag.
         */
        @Serializable
        public enum class Status {
            /**
             * Constant names are matched as strings, so they must keep the exact spelling the
             * payload uses.
             */
            Processing,
            Passed,
            Failed,
        }
    }

    /**
     * Represents SCORM package info.
     * @param url The URL of the SCORM package.
     */
    @Serializable
    public data class Scorm(
        val url: String,
    )
}
