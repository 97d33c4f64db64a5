package com.syrefen.profile.ui

import com.syrefen.stopApp
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.syrefen.api.StandInServer
import com.syrefen.tasks.idleUntil
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.R
import com.syrefen.multievent.openMenu
import com.syrefen.multievent.scrollMenuTo
import com.syrefen.multievent.organiser
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.profile.ui.management.ProfileManagementKey
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.screenTexts
import com.syrefen.tap
import com.syrefen.repeatWaiting
import com.syrefen.tasks.openEvent101AsAnna
import flow.Flow
import com.syrefen.tasks.layOutCompose
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

/** The compose root of the screen the activity shows. */
private fun composeRoot(view: View): ViewRootForTest? = when (view) {
    is ViewRootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
    else -> null
}

/** Runs the main looper until the screen's nodes satisfy [until] (or a timeout) and returns them. */
fun nodesUntil(activity: Activity, until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
    var nodes = emptyList<SemanticsNode>()
    repeatWaiting(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The activity's window and those it opened (dialogs).
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        val views = (listOf(activity.window.decorView) + roots).distinct()
        views.forEach(::layOutCompose)
        nodes = views
            .flatMap { composeRoot(it)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty() }
        if (until(nodes)) return nodes
        Thread.sleep(20)
    }
    return nodes
}

fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

/** Clicks the node that is or holds the text [label], as a tap on it does. */
fun List<SemanticsNode>.click(label: String) {
    val node = firstOrNull { it.text() == label } ?: throw AssertionError("No \"$label\" among ${mapNotNull { it.text() }}")
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
}

/** Anna's profile (attendee 1 of event 101) as the stand-in holds it now. */
fun annasProfileOnServer(server: StandInServer): JsonObject =
    Json.parseToJsonElement(URL("http://127.0.0.1:${server.port}/stand-in/profiles/101/1").readText()).jsonObject

/** Lets the screen's last frame run, then stops the app's Koin and Picasso, as each test through App must. */
fun tearDownApp() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    stopApp()
}

/**
 * Opens the menu and taps its cell titled [title] among the profile's cells, which follow the event's
 * other components at the menu's end: the menu is scrolled down to them first, as a user does.
 */
fun openFromMenuEnd(activity: MainActivity, title: String) {
    openMenu(activity)
    scrollMenuTo(activity, title)
    tap(activity.window.decorView, title)
}

/** The organiser publishes event 101's profile component (data_g.json) into its settings on the stand-in. */
fun publishProfileComponent(server: StandInServer) =
    organiser(server, "POST", "events/101/components/profile-101", "{}")

/**
 * Event 101's profile component published, from the program's start to the event signed in as Anna,
 * then the menu's profile cell: her profile's edit screen.
 */
fun openProfileEditor(server: StandInServer): MainActivity {
    publishProfileComponent(server)
    val activity = openEvent101AsAnna(server)
    openFromMenuEnd(activity, "My profile")
    idleUntil { Flow.get(activity).history.top<Any>() is EditProfileKey }
    return activity
}

/** The edit screen's "Profile management" button, after [openProfileEditor]: the profile management. */
fun openProfileManagement(server: StandInServer): MainActivity {
    val activity = openProfileEditor(server)
    screenTexts(activity) { "Profile management" in it }
    tap(activity.window.decorView, "Profile management")
    idleUntil { Flow.get(activity).history.top<Any>() is ProfileManagementKey }
    return activity
}

/** From the program's start to event 101 signed in as Anna, then the menu's profile button: the profile's settings list. */
fun openProfileSettings(server: StandInServer): MainActivity {
    val activity = openEvent101AsAnna(server)
    openMenu(activity)
    idleUntil { activity.findViewById<View>(R.id.profile) != null }
    activity.findViewById<View>(R.id.profile)!!.performClick()
    idleUntil { Flow.get(activity).history.top<Any>() is ProfileSettingsScreen }
    return activity
}
