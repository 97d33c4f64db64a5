package quest

/**
 * The quest (a track's or course's path) a task was opened from: the task screen reports the
 * quest's names with its analytics, refreshes its progress after a send and leaves the task once
 * the quest is finished.
 */
interface QuestData {
    val trackName: String?
    val courseName: String?

    /** The quest is completed: a task in it can no longer be retaken. */
    val isCompleted: Boolean

    /** No step of the quest is left to do. */
    val isFinished: Boolean

    suspend fun refresh()

    suspend fun refreshProgress()

    suspend fun refreshTasks()
}
