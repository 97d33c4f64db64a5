package com.syrefen.attendees

import com.syrefen.stopApp
import com.syrefen.texts
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.cash.sqldelight.db.QueryResult
import com.syrefen.textViews
import com.syrefen.ui.widget.AttendeeView
import database.AppDatabase
import com.syrefen.R
import com.syrefen.attendees.ui.pager.AttendeesView2
import com.syrefen.App
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.api.StandInServer
import com.syrefen.attendees.ui.pager.AttendeesKey
import com.syrefen.service.update.UpdateTask
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import flow.Flow
import kotlinx.coroutines.runBlocking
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
 * E1: the attendees screen, opened by its Flow key: an "All" and a "Favourites" tab, the first
 * listing the event's attendees in rows (name, company and position), page after page as it scrolls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AttendeesScreenTest {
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
    fun showsTheAttendeesTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        runBlocking { GlobalContext.get().get<UpdateTask>().updateEventAndWait(101, "en") }

        Flow.get(activity).set(AttendeesKey("attendees", 101))
        var texts = emptyList<String>()
        idleUntil {
            texts = texts(activity.window.decorView)
            "Ida Alm" in texts || "Alm Ida" in texts
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("All", "Favourites")))
        // The event orders names first name first; the rows come by last name.
        val first = texts.indexOf("Ida Alm")
        assertTrue(texts.toString(), first >= 0)
        assertEquals("Nordlys AS, Engineer", texts[first + 1])

        // E1 paging: scrolled to its end, the list loads the server's second page (23 attendees in all).
        var list: View = textViews(activity.window.decorView).first { it.text.toString() == "Ida Alm" }
        while (list !is RecyclerView) list = list.parent as View
        idleUntil { list.adapter!!.itemCount >= 20 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { list.adapter!!.itemCount == 23 }
        assertEquals(23, list.adapter!!.itemCount)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** E2: the attendees screen's search opens the search screen; a query lists those the server finds. */
    @Test
    fun searchFindsAttendees() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        runBlocking { GlobalContext.get().get<UpdateTask>().updateEventAndWait(101, "en") }
        Flow.get(activity).set(AttendeesKey("attendees", 101))
        idleUntil { find(activity.window.decorView, AttendeesView2::class.java) != null }

        find(activity.window.decorView, AttendeesView2::class.java)!!.toolbar.menu.performIdentifierAction(R.id.attendees_search, 0)
        idleUntil { find(activity.window.decorView, EditText::class.java) != null }
        find(activity.window.decorView, EditText::class.java)!!.setText("berg")
        var texts = emptyList<String>()
        idleUntil {
            texts = texts(activity.window.decorView)
            "Lena" in texts.joinToString()
        }
        assertEquals(listOf("Anna Berg", "Lena Berg"), texts.filter { it.endsWith("Berg") }.sorted())

        // The star of a found row keeps the attendee as a favourite (AttendeesSearchFavoriteHandler).
        var row: View = textViews(activity.window.decorView).first { it.text.toString() == "Anna Berg" }
        while (row !is AttendeeView) row = row.parent as View
        find(row, CompoundButton::class.java)!!.performClick()
        val driver = GlobalContext.get().get<AppDatabase>().driver
        idleUntil { driver.executeQuery(null, "SELECT COUNT(*) FROM favorite WHERE entityId = 1 AND isDeleted = 0",
            { QueryResult.Value(it.next().value && it.getLong(0) == 1L) }, 0).value }

        // The search field's back button leaves the search (AttendeesSearchClickHandler).
        activity.window.decorView.findViewById<View>(R.id.search_input_back)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is AttendeesKey }
    }
}
