package com.syrefen.feeds

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.ViewMode
import com.syrefen.api.DefaultFeedsApi
import com.syrefen.api.StandInServer
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.find
import com.syrefen.messaging.MessageViewHolder
import com.syrefen.messaging.MessagesInputView
import com.syrefen.profile.ui.openEvent101SignedIn
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.textViews
import flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * I4: in a theme's posts tab, a post with a link shows the linked page's preview (its og: tags from
 * the stand-in); its like count likes it and shows the new count, and its menu copies its text,
 * reports it and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedPostMenuTest {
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
    fun aPostShowsItsLinkPreviewAndItsMenuCopiesReportsAndDeletes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101SignedIn(server)
        val api = GlobalContext.get().get<DefaultFeedsApi>()
        Flow.get(activity).set(FeedScreen(101, 21, ViewMode.Default, 212, "News", null))
        screenTexts(activity) { texts -> texts.any { it.startsWith("Who is going to the offline workshop?") } }

        val text = "Programme: https://content.example/pages/programme"
        val input = find(activity.window.decorView, MessagesInputView::class.java).single()
        input.binding.input.setText(text)
        input.binding.sendButton.performClick()
        val shown = screenTexts(activity) { "Day one programme" in it }
        assertTrue(shown.toString(), "Day one programme" in shown && "Syrefen Days" in shown)

        val post = { runBlocking { api.getPosts(Feed2(101, 21, 212), null, 20) }.firstOrNull { it.text == text } }
        row(activity, text).layout.countLabel.performClick()
        idleUntil { row(activity, text).layout.countLabel.text.toString() == "1" }
        assertTrue(post()!!.isUserLike)
        assertEquals("1", row(activity, text).layout.countLabel.text.toString())

        menu(activity, text, "Copy")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text.toString())

        menu(activity, text, "Report as offensive")
        idleUntil { server.stateList("complaints").isNotEmpty() }
        assertEquals(post()!!.id.toString(), server.stateList("complaints").single()["postId"]!!.jsonPrimitive.content)

        menu(activity, text, "Delete")
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { post() == null }
        assertNull(post())
    }

    /** The row of the posts tab that shows [text]. */
    private fun row(activity: Activity, text: String): MessageViewHolder =
        find(activity.window.decorView, RecyclerView::class.java).flatMap { list ->
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        }.filterIsInstance<MessageViewHolder>().first { it.item?.message?.text.toString() == text }

    /** Opens the menu of the post showing [text] and picks its [entry]. */
    private fun menu(activity: Activity, text: String, entry: String) {
        row(activity, text).layout.moreButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is AlertDialog }
        val sheet = ShadowDialog.getLatestDialog()
        textViews(sheet.window!!.decorView).first { it.text.toString() == entry }.performClick()
    }
}
