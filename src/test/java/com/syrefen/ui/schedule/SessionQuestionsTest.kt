package com.syrefen.ui.schedule

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.room.util.performBlocking
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.SessionNavigator
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.CreateQuestionRequest
import com.syrefen.data.QuestionCountEntity
import com.syrefen.data.QuestionDao
import com.syrefen.data.QuestionsApi
import com.syrefen.find
import com.syrefen.schedule.SessionTabType
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import com.syrefen.tasks.signInAsAnna
import com.syrefen.texts
import com.syrefen.ui.session.questions.SessionQuestionsView
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D9: a session's Questions tab (titled from the event's settings, its badge the session's count of
 * questions) lists the session's questions from the server (an anonymous one without its author);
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        keepEvent101Content { it.copy(settings = it.settings.copy(questions = it.settings.questions?.copy(title = "Ask the speaker"))) }
        openEvent101()
        signInAsAnna(server)
        // Settings 2: the session takes questions, not polls; 3 questions counted for it.
        insertRows(sessionRow(1, "Opening keynote", 1797759000000, "REPORT", null, 2))
        val dao = GlobalContext.get().get<QuestionDao>()
        thread { performBlocking(dao.db, false, true) { dao.replaceAll(it, listOf(QuestionCountEntity(101, 1, 3))) } }.join()

        GlobalContext.get().get<SessionNavigator>().openSession(activity, 101, 1, null, SessionTabType.Questions)
        val root = activity.window.decorView
        val view = { find(root, SessionQuestionsView::class.java).firstOrNull() }
        val list = { view()?.let { texts(it.viewBinding.recyclerView) }.orEmpty() }
        idleUntil { "Will the slides be shared?" in list() }
        assertTrue(list().toString(), "What comes next year?" in list() && "Omar Haddad" in list() && "Anna Berg" !in list())
        val tabs = find(root, TabLayout::class.java).first { it.tabCount == 2 }
        idleUntil { tabs.getTabAt(1)?.text == "Ask the speaker" }
        assertEquals(listOf("Info", "Ask the speaker"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(1, tabs.selectedTabPosition)
        val badge = tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.pager_tab_badge)!!
        idleUntil { badge.text.toString() == "3" }
        assertEquals(View.VISIBLE, badge.visibility)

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
