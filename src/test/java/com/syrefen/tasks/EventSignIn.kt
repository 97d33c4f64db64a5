package com.syrefen.tasks

import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.events.EventApi
import com.syrefen.events.EventPreferences
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.textViews
import com.syrefen.repeatWaiting
import org.robolectric.Robolectric

/** Runs the main looper (where the app's view models work) until [done] or a timeout. */
fun idleUntil(done: () -> Boolean) {
    repeatWaiting(1500) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/**
 * Lays out the Compose screens under [view] as a drawn frame does on a device: a change that keeps
 * the screen's size is measured in the next draw, and the host here (Robolectric's legacy
 * graphics) never draws, so content shown later (a tab row, a pager's pages) stays unmeasured.
 */
fun layOutCompose(view: View) {
    when (view) {
        is ViewRootForTest -> view.measureAndLayoutForTest()
        is ViewGroup -> (0 until view.childCount).forEach { layOutCompose(view.getChildAt(it)) }
    }
}

/** Keeps event 101's content from the stand-in as the app keeps it after opening the event, [change]d first. */
fun keepEvent101Content(change: (EventSettings) -> EventSettings = { it }) = runBlocking {
    val koin = GlobalContext.get()
    val storage = koin.get<app.api.MobileApi>().getEventStorageSettings("101")
    val settings = koin.get<app.api.content.EventContentApi>().getEventSettings(storage.url, storage.locale)
    koin.get<EventApi>().saveSettings(101, storage.locale, change(settings))
    koin.get<EventPreferences>().setContentLocale(101, storage.locale)
}

/**
 * Starts the app and opens event 101 as a user does: its row in the events list, "Open", then the
 * sign-in with the PIN the stand-in sent to Anna (attendee 1); the event's dashboard comes up.
 */
fun openEvent101AsAnna(server: StandInServer): MainActivity = openEvent101FromStart(server).get()

/** On the event's dashboard, opens the menu by the top bar's menu button and taps the menu's cell titled [title]. */
fun openFromMenu(activity: MainActivity, title: String) {
    openMenu(activity)
    idleUntil { textViews(activity.window.decorView).any { it.text.toString() == title } }
    var cell: View = textViews(activity.window.decorView).first { it.text.toString() == title }
    while (!cell.hasOnClickListeners()) cell = cell.parent as View
    cell.performClick()
}
