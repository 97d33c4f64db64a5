package com.syrefen.profile.ui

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
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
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
        nodes = composeRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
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

/** Lets the screen's last frame run, then stops the app's Koin and Picasso, as each test through App must. */
fun tearDownApp() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    stopKoin()
    com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
}
