package com.syrefen.tracks

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.tracks.list.TracksKey
import androidx.compose.ui.semantics.SemanticsActions
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K4: the my tracks screen, opened from the event's menu once Anna has opened the event, shows the signed-in attendee's tracks from the
 * server, grouped by status, each with its progress through the steps; signed out, its prompt opens
 * the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class TracksScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun showsTheTracksGroupedByStatus() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "My tracks")
        val texts = nodesUntil(activity) { nodes -> nodes.any { it.text() == "Mobile developer" } }.mapNotNull { it.text() }
        assertEquals(
            listOf("My tracks", "In progress", "Newcomers", "1 of 4 steps", "Not started", "Speaker skills", "0 of 5 steps",
                "Completed", "Mobile developer", "3 of 3 steps"),
            texts.dropWhile { it != "My tracks" }.filter { it != "\u2190" },
        )
    }

    @Test
    fun signedOutItsPromptOpensTheSignIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        keepEvent101Content()
        Flow.get(activity).set(TracksKey("My tracks"))
        // The tracks call is refused: the sign-in prompt (a button with a person icon) shows.
        val shown = nodesUntil(activity) { nodes -> nodes.any { it.text() == activity.getString(2131951909) } }
        shown.last { SemanticsActions.OnClick in it.config && it.text() == null }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { Flow.get(activity).history.top<Any>() !is TracksKey }
        val top = Flow.get(activity).history.top<Any>()
        assertTrue(top.toString(), top.javaClass.name.startsWith("com.syrefen.auth."))
    }
}
