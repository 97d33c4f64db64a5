package com.syrefen.courses.dashboard

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.api.DashboardApi
import com.syrefen.api.mobile.entities.Course
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.quests.quest.QuestKey
import flow.a_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The block's title from the dashboard (Koin parameter). */
typealias DashboardCoursesParams = Params

/** What the block's actions are handed. */
typealias DashboardCoursesContract = DashboardCoursesViewModel

/** The loaded courses. */
typealias CoursesLoaded = Data

/** Shown until the first courses arrive. */
object CoursesLoading : CoursesState()

/** The attendee has no courses: the block is hidden. */
object CoursesEmpty : CoursesState()

/** The courses could not be loaded; the block offers a retry. */
data class CoursesMessage(val message: Throwable) : CoursesState()

/** Opens the courses screen of the event (the block's header). */
interface CoursesRouter {
    suspend fun openCourses(context: android.content.Context, eventId: Long)
}

/**
 * The dashboard's courses block: the signed-in attendee's courses of the current event.
 */
class DashboardCoursesViewModel(
    val params: DashboardCoursesParams,
    val dashboardApi: DashboardApi,
    val router: CoursesRouter,
) : ViewModel() {

    val coursesFlow = MutableStateFlow<CoursesState>(CoursesLoading)

    val state: StateFlow<CoursesState> get() = coursesFlow

    /** The block came into view: refetch, keeping what is shown. */
    fun viewVisible() {
        viewModelScope.launch { loadCourses(silently = true) }
    }

    /** The error's retry button: reload showing progress. */
    fun retry() {
        viewModelScope.launch { loadCourses(silently = false) }
    }

    /** The block's header: the event's courses screen. */
    fun open(context: Context, eventId: Long) = OpenCoursesAction(this, context, eventId)()

    /**
     * A course's card opens the course's page, as the given dashboard lambda does (course mode,
     * from the attendee's courses, the course's name as the title).
     */
    fun select(context: Context, course: Course) {
        a_2.c(context).e(QuestKey(course.id, QuestMode.Course, QuestSource.MY, course.name, null, null))
    }
}
