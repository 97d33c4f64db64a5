package com.syrefen.auth

import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.root.AuthRootKey
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.openMenu
import com.syrefen.multievent.scrollMenuTo
import com.syrefen.multievent.signUp
import com.syrefen.multievent.organiser
import com.syrefen.multievent.startAtEventsList
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * C12: where a sign-in leads on an event that requires none: opened from the start without one, the
 * menu's profile cell signs in back to the menu (back on its first screen cancels to the menu); the log
 * out (the profile management) shows the sign-in screens in the menu's context, whose back cancels to the
 * dashboard. (A screen's own sign-in, back
 * to that screen, goes through a feed in part I's FeedSignInScreenTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AfterSignInTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    private fun signedIn() = runBlocking { GlobalContext.get().get<AuthRepository>().getCurrentCredentials(101L) }

    /** Scrolls the menu to its end and taps its profile cell (under the components, above the exit). */
    private fun tapProfileCell(activity: MainActivity) {
        scrollMenuTo(activity, "My profile")
        tap(activity.window.decorView, "My profile")
    }

    @Test
    fun theMenusSignInReturnsToTheMenuAndTheLogOutShowsTheSignIn() {
        // The organiser lets event 101 open without a sign-in: from the first start, the event's details open its dashboard at once.
        organiser(server, "PUT", "events/101/profile", """{"required": false}""")
        val controller = startAtEventsList()
        val activity = controller.get()
        val flow = Flow.get(activity)
        openDetailsOf(activity)
        tap(activity.window.decorView, "Open")
        idleUntil { flow.history.top<Any>() is DashboardKey }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is DashboardKey)
        openMenu(activity)
        tapProfileCell(activity)
        idleUntil { flow.history.top<Any>() is AuthRootKey && "Sign in to the event" in texts(activity.window.decorView) }
        // Back on the sign-in's first screen cancels it to the menu, whose profile cell opens it again.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { flow.history.top<Any>() is MenuScreen }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is MenuScreen)
        tapProfileCell(activity)
        idleUntil { flow.history.top<Any>() is AuthRootKey }
        signUp(activity, server)
        idleUntil { signedIn() != null && flow.history.top<Any>() is MenuScreen }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is MenuScreen)
        assertEquals(1L, signedIn()?.profileId)

        // Signed in, the profile cell opens the profile editor; its profile management logs out.
        tapProfileCell(activity)
        idleUntil { "Profile management" in texts(activity.window.decorView) }
        tap(activity.window.decorView, "Profile management")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Log out" } }.click("Log out")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Log out of the event?" } }.click("OK")
        idleUntil { signedIn() == null && shadowOf(activity).peekNextStartedActivity() != null }
        assertNull(signedIn())
        // The app comes back on the sign-in's first screen, in the menu's context: back there cancels it to the dashboard.
        controller.newIntent(shadowOf(activity).nextStartedActivity)
        idleUntil { flow.history.top<Any>() is AuthRootKey && "Sign in to the event" in texts(activity.window.decorView) }
        assertEquals(AuthInfo.Context.MENU, flow.history.top<AuthRootKey>().info.context)
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { flow.history.top<Any>() is DashboardKey }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is DashboardKey)
    }
}
