/*
 * Loads a quest and turns it into the state of a quest page. On creation it logs a screen view and
 * starts a reload, and the fetch methods each call the course or courses API. buildSuccessState
 * turns a QuestData and the completed stage ids into a QuestLoaded holding ordered items: cover,
 * admin add item, description, progress, then stages or a completion item. addStages decides each
 * stage's look.
 */
package com.syrefen.quests.quest

import com.syrefen.R
import app.adapters.EmptyStagesItem
import app.adapters.QuestAddItem
import app.adapters.QuestCompletedHeader
import app.adapters.QuestCompletedItem
import app.adapters.QuestCover
import app.adapters.QuestProgress
import app.adapters.StageItem
import analytics.AnalyticsDispatcher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.H_2
import com.syrefen.api.CoursesApiClient
import com.syrefen.api.ScormApi
import com.syrefen.api.mobile.entities.CourseMode
import com.syrefen.api.mobile.entities.Quest
import com.syrefen.app.AppState
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.richtext.RichTextBlock
import com.syrefen.richtext.RichTextRenderer
import com.syrefen.richtext.RichTextStyle
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui3.DescriptionItem
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToInt

internal class QuestViewModel(
    val course: QuestInfo,

    val courseApi: ScormApi,

    val apiService: CoursesApiClient,

    private val richTextRenderer: RichTextBlock,

    val analytics: AnalyticsDispatcher,

    val profile: ProfileRepository2,

    val appState: AppState,
) : ViewModel(), QuestEvent {

    /**
     * Latest loaded quest, or null until one loads; QuestFilterCollector passes values on only
     * while it is non-null.
     */
    val quest = MutableStateFlow<QuestData?>(null)

    /**
     * The ids of the attendee's completed stages, as last loaded.
     */
    val completeCourseStages = MutableStateFlow<List<Long>?>(null)

    val courseModeState = MutableStateFlow<CourseMode?>(null)

    /**
     * Starts as LoadingState and is set back to it on every reload.
     */
    val state = MutableStateFlow<QuestState>(LoadingState)

    val events = MutableSharedFlow<Any>()

    var loaded = false

    init {
        analytics.trackScreen(a0_2.a("course_id" to course.questId, "course_name" to course.title), "Course")
        reloadQuest()
    }

    fun reloadQuest() {
        // Each call launches a new coroutine in viewModelScope, which is cancelled when the view
        // model is cleared, and the state switches to loading before the body runs.
        viewModelScope.launch(M_2.b) {
            state.value = LoadingState
            reloadQuestBody()
        }
    }

    /**
     * Each call hits the course API again, and nothing here caches the quest, so complete() issues
     * its own request too.
     */
    suspend fun quest(): Quest = courseApi.getCourse(course.questId, course.trackId)

    suspend fun status(): Quest.Status = courseApi.getStatus(course.questId, course.trackId)

    /**
     * The stages the attendee has completed, as the quest reports them.
     */
    suspend fun complete(): List<Long> = quest().stages.filter { it.completed }.map { it.id }

    suspend fun courseMode(): CourseMode = apiService.getCourseMode(appState.eventId, null)

    /**
     * Opening a course's page opens the course for the attendee.
     */
    suspend fun stages() = apiService.openCourse(course.questId, null)

    suspend fun buildSuccessState(data: QuestData, completedStages: List<Long>): QuestLoaded {
        val quest = data.quest
        val stageIds = quest.stages.map { it.id }.toSet()
        // The quest counts as completed if the status says so, or if there are stages and all
        // their ids are among completedStages. Stages {1,2} with completed [1,2,7] count as
        // completed, while an empty stage list relies on the status alone.
        val isCompleted = data.status.completed || (quest.stages.isNotEmpty() && completedStages.containsAll(stageIds))
        val name = quest.name
        var isFree = false

        val items = buildList<Any> {
            add(QuestCover(quest.cover))

            // A course admin may take the stages in any order.
            isFree = data.courseMode?.admin ?: false
            // A null course mode counts as not admin, so no QuestAddItem is added.
            if (isFree) add(QuestAddItem)

            val textSize = H_2.e(2, 16).toInt()
            val maxWidth = (course.size?.width ?: 0) - H_2.e(1, 52).toInt()
            val delta = H_2.e(1, 2).toInt()
            // The style gets three sizes spaced by delta around textSize, and with a null course
            // size the width base is 0.
            val style = RichTextStyle(textSize - delta, textSize, textSize + delta, H_2.e(1, 20).toInt(), maxWidth)

            // The cast requires the injected renderer to be a RichTextRenderer.
            val description = (richTextRenderer as RichTextRenderer).render(quest.description, style)
            if (description.length > 0) {
                // The item key is the raw description's hash, or 0 when it is null.
                add(DescriptionItem(description, quest.description?.hashCode() ?: 0))
            }

            if (quest.progress.enabled && !isCompleted) {
                // This is the percent of the quest's stages found in completedStages, ignoring ids
                // that belong to no stage: 1 of 3 gives 33.33, rounded to 33. The empty case
                // returns 0 before dividing, since 0/0 would give NaN, which roundToInt rejects.
                add(
                    QuestProgress(
                        quest.progress.title ?: "",
                        if (quest.stages.isEmpty()) 0
                        else (completedStages.intersect(stageIds).size.toFloat() / quest.stages.size * 100).roundToInt(),
                    )
                )
            }

            if (quest.stages.isEmpty()) {
                add(EmptyStagesItem)
            } else {
                // Ordinal 0 replaces the stages with QuestCompletedItem once the quest is
                // completed. Ordinal 1 keeps the stages and puts QuestCompletedHeader above them,
                // and any other ordinal throws.
                when (course.mode.ordinal) {
                    0 -> if (!isCompleted) {
                        addStages(quest, completedStages, isFree, isCompleted, this)
                    } else {
                        add(QuestCompletedItem)
                    }

                    1 -> {
                        if (isCompleted) add(QuestCompletedHeader)
                        addStages(quest, completedStages, isFree, isCompleted, this)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        return QuestLoaded(name, isCompleted, items)
    }

    /**
     * A stage is available once all stages before it are done, in a free course or in a quest of any order.
     */
    fun addStages(
        quest: Quest,
        completedStages: List<Long>,
        isFree: Boolean,
        isQuestCompleted: Boolean,
        items: MutableList<Any>,
    ) {
        // Rebuilds the ids of all earlier stages for each index, so the first stage, with none
        // before it, is always available.
        quest.stages.forEachIndexed { index, stage ->
            val previousIds = quest.stages.take(index).map { it.id }
            val available = completedStages.containsAll(previousIds) || isFree || quest.freeOrder
            // The quest's stages carry no optional flag: every stage counts.
            val optional = false
            // A completed quest marks every stage done, whatever completedStages holds.
            val done = isQuestCompleted || completedStages.contains(stage.id)

            // With optional false, the item depends on available and done: the third argument
            // always equals done, and the second is false only for a stage neither available nor
            // done. For stages A, B, C with only A completed, A is done, B is available but not
            // done, and C, with B not done, is locked.
            items.add(
                when {
                    !optional && isQuestCompleted -> StageItem(stage, true, true, 2131231504, R.attr.em_colorSuccess)
                    !available && optional && !done -> StageItem(stage, false, false, 0, 0)
                    !available && optional && done -> StageItem(stage, true, true, 2131231866, R.attr.em_colorOnSurfaceVariant)
                    !available && !optional && !done -> StageItem(stage, false, false, 0, 0)
                    !available && !optional && done -> StageItem(stage, true, true, 2131231504, R.attr.em_colorSuccess)
                    available && optional && !done -> StageItem(stage, true, false, 2131231866, R.attr.em_colorOnSurfaceVariant)
                    available && optional && done -> StageItem(stage, true, true, 2131231866, R.attr.em_colorOnSurfaceVariant)
                    !done -> StageItem(stage, true, false, 2131231509, R.attr.em_colorOnSurfaceVariant)
                    else -> StageItem(stage, true, true, 2131231504, R.attr.em_colorSuccess)
                }
            )
        }
    }
}
