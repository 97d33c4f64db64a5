package com.syrefen.ui.schedule

import database.AppDatabase
import org.koin.core.context.GlobalContext

/**
 * A one-hour session of event 101 in English: [start] is its local time, UTC one hour earlier.
 */
fun sessionRow(id: Long, title: String, start: Long, style: String, description: String? = null, settings: Int = 0) =
    "INSERT INTO session VALUES ($id, 101, 'en', '$title', $start, ${start - 3600000}, ${start + 3600000}, $start, " +
        "NULL, NULL, NULL, ${description?.let { "'$it'" } ?: "NULL"}, '$style', $settings)"

/** Runs [rows] (INSERT statements) on the app's database. */
fun insertRows(vararg rows: String) {
    val driver = GlobalContext.get().get<AppDatabase>().driver
    rows.forEach { driver.execute(null, it, 0) }
}

/**
 * Opens event 101 as its details screen does (its content from the stand-in loaded and written, the
 * event made current) and taps the side menu's schedule [cell] ("Day by day" is the endless one).
 */
fun openScheduleFromMenu(activity: com.mercdev.syrefen.ui.MainActivity, cell: String = "Programme") {
    val event = com.syrefen.multievent.ui.details.EventModel(activity, 101L)
    kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { com.syrefen.multievent.ui.details.LoadEventAction(event)() }
    kotlinx.coroutines.runBlocking { com.syrefen.multievent.ui.details.SetCurrentEventAction(event)() }
    flow.Flow.get(activity).set(com.syrefen.menu.MenuScreen())
    val root = activity.window.decorView
    com.syrefen.tasks.idleUntil { com.syrefen.texts(root).contains(cell) }
    com.syrefen.tap(root, cell)
}

/** Opens the schedule from event 101's menu and taps the row of the session titled [title]. */
fun openSessionFromSchedule(activity: com.mercdev.syrefen.ui.MainActivity, title: String = "Opening keynote") {
    openScheduleFromMenu(activity)
    val root = activity.window.decorView
    val row = {
        com.syrefen.find(root, android.widget.TextView::class.java).filter { it.text.toString() == title }
            .firstNotNullOfOrNull { text -> generateSequence<android.view.View>(text) { it.parent as? android.view.View }.firstOrNull { it is app.headers.ScheduleItemView } }
    }
    com.syrefen.tasks.idleUntil { row() != null }
    row()!!.performClick()
    com.syrefen.tasks.idleUntil { flow.Flow.get(activity).history.top<Any>() is com.syrefen.ui.session.SessionKey }
}
