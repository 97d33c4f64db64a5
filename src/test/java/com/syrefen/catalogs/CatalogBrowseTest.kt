package com.syrefen.catalogs

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.ViewMode
import com.syrefen.api.StandInServer
import com.syrefen.catalogs.catalog.CatalogScreen
import com.syrefen.catalogs.search.CatalogSearchKey
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.tap
import com.syrefen.web.webView
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.tasks.idleUntil
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.texts
import com.syrefen.textViews
import com.syrefen.toolbar.Toolbar
import com.syrefen.web.WebKey
import com.syrefen.imageviewer.ImageViewerKey
import com.syrefen.mediaviewer.MediaViewerKey
import com.syrefen.mediaviewer.hostPlayerService
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B11 and L1/L2: the event's catalog component, a cell of its menu, opens the catalog screen from
 * the stand-in; its folder opens with its attendee card and poll, which open the attendee and the
 * poll, another with its image, video (in the media viewer) and booking, its link opens in the web page, and searching
 * in it keeps the matching items, which open as they do in the catalog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CatalogBrowseTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** Clicks the list row that shows [text]. */
    private fun clickRow(root: View, text: String) {
        var row: View = textViews(root).first { it.text.toString() == text }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    @Test
    fun aCatalogShowsItsItemsOpensItsFolderAndItsLink() {
        val activity = openEvent101AsAnna(server)
        // Back, as the user leaves a screen.
        val back = { activity.onBackPressedDispatcher.onBackPressed() }
        openFromMenu(activity, "Partners")
        idleUntil { Flow.get(activity).history.top<Any>() is CatalogScreen }
        assertEquals(CatalogScreen(7, viewMode = ViewMode.Menu, title = "Partners"), Flow.get(activity).history.top<Any>())

        val shown = screenTexts(activity) { "Gold partners" in it }
        assertTrue(shown.toString(), listOf("Partners", "Meet them in Hall A", "Website", "Gold partners").all { it in shown })

        clickRow(activity.window.decorView, "Gold partners")
        val folder = screenTexts(activity) { "Brochure" in it }
        assertTrue(folder.toString(), "Brochure" in folder && "Website" !in folder)

        // The folder's attendee card opens the attendee's details, its poll the poll.
        clickRow(activity.window.decorView, "Anna Berg")
        val details = { find(activity.window.decorView, AttendeeDetailsView::class.java).flatMap(::texts) }
        idleUntil { "Anna Berg" in details() }
        assertTrue("${Flow.get(activity).history.top<Any>()} ${details()} ${texts(activity.window.decorView)}", "Anna Berg" in details())
        back()
        screenTexts(activity) { "Event feedback" in it }
        clickRow(activity.window.decorView, "Event feedback")
        idleUntil { Flow.get(activity).history.top<Any>().toString().startsWith("Poll[") }
        assertEquals("Poll[poll=201, screenIndex=0]", Flow.get(activity).history.top<Any>().toString())
        back()
        screenTexts(activity) { "Brochure" in it }

        back()
        // The folder with a header image, a video and a booking: the image opens in the image
        // viewer (from the stand-in's own address), the booking's register link in the web page.
        screenTexts(activity) { "Exhibition" in it }
        clickRow(activity.window.decorView, "Exhibition")
        val exhibition = screenTexts(activity) { "Stand tour" in it }
        assertTrue(exhibition.toString(), listOf("Partner film", "01:35", "Stand tour", "Register").all { it in exhibition })
        val list = find(activity.window.decorView, RecyclerView::class.java).single()
        list.getChildAt(0).performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is ImageViewerKey }
        assertEquals("http://127.0.0.1:${server.port}/content/101/catalogs/exhibition.png",
            (Flow.get(activity).history.top<Any>() as ImageViewerKey).imageUrl)
        back()
        screenTexts(activity) { "Stand tour" in it }
        hostPlayerService()
        clickRow(activity.window.decorView, "Partner film")
        idleUntil { Flow.get(activity).history.top<Any>() is MediaViewerKey }
        val film = (Flow.get(activity).history.top<Any>() as MediaViewerKey).media
        assertEquals("http://127.0.0.1:${server.port}/content/101/media/partner-film.mp4 Partner film", "${film.url} ${film.title}")
        back()
        screenTexts(activity) { "Stand tour" in it }
        clickRow(activity.window.decorView, "Stand tour")
        idleUntil { Flow.get(activity).history.top<Any>() is WebKey }
        assertEquals("https://partners.example/booking/301", (Flow.get(activity).history.top<Any>() as WebKey).url)
        // The page's toolbar arrow closes it, within the event to the event's menu; the catalog opens again from there.
        idleUntil { webView(activity.window.decorView) != null }
        webView(activity.window.decorView)!!.toolbar.startContainer.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is MenuScreen && "Partners" in texts(activity.window.decorView) }
        tap(activity.window.decorView, "Partners")

        screenTexts(activity) { "Website" in it }
        clickRow(activity.window.decorView, "Website")
        screenTexts(activity) { Flow.get(activity).history.top<Any>() is WebKey }
        assertEquals("https://partners.example", (Flow.get(activity).history.top<Any>() as WebKey).url)
    }

    @Test
    fun searchingInACatalogKeepsTheMatchingItems() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Partners")
        screenTexts(activity) { "Website" in it }

        find(activity.window.decorView, Toolbar::class.java).single().menu.performIdentifierAction(R.id.catalog_menu_search, 0)
        screenTexts(activity) { Flow.get(activity).history.top<Any>() is CatalogSearchKey }
        find(activity.window.decorView, EditText::class.java).single().setText("bro")
        val found = screenTexts(activity) { "Brochure" in it }
        // Each folder's brochure is found, though both go by the same name.
        assertEquals(found.toString(), 2, found.count { it == "Brochure" })
        assertFalse(found.toString(), "Website" in found || "Meet them in Hall A" in found)

        // What is found opens as in the catalog: the booking of a nested folder, its register link.
        find(activity.window.decorView, EditText::class.java).single().setText("tour")
        screenTexts(activity) { "Stand tour" in it }
        clickRow(activity.window.decorView, "Stand tour")
        idleUntil { Flow.get(activity).history.top<Any>() is WebKey }
        assertEquals("https://partners.example/booking/301", (Flow.get(activity).history.top<Any>() as WebKey).url)
    }
}
