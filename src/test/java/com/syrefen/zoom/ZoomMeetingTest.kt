package com.syrefen.zoom

import com.syrefen.stopApp
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import flow.Flow
import com.syrefen.ComponentKeysContract
import com.syrefen.api.content.entities.EventComponent
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.sdk.ZoomSDK
import java.time.Duration

/**
 * O3: the video meeting screen of an event component, opened by the key the app builds for it: Join starts the SDK
 * with the app's keys and joins the component's meeting, Leave leaves it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ZoomMeetingTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        ZoomSDK.getInstance().meetingService?.leaveCurrentMeeting(false)
        stopApp()
    }

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    private fun waitFor(activity: MainActivity, text: String): List<String> {
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = find(activity.window.decorView, TextView::class.java).map { it.text.toString() }
            if (text in texts) return texts
            Thread.sleep(20)
        }
        return texts
    }

    @Test
    fun joinsAndLeavesTheMeeting() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The key the event's menu builds for its Zoom meeting component.
        val meeting = EventComponent.ZoomMeeting("zoom-101", name = "Ann", settings = EventComponent.ZoomMeeting.Settings(123456789, "secret", null))
        Flow.get(activity).set(runBlocking { GlobalContext.get().get<ComponentKeysContract>().create(meeting, 101L) }!!)
        assertTrue(waitFor(activity, "You are not in the meeting").contains("Join"))

        find(activity.window.decorView, Button::class.java).single { it.text == "Join" }.performClick()
        assertTrue(waitFor(activity, "You are in the meeting").contains("Leave"))
        assertEquals(123456789L, ZoomSDK.getInstance().inMeetingService.currentMeetingNumber)

        find(activity.window.decorView, Button::class.java).single { it.text == "Leave" }.performClick()
        assertTrue(waitFor(activity, "You are not in the meeting").contains("Join"))
    }
}
