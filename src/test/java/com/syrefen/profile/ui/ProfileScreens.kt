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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Shadows.shadowOf
import java.io.File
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
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The activity's window and those it opened (dialogs).
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        nodes = (listOf(activity.window.decorView) + roots).distinct()
            .flatMap { composeRoot(it)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty() }
        if (until(nodes)) return nodes
        Thread.sleep(20)
    }
    return nodes
}

fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

/** Clicks the node that is or holds the text [label], as a tap on it does. */
fun List<SemanticsNode>.click(label: String) {
    val node = first { it.text() == label }
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()
}

/** Anna's profile (attendee 1 of event 101) as the stand-in holds it now. */
fun annasProfileOnServer(server: StandInServer): JsonObject {
    val stateFile = StandInServer::class.java.getDeclaredField("stateFile").apply { isAccessible = true }.get(server) as File
    return Json.parseToJsonElement(stateFile.readText()).jsonObject.getValue("profiles").jsonArray.map { it.jsonObject }
        .single { it.getValue("eventId").jsonPrimitive.content == "101" && it.getValue("attendeeId").jsonPrimitive.content == "1" }
}

/** Lets the screen's last frame run, then stops the app's Koin and Picasso, as each test through App must. */
fun tearDownApp() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    stopApp()
}
