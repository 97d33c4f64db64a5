package com.syrefen.attendees

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.attendees.ui.pager.AttendeesView2
import com.syrefen.attendees.ui.pager.SpeakersKey
import com.syrefen.find
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.screenTexts
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.textViews
import com.syrefen.texts
import com.syrefen.ui.widget.AttendeeView
import flow.Flow
import com.syrefen.attendees.ui.search.AttendeesSearchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * E1/E2: the event's Speakers cell of the menu, once Anna has opened the event, opens the speakers
 * screen: a speakers and a favourite speakers tab, the first listing the event's speakers only
 * (Omar Haddad, the stand-in's speaker, and none of its other attendees), the second those starred;
 * its search finds speakers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SpeakersScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theSpeakersCellListsAndSearchesSpeakers() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Speakers")
        val flow = Flow.get(activity)

        var texts = screenTexts(activity) { "Omar Haddad" in it }
        assertEquals(SpeakersKey("speakers-101", 101), flow.history.top<Any>())
        assertTrue(texts.toString(), "Omar Haddad" in texts)
        assertTrue(texts.toString(), texts.none { it.endsWith("Berg") || it == "Ida Alm" })
        val tabs = find(activity.window.decorView, AttendeesView2::class.java).single().tabLayout
        assertEquals(2, tabs.tabCount)

        // The star of Omar's row keeps him as a favourite: the favourite speakers tab lists him alone.
        var row: View = textViews(activity.window.decorView).first { it.text.toString() == "Omar Haddad" }
        while (row !is AttendeeView) row = row.parent as View
        find(row, CompoundButton::class.java).single().performClick()
        tabs.getTabAt(1)!!.select()
        val favourites = { activity.findViewById<View>(R.id.list_favorite_attendees)?.let { texts(it) }.orEmpty().filter { it.isNotEmpty() } }
        idleUntil { "Omar Haddad" in favourites() }
        assertEquals("Omar Haddad", favourites().firstOrNull())
        assertTrue(favourites().toString(), favourites().none { it.endsWith("Berg") || it == "Ida Alm" })
        tabs.getTabAt(0)!!.select()

        find(activity.window.decorView, AttendeesView2::class.java).single().toolbar.menu.performIdentifierAction(R.id.attendees_search, 0)
        idleUntil { find(activity.window.decorView, EditText::class.java).isNotEmpty() }
        // "o" starts a word of Omar's and is in Anna Berg's company (Northwind): the search among attendees would list her.
        find(activity.window.decorView, EditText::class.java).single().setText("o")
        val search = find(activity.window.decorView, AttendeesSearchView::class.java).single()
        val found = { texts(search) }
        // The results state shows the rows and hides the placeholder, which says what is searched, or that nobody was found.
        idleUntil { !search.bindings.placeholder.isShown && "Omar Haddad" in found() }
        texts = found()
        assertEquals(texts.toString(), listOf("Omar Haddad"), texts.filter { it == "Omar Haddad" || it.endsWith("Berg") || it == "Ida Alm" })

        // A quote the full-text match cannot read fails the page's load, which does not wait for ever.
        val results = (search.bindings.list.adapter as ConcatAdapter).adapters.first() as PagingDataAdapter<*, *>
        var refresh: LoadState? = null
        results.addLoadStateListener { refresh = it.source.refresh }
        find(activity.window.decorView, EditText::class.java).single().setText("o\"")
        idleUntil { refresh is LoadState.Error }
        assertTrue(refresh.toString(), refresh is LoadState.Error)
    }
}
