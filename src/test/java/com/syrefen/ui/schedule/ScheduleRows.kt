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
 * From a first start to event 101's dashboard as Anna (openEvent101AsAnna), then the side menu's
 * schedule [cell] ("Day by day" is the endless one); the schedule shows the stand-in's sessions.
 */
fun openScheduleFromMenu(server: com.syrefen.api.StandInServer, cell: String = "Programme"): com.mercdev.syrefen.ui.MainActivity {
    val activity = com.syrefen.multievent.openEvent101FromStart(server).get()
    com.syrefen.tasks.openFromMenu(activity, cell)
    com.syrefen.tasks.idleUntil { "Opening keynote" in com.syrefen.texts(activity.window.decorView) }
    return activity
}

/**
 * Opens the schedule from event 101's menu (see openScheduleFromMenu), its [day]'s tab when given,
 * and taps the row of the session titled [title].
 */
fun openSessionFromSchedule(server: com.syrefen.api.StandInServer, title: String = "Opening keynote", day: String? = null): com.mercdev.syrefen.ui.MainActivity {
    val activity = openScheduleFromMenu(server)
    val root = activity.window.decorView
    if (day != null) {
        val tabs = com.syrefen.find(root, com.google.android.material.tabs.TabLayout::class.java).first { it.isShown }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == day }.select()
    }
    val row = {
        com.syrefen.find(root, android.widget.TextView::class.java).filter { it.text.toString() == title && it.isShown }
            .firstNotNullOfOrNull { text -> generateSequence<android.view.View>(text) { it.parent as? android.view.View }.firstOrNull { it is app.headers.ScheduleItemView } }
    }
    com.syrefen.tasks.idleUntil { row() != null }
    row()!!.performClick()
    com.syrefen.tasks.idleUntil { flow.Flow.get(activity).history.top<Any>() is com.syrefen.ui.session.SessionKey }
    return activity
}
