package com.syrefen

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Ends a test that started App: takes the views out of its activities, stops Koin and forgets the Picasso singleton that App set, the
 * process lifecycle that App started (the next App starts it again, as a new process does), and the
 * FileProvider roots it read (they name this test's own cache and files folders).
 */
fun stopApp() {
    // The activities' views go first: a Compose screen left composed (an endless progress animation) would
    // keep asking the main looper for frames, and the next test's looper would never come idle. The looper then
    // runs the frame Compose asked for, or Compose's frame clock waits for it in the next test and never recomposes.
    for (stage in androidx.test.runner.lifecycle.Stage.values())
        androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)
            .forEach { (it.window.decorView as ViewGroup).removeAllViews() }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    stopKoin()
    com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val process = androidx.lifecycle.ProcessLifecycleOwner.get()
    fun set(name: String, value: Any) = process.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
    set("startedCounter", 0)
    set("resumedCounter", 0)
    set("pauseSent", true)
    set("stopSent", true)
    set("registry", androidx.lifecycle.LifecycleRegistry(process))
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}

/** The text views shown under [view]. */
fun textViews(view: View): List<TextView> = when (view) {
    is TextView -> if (view.isShown) listOf(view) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}

/** The views of [type] under [view], leaving out hidden branches. */
fun <T : View> find(view: View, type: Class<T>): List<T> = when {
    view.visibility != View.VISIBLE -> emptyList()
    type.isInstance(view) -> listOf(type.cast(view)!!)
    view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
    else -> emptyList()
}

/** Clicks the text [text] under [root], or the nearest clickable view (or list row) holding it. */
fun tap(root: View, text: String) {
    var view: View = find(root, TextView::class.java).first { it.text.toString() == text }
    while (!view.hasOnClickListeners() && view.parent !is androidx.recyclerview.widget.RecyclerView) view = view.parent as View
    view.performClick()
}

/** The texts shown under [view]. */
fun texts(view: View): List<String> = textViews(view).map { it.text.toString() }

/**
 * [repeat] for a wait on the main looper: [times] turns, and on until 30 s have passed on the clock, as
 * the app's network threads run in real time and a slow machine's need longer than the turns alone.
 */
inline fun repeatWaiting(times: Int, turn: () -> Unit) {
    val start = System.nanoTime()
    var turns = 0
    while (turns++ < times || System.nanoTime() - start < 30_000_000_000) turn()
}

/** Runs the main looper until the texts on [activity]'s screen satisfy [until] (or a timeout), and returns them. */
fun screenTexts(activity: Activity, until: (List<String>) -> Boolean): List<String> {
    repeatWaiting(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val texts = texts(activity.window.decorView)
        if (until(texts)) return texts
        Thread.sleep(20)
    }
    return texts(activity.window.decorView)
}
