/*
 * Drives one attendee through the app under Robolectric. It opens event 101 as Anna, taps her row
 * in the attendees list, and then checks four things in order: the details screen, the favourite
 * star, the contacts intent and the photo viewer. Each step reuses the details view found at the
 * start, so the order matters. UI changes land asynchronously, so most checks first wait with
 * idleUntil. The favourite is checked both on the menu item and in the app's SQLDelight database,
 * which the test takes from Koin. Screen changes are read from the top of the Flow history.
 */
package com.syrefen.attendees

import app.cash.sqldelight.db.QueryResult
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.find
import com.syrefen.imageviewer.ImageViewerKey
import com.syrefen.imageviewer.ImageViewerView
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.texts
import com.syrefen.textViews
import com.syrefen.ui.widget.AttendeeView
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * E3: a row of the attendees list (the menu's Attendees cell, once Anna has opened the event) opens
 * the attendee's screen: name, Info and Chat tabs, the info from the server; the star keeps the attendee as a favourite and "Save to contacts" hands the card
 * to the contacts app; the header photo opens large in the image viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AttendeeDetailsScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        // Runs after each test, so the app is stopped before the next test opens it again.
        stopApp()
    }

    @Test
    fun rowOpensTheAttendee() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Attendees")
        val root = activity.window.decorView
        idleUntil { "Anna Berg" in texts(root) }

        var row: View = textViews(root).first { it.text.toString() == "Anna Berg" }
        // Climbs from the name's TextView up to its enclosing AttendeeView, so the click goes to
        // the row itself rather than to its text.
        while (row !is AttendeeView) row = row.parent as View
        row.performClick()
        val details = find(root, AttendeeDetailsView::class.java).single()
        // Waits for the email as well as the name, so the server's details have loaded before the
        // texts are read.
        idleUntil { texts(details).containsAll(listOf("Anna Berg", "anna.berg@mail.example")) }
        val texts = texts(details)
        assertTrue(texts.toString(), texts.containsAll(listOf("Anna Berg", "Info", "Chat", "Northwind", "Engineer")))

        details.findViewById<com.syrefen.toolbar.Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menuActionFavorite, 0)
        val driver = GlobalContext.get().get<database.AppDatabase>().driver
        // Counts the undeleted favourite rows for entity 1, and the mapper is true only for
        // exactly one row. An empty cursor makes next() false, and a duplicate row makes the count
        // 2, so both give false.
        val kept = { driver.executeQuery(null, "SELECT COUNT(*) FROM favorite WHERE entityId = 1 AND isDeleted = 0",
            { QueryResult.Value(it.next().value && it.getLong(0) == 1L) }, 0).value }
        // The favourite is written asynchronously, so the test polls the table until the row
        // appears.
        idleUntil { kept() }
        // Both the checked star in the menu and the stored row must hold together.
        assertTrue(details.menuItem.isChecked && kept())

        details.header.optionsButton.performClick()
        // Triggers the popup item with id 0, which the checks below expect to start the contacts
        // insert.
        details.menuPopup!!.menu.performIdentifierAction(0, 0)
        // Robolectric records started activities instead of launching them, and this takes the
        // next one it recorded.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ContactsContract.Intents.Insert.ACTION, intent.action)
        assertEquals(listOf("Anna Berg", "anna.berg@mail.example", "Northwind"), listOf(
            intent.getStringExtra(ContactsContract.Intents.Insert.NAME),
            intent.getStringExtra(ContactsContract.Intents.Insert.EMAIL),
            intent.getStringExtra(ContactsContract.Intents.Insert.COMPANY)))

        details.header.binding.photo.performClick() // the server's photo opens large in the image viewer
        idleUntil { find(root, ImageViewerView::class.java).isNotEmpty() }
        // The top of the Flow history must be an ImageViewerKey, and the cast throws otherwise.
        val viewer = Flow.get(activity).history.top<Any>() as ImageViewerKey
        // Title and URL are compared as a pair, so one failure reports both.
        assertEquals("Anna Berg" to "https://content.example/content/101/attendees/1.png", viewer.title to viewer.imageUrl)
        assertTrue(find(root, ImageViewerView::class.java).isNotEmpty())
    }
}
