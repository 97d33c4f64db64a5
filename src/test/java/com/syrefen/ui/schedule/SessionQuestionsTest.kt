package com.syrefen.ui.schedule

import org.robolectric.RuntimeEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.stopApp
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import com.syrefen.ui.session.questions.SessionQuestionsModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D9: a session's questions come from the server, newest first, an anonymous one without its
 * author; a question asked reaches the server and shows on the refreshed list as the asker's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SessionQuestionsTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun readsAndAsksTheSessionQuestions() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        openEvent101()
        signInAsAnna(server)
        val model = SessionQuestionsModel(RuntimeEnvironment.getApplication(), 1, 101, 1)
        val shown = { model.questionsFlow.value.map { Triple(it.message.text.toString(), it.message.author?.name, it.message.canDelete) } }

        runBlocking { model.loadQuestions() }
        assertEquals(
            listOf(Triple("What comes next year?", null, false), Triple("Will the slides be shared?", "Omar Haddad", false)),
            shown(),
        )

        runBlocking { model.sendQuestion("Is there a recording?") }
        assertEquals(Triple("Is there a recording?", "Anna Berg", true), shown().first())
        assertEquals(3, shown().size)
    }
}
