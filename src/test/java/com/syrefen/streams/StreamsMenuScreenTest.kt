package com.syrefen.streams

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.mediaviewer.MediaViewerKey
import com.syrefen.mediaviewer.hostPlayerService
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.multievent.organiser
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.screenTexts
import com.syrefen.streams.ui.streams.StreamsKey
import com.syrefen.streams.ui.streams.StreamsView
import com.syrefen.tasks.idleUntil
import com.syrefen.textViews
import com.syrefen.zoom.ZoomRegisterDialogFragment
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import media.MediaService
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.sdk.ZoomSDK

/**
 * O1/O2/O3 from a first start: the organiser publishes the event's streams component and branding
 * partner (shown over the streams, opening its page); its cell in the
 * event's side menu opens the streams screen with the first stream from the stand-in. Watch asks for the
 * name and e-mail once (the registration dialog), then joins the stream's Zoom meeting; the button leaves
 * it again; the header picks another stream, whose Watch (an HLS stream) plays it in the media viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StreamsMenuScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        ZoomSDK.getInstance().meetingService?.leaveCurrentMeeting(false)
        tearDownApp()
    }

    private fun tap(activity: MainActivity, title: String) {
        idleUntil { textViews(activity.window.decorView).any { it.text.toString() == title } }
        var cell: View = textViews(activity.window.decorView).first { it.text.toString() == title }
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
    }

    @Test
    fun theMenuOpensTheStreamsWhichJoinAfterRegistrationLeaveAndPick() {
        organiser(server, "POST", "events/101/components/streams-101", "{}")
        organiser(server, "PUT", "events/101/branding/partner", """{"image": "http://127.0.0.1:${server.port}/content/101/attendees/1.png", "url": "https://partner.example"}""")
        val activity = openEvent101FromStart(server).get()
        val flow = Flow.get(activity)
        if (flow.history.top<Any>() !is com.syrefen.menu.MenuScreen) openMenu(activity)
        tap(activity, "Broadcasts")
        idleUntil { flow.history.top<Any>() is StreamsKey }
        assertEquals(StreamsKey(101, "Broadcasts"), flow.history.top<Any>())

        val shown = screenTexts(activity) { "Main hall" in it && "Watch" in it }
        assertTrue(shown.toString(), shown.containsAll(listOf("Broadcasts", "Main hall", "Watch")))
        // The event's branding partner shows over the streams and opens its page.
        val partners = find(activity.window.decorView, StreamsView::class.java).single().partners
        idleUntil { partners.partner != null }
        partners.performClick()
        assertEquals("https://partner.example", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        val button = find(activity.window.decorView, StreamsView::class.java).single().stream.binding.button
        button.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("zoom_register") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("zoom_register") as ZoomRegisterDialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.zoom_register_name)!!.setText("Anna Berg")
        dialog.findViewById<EditText>(R.id.zoom_register_email)!!.setText("anna.berg@mail.example")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Watching" in screenTexts(activity) { "Watching" in it })
        assertEquals(8123456789L, ZoomSDK.getInstance().inMeetingService.currentMeetingNumber)
        button.performClick()
        assertTrue("Watch" in screenTexts(activity) { "Watch" in it })

        find(activity.window.decorView, StreamsView::class.java).single().header.performClick()
        screenTexts(activity) { "Workshop room" in it }
        (textViews(activity.window.decorView).first { it.text == "Workshop room" }.parent as View).performClick()
        val picked = screenTexts(activity) { "Workshop room" in it && "Watch" in it }
        assertTrue(picked.toString(), "Main hall" !in picked)

        // Watch on the HLS stream plays it live in the media viewer; the app's playback holds it, whose
        // state the stream follows.
        val player = hostPlayerService()
        find(activity.window.decorView, StreamsView::class.java).single().stream.binding.button.performClick()
        idleUntil { flow.history.top<Any>() is MediaViewerKey && player.currentMedia != null }
        val media = flow.history.top<MediaViewerKey>().media
        assertEquals(listOf("https://content.example/streams/502.m3u8", 502L, true), listOf(media.url, media.streamId, media.isLive))
        assertEquals(media.url, player.player().currentMediaItem?.localConfiguration?.uri.toString())
        val playback = GlobalContext.get().get<MediaService>()
        idleUntil { playback.matchesMediaId(media) }
        assertTrue(playback.matchesMediaId(media))
    }
}
