/*
 * Holds the courses screen state and loads the course list, starting with a RELOAD as soon as the
 * ViewModel is built. Each requestCourses call runs through requestQueue: it first moves state to
 * a loading or refreshing form, then fetches from coursesApi and publishes grouped Data or Empty.
 * On failure it sets Error or Unauthorized, or leaves the state mostly unchanged.
 * onAuthorizeClicked runs the modal authorization flow.
 */
package com.syrefen.courses

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.BlockRunner
import com.syrefen.api.CoursesApiClient
import com.syrefen.app.AppState as AppClock
import com.syrefen.app.ResourceProvider
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import course.CourseMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * A ViewModel which stores the courses state.
 *
 * @param params Navigation parameters.
 * @param res An app resources provider which is passed to the courses mapping.
 * @param coursesApi An API client which has the courses API.
 * @param clock A service whose value is passed to the authorization request.
 * @param authProvider Provides the quest navigation and the authorization service factory.
 */
class CoursesViewModel(params: Params,
                       val res: ResourceProvider,
                       val coursesApi: CoursesApiClient,
                       val clock: AppClock,
                       val authProvider: BookingItem) : ViewModel(), CoursesController {

    /**
     * Set only after the authorization flow's execute returns without throwing.
     */
    var authorized = false

    val title = params.title

    val fromMenu = params.fromMenu

    /**
     * Starts as Unknown, which also serves as the loading state that the error handler checks.
     */
    val state = MutableStateFlow<ApiData>(ApiData.Unknown)

    val requestQueue = BlockRunner()

    var isFirstLoad = true

    init {
        requestCourses(Courses.Operation.RELOAD)
    }

    override suspend fun onAuthorizeClicked(context: Context) {
        val now = clock.eventId
        val provider = authProvider as BookingItemImpl

        // Builds a modal auth behaviour tagged with the COURSE source and suspends until the flow
        // finishes.
        provider.authServiceFactory.create(ModalAuthBehaviour(context, now, AuthSource.COURSE)).execute()
        authorized = true
    }

    override fun requestCourses(operation: Courses.Operation) {
        viewModelScope.launch(M_2.b) {
            requestQueue.execute {
                try {
                    // For example, REFRESH over Data keeps the items with refreshing set to true.
                    // RELOAD, or any operation after Error or Empty, clears the state to Unknown.
                    // In every other case the state is left as it is.
                    state.update { current ->
                        if (operation == Courses.Operation.REFRESH && current is Data) {
                            current.copy(refreshing = true)
                        } else if (operation == Courses.Operation.RELOAD || current is ApiData.Error
                            || current is ApiData.Empty) {
                            ApiData.Unknown
                        } else {
                            current
                        }
                    }

                    val courses = coursesApi.getCourses()

                    // An empty list becomes Empty rather than Data with no groups; a non-empty
                    // list is grouped by CourseMapper with refreshing false.
                    state.value = if (courses.isNotEmpty()) {
                        Data(CourseMapper.groupCourses(res, courses), false)
                    } else {
                        ApiData.Empty
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    AppLogger.log("Courses", 4, "Unable to request courses", e)

                    // A failure replaces only the Unknown state, choosing Unauthorized when
                    // w3_2.d(e) is true. A refresh just clears its flag so the existing items stay
                    // shown.
                    state.update { current ->
                        if (current == ApiData.Unknown) {
                            if (w3_2.d(e)) ApiData.Unauthorized else ApiData.Error(e)
                        } else if (current is Data && current.refreshing) {
                            current.copy(refreshing = false)
                        } else {
                            current
                        }
                    }
                }
            }
        }
    }
}
