package com.syrefen.courses

import com.syrefen.stopApp
import com.syrefen.texts
import com.mercdev.syrefen.ui.MainActivity
import org.robolectric.Robolectric
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.Course
import com.syrefen.courses.dashboard.CoursesLoading
import com.syrefen.courses.dashboard.CoursesMessage
import com.syrefen.courses.dashboard.Data
import com.syrefen.courses.dashboard.DashboardCoursesViewModel
import com.syrefen.courses.dashboard.Params
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.profile.ui.signInKeepingProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J6: the dashboard's courses block (its view model from the app's Koin) shows an error with a
 * retry until the attendee signs in, then the attendee's courses with their progress; a course's
 * card opens the course's page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DashboardCoursesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsTheAttendeesCoursesAfterSignIn() {
        openEvent101()
        val viewModel = GlobalContext.get().get<DashboardCoursesViewModel> { parametersOf(Params("Courses")) }
        viewModel.viewVisible()
        idleUntil { viewModel.state.value != CoursesLoading }
        assertTrue(viewModel.state.value is CoursesMessage)

        signInKeepingProfile(server)
        viewModel.retry()
        idleUntil { viewModel.state.value is Data }
        val course = (viewModel.state.value as Data).items.single()
        assertEquals("11 2 0", "${course.id} ${course.stagesCount} ${course.stagesPassed}")
        assertEquals(Course.Status.NotStarted, course.status)

        // Its card opens the course's page.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        viewModel.select(activity, course)
        idleUntil { "Welcome" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Onboarding", "Get to know the event", "Welcome")))
    }
}
