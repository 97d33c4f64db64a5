/*
 * Opens a course screen from a syrefen app path shaped event/{eventId}/course/{courseId}.
 * canHandle checks only the scheme and the first and third path segments. handle then requires the
 * app-path preview flag, a current event that matches the path's event, and no authorization
 * requirement for that event. Only after all of that does it switch to the main thread to show the
 * course.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syrefen.FeaturePreview
import com.syrefen.app.AppState
import com.syrefen.auth.service.AuthServiceClient as AuthService
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.showQuest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import navigation.QuestNavigator as CourseSource

internal class CourseUriHandler : AppPathHandler, KoinComponent {

    private val eventSource by inject<AppState>()

    private val courseSource by inject<CourseSource>()

    private val authService by inject<AuthService>()

    // Expected path: event/{eventId}/course/{courseId}
    override fun canHandle(uri: Uri) =
        uri.scheme == "syrefen" &&
                uri.pathSegments?.firstOrNull() == "event" &&
                uri.pathSegments?.getOrNull(2) == "course"

    override suspend fun handle(context: Context, uri: Uri, args: Bundle?) {
        // A disabled preview flag makes handle return without error and without navigating, unlike
        // the checks below, which throw.
        if (!FeaturePreview.AppPaths.isEnabled(context).first()) return

        // -1 marks that no event is current. This check comes before any parsing, so a missing
        // event is reported even when the path is malformed.
        if (eventSource.eventId == -1L) {
            throw IllegalStateException("Can't handle path '$uri': no current event")
        }

        // For segments [event, 12, course, 34], index 1 gives eventId 12 and index 3 later gives
        // courseId 34. A non-numeric id throws IllegalArgumentException.
        val eventId = uri.pathSegments[1].toLongOrNull()
            ?: throw IllegalArgumentException("Can't handle path '$uri': second path segment (eventId) should be an integer")
        if (eventId != eventSource.eventId) {
            throw IllegalStateException("Can't handle path '$uri': wrong event")
        }

        if (authService.isAuthorizationRequired(eventId)) {
            throw IllegalStateException("Can't handle path '$uri': access is restricted")
        }

        val courseId = uri.pathSegments.getOrNull(3)?.toLongOrNull()
            ?: throw IllegalArgumentException("Can't handle path '$uri': second path segment (courseId) should be an integer")

        // Only the navigation runs on the main dispatcher; the checks above run on whatever
        // dispatcher called handle.
        withContext(Dispatchers.Main) {
            openCourse(context, courseId)
        }
    }

    // The course's page, marked as opened from a link.
    private fun openCourse(context: Context, courseId: Long) =
        courseSource.showQuest(context, courseId, QuestMode.Course, QuestSource.URN)
}
