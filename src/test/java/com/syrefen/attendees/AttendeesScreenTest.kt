package com.syrefen.attendees

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.attendees.ui.pager.AttendeesKey
import com.syrefen.attendees.ui.pager.AttendeesView2
import com.syrefen.attendees.ui.search.AttendeeSearchKey
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.textViews
import com.syrefen.texts
import com.syrefen.ui.widget.AttendeeView
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * E1/E2: the event's Attendees cell of the menu, once Anna has opened the event, opens the attendees
 * screen: an "All" and a "Favourites" tab, the first listing the event's attendees from the stand-in
 * in rows (name, company and position), page after page as it scrolls; a starred row shows in the
 * favourites tab; its search lists the attendees the stand-in finds, or says that it found nobody.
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

    /** The row of the list under [root] that shows [name]. */
    private fun row(root: View, name: String): AttendeeView {
        var row: View = textViews(root).first { it.text.toString() == name }
        while (row !is AttendeeView) row = row.parent as View
        return row
    }

    @Test
    fun showsTheAttendeesTabs() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Attendees")
        val root = activity.window.decorView
        idleUntil { "Ida Alm" in texts(root) }
        assertEquals(AttendeesKey("attendees-101", 101), Flow.get(activity).history.top<Any>())
        val texts = texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("All", "Favourites")))
        // The rows come by last name, the name first name first.
        val first = texts.indexOf("Ida Alm")
        assertTrue(texts.toString(), first >= 0)
        assertEquals("Nordlys AS, Engineer", texts[first + 1])

        // Scrolled to its end, the list loads the stand-in's second page (23 attendees in all).
        val list = find(root.findViewById<View>(R.id.list_attendees)!!, RecyclerView::class.java).single()
        idleUntil { list.adapter!!.itemCount >= 20 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { list.adapter!!.itemCount == 23 }
        assertEquals(23, list.adapter!!.itemCount)

        // The star of a row keeps the attendee as a favourite: the favourites tab lists her alone.
        list.scrollToPosition(0)
        idleUntil { textViews(root).any { it.text.toString() == "Ida Alm" } }
        find(row(root, "Ida Alm"), CompoundButton::class.java).single().performClick()
        find(root, AttendeesView2::class.java).single().tabLayout.getTabAt(1)!!.select()
        val favourites = { root.findViewById<View>(R.id.list_favorite_attendees)?.let { texts(it) }.orEmpty() }
        idleUntil { "Ida Alm" in favourites() }
        assertEquals(listOf("Ida Alm", "Nordlys AS, Engineer"), favourites().filter { it.isNotEmpty() })
    }

    @Test
    fun searchFindsAttendees() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Attendees")
        val root = activity.window.decorView
        idleUntil { find(root, AttendeesView2::class.java).isNotEmpty() }

        find(root, AttendeesView2::class.java).single().toolbar.menu.performIdentifierAction(R.id.attendees_search, 0)
        idleUntil { find(root, EditText::class.java).isNotEmpty() }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is AttendeeSearchKey)
        find(root, EditText::class.java).single().setText("berg")
        idleUntil { "Lena Berg" in texts(root) }
        assertEquals(listOf("Anna Berg", "Lena Berg"), texts(root).filter { it.endsWith("Berg") }.sorted())
        // A found row is starred only when the attendee is one of this device's favourites.
        val star = { name: String -> find(row(root, name), CompoundButton::class.java).single() }
        assertEquals(listOf(false, false), listOf("Anna Berg", "Lena Berg").map { star(it).isChecked })
        star("Lena Berg").performClick()
        // A search that finds nobody says so.
        find(root, EditText::class.java).single().setText("zzz")
        idleUntil { "Nothing found" in texts(root) }
        assertTrue(texts(root).toString(), "Nothing found" in texts(root))
        find(root, EditText::class.java).single().setText("berg")
        idleUntil { "Lena Berg" in texts(root) && star("Lena Berg").isChecked }
        assertEquals(listOf(false, true), listOf("Anna Berg", "Lena Berg").map { star(it).isChecked })

        // The search field's back button leaves the search (AttendeesSearchClickHandler).
        root.findViewById<View>(R.id.search_input_back)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is AttendeesKey }
        assertTrue(Flow.get(activity).history.top<Any>() is AttendeesKey)
    }
}
