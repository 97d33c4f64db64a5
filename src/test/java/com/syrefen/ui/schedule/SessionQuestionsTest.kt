package com.syrefen.ui.schedule

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.CreateQuestionRequest
import com.syrefen.data.QuestionsApi
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.ui.session.questions.SessionQuestionsView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D9: a session's Questions tab (the session opened from its row in the schedule of event 101's menu,
 * signed in as Anna; its badge the session's count of questions) lists the session's questions from
 * the server (an anonymous one without its author);
 * a question asked in its input reaches the server and shows on the list; one asked elsewhere
 * shows after a pull to refresh.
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
    fun readsAsksAndRefreshesTheSessionQuestions() {
        // Signed in as Anna, the session (it takes questions, not polls) opened from its row in the schedule.
        val activity = openSessionFromSchedule(server)
        idleUntil { find(activity.window.decorView, TabLayout::class.java).any { it.tabCount == 2 } }
        val tabs = find(activity.window.decorView, TabLayout::class.java).first { it.tabCount == 2 }
        tabs.getTabAt(1)!!.select()
        val root = activity.window.decorView
        val view = { find(root, SessionQuestionsView::class.java).firstOrNull() }
        val list = { view()?.let { texts(it.viewBinding.recyclerView) }.orEmpty() }
        idleUntil { "Will the slides be shared?" in list() }
        assertTrue(list().toString(), "What comes next year?" in list() && "Omar Haddad" in list() && "Anna Berg" !in list())
        // The tab's badge: the session's count of questions on the server.
        val badge = tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.pager_tab_badge)!!
        idleUntil { badge.text.toString() == "2" }
        assertEquals("2" to View.VISIBLE, badge.text.toString() to badge.visibility)

        val input = view()!!.findViewById<EditText>(R.id.input)!!
        input.setText("Is there a recording?")
        view()!!.findViewById<View>(R.id.sendButton)!!.performClick()
        idleUntil { "Is there a recording?" in list() }
        assertTrue(list().toString(), "Anna Berg" in list())
        assertEquals("", input.text.toString())

        // Asked from elsewhere: shown once the list is pulled to refresh.
        runBlocking { GlobalContext.get().get<QuestionsApi>().createQuestion(CreateQuestionRequest(1, "Where is the lunch?", false)) }
        val swipe = view()!!.viewBinding.swipeLayout
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { "Where is the lunch?" in list() }
        assertTrue(list().toString(), "Where is the lunch?" in list())
    }
}
