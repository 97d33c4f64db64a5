package v6

import android.content.Context
import com.syrefen.api.DefaultCoursesApi
import com.syrefen.api.ScormApi
import com.syrefen.app.AppState
import com.syrefen.quests.StageContentType
import flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The controller of one course stage shown on its own screen ([quest]): whether the stage and the
 * whole course are completed (read from the course), what the stage shows, and leaving it: back, or
 * completing the stage and on to the course page with its next stage.
 */
class QuestRepository(
    val quest: QuestData,
    private val api: ScormApi,
    private val coursesApi: DefaultCoursesApi,
    private val appState: AppState,
) {

    var stageCompleted = false
        private set

    var questCompleted = false
        private set

    /** What the stage shows (a catalog, a poll, a task or a SCORM package). */
    var stageContentType: StageContentType? = null
        private set

    fun setStageContentType(type: StageContentType) {
        stageContentType = type
    }

    /** Reads the stage's and the course's completion from the course. */
    suspend fun reload() = refresh()

    suspend fun refresh() {
        val course = api.getCourse(quest.questId, quest.trackId)
        stageCompleted = course.stages.firstOrNull { it.id == quest.stageId }?.completed ?: false
        questCompleted = course.stages.isNotEmpty() && course.stages.all { it.completed }
    }

    /** Leaves the stage for the screen it was opened from. */
    suspend fun exit(context: Context) = withContext(Dispatchers.Main) {
        Flow.get(context).goBack()
    }

    /**
     * Completes the stage in the event and goes on with the course: back to its page, where the
     * next stage is open.
     */
    suspend fun next(context: Context) {
        coursesApi.completeCourseStage(appState.eventId, quest.stageId, null)
        exit(context)
    }
}
