package com.syrefen.ui.schedule

import android.view.ViewGroup
import android.widget.EditText
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import com.syrefen.texts
import com.syrefen.ui.session.questions.QuestionsRouter
import com.syrefen.ui.session.questions.SessionQuestionsModel
import com.syrefen.ui.session.questions.SessionQuestionsPresenter
import com.syrefen.ui.session.questions.SessionQuestionsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D9: a session's Questions tab lists the session's questions from the server (an anonymous one
 * without its author); a question asked in its input reaches the server and shows on the list.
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        signInAsAnna(server)
        // The tab's view as QuestionsTab.createView builds it (the tab itself is not in the build yet).
        val view = SessionQuestionsView(activity).apply {
            presenter = SessionQuestionsPresenter(activity, SessionQuestionsModel(activity, 1, 101, 1), QuestionsRouter(activity, 101))
        }
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        val list = { texts(view.viewBinding.recyclerView) }
        idleUntil { "Will the slides be shared?" in list() }
        assertTrue(list().toString(), "What comes next year?" in list() && "Omar Haddad" in list() && "Anna Berg" !in list())

        val input = view.findViewById<EditText>(R.id.input)!!
        input.setText("Is there a recording?")
        view.findViewById<android.view.View>(R.id.sendButton)!!.performClick()
        idleUntil { "Is there a recording?" in list() }
        assertTrue(list().toString(), "Anna Berg" in list())
        assertEquals("", input.text.toString())
    }
}
