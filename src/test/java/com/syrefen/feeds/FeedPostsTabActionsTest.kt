package com.syrefen.feeds

import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.ViewMode
import com.syrefen.api.DefaultFeedsApi
import com.syrefen.api.StandInServer
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.find
import com.syrefen.mediapicker.Media
import com.syrefen.mediapicker.PickerCallback
import com.syrefen.messaging.MessageViewHolder
import com.syrefen.messaging.MessagesInputView
import com.syrefen.profile.ui.openEvent101SignedIn
import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.textViews
import flow.Flow
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * I4: in a theme's posts tab, a post's menu hands it to the input as the message replied to, and the
 * reply reaches the server; a pull of the list shows posts written since; a
 * file picked for the input is posted with the text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FeedPostsTabActionsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()

        const val QUESTION = "Who is going to the offline workshop? https://content.example/workshop"
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun openTheme(): Activity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101SignedIn(server)
        Flow.get(activity).set(FeedScreen(101, 21, ViewMode.Default, 212, "News", null))
        screenTexts(activity) { texts -> texts.any { it.startsWith("Who is going to the offline workshop?") } }
        return activity
    }

    private fun posts() = runBlocking { GlobalContext.get().get<DefaultFeedsApi>().getPosts(Feed2(101, 21, 212), null, 20) }

    private fun input(activity: Activity) = find(activity.window.decorView, MessagesInputView::class.java).single()

    @Test
    fun aPostsMenuRepliesToIt() {
        val activity = openTheme()
        val row = find(activity.window.decorView, RecyclerView::class.java).flatMap { list ->
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        }.filterIsInstance<MessageViewHolder>().first { it.item?.message?.text.toString() == QUESTION }
        row.layout.moreButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog() !is AlertDialog }
        textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == "Share" }.performClick()

        val input = input(activity)
        idleUntil { input.binding.repliedGroup.isShown }
        assertEquals("Lena Berg", input.binding.repliedAuthor.text.toString())
        input.binding.input.setText("Count me in")
        input.binding.sendButton.performClick()
        idleUntil { posts().any { it.text == "Count me in" } }
        assertEquals(2L, posts().first { it.text == "Count me in" }.replyTo?.id)
        idleUntil { !input.binding.repliedGroup.isShown }
        assertFalse(input.binding.repliedGroup.isShown)
    }

    @Test
    fun aPullOfTheListShowsPostsWrittenSince() {
        val activity = openTheme()
        // Written past the app (no update reaches the open tab): only a pull shows it.
        runBlocking { GlobalContext.get().get<DefaultFeedsApi>().createPost(Feed2(101, 21, 212), "Room 4 is free", null, null) }
        val swipe = find(activity.window.decorView, SwipeRefreshLayout::class.java).single()
        val list = find(swipe, RecyclerView::class.java).single()
        val rows = list.adapter!!.itemCount
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        // The new post is the newest, above the rows in view.
        idleUntil { list.adapter!!.itemCount > rows }
        list.scrollToPosition(0)
        val shown = screenTexts(activity) { "Room 4 is free" in it }
        assertTrue(shown.toString(), "Room 4 is free" in shown)
    }

    @Test
    fun aFilePickedForTheInputIsPosted() {
        val activity = openTheme()
        val picked = File(activity.cacheDir, "agenda.pdf").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val input = input(activity)
        (input.listener as PickerCallback).onResult(Media(Uri.fromFile(picked), "agenda.pdf", "application/pdf", picked.length()))
        idleUntil { input.binding.pickedMedia.isShown }
        assertTrue(texts(input).toString(), "agenda.pdf" in texts(input))

        input.binding.input.setText("The agenda")
        input.binding.sendButton.performClick()
        idleUntil { posts().any { it.text == "The agenda" } }
        assertEquals("agenda.pdf", posts().first { it.text == "The agenda" }.file?.name)
        idleUntil { !input.binding.pickedMedia.isShown }
        assertFalse(input.binding.pickedMedia.isShown)
    }
}
