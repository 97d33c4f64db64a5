/*
 * Function object that picks one text field of an AgendaItem by index: 0 gives the subtitle, 1 the
 * description, 2 the location, and any other index the title. The companion holds one shared
 * instance for each field.
 */
package com.syrefen.ui.schedule.endless.sessions

import app.agenda.AgendaItem

class SessionFieldSelector(val index: Int): (AgendaItem) -> String? {

    override fun invoke(session: AgendaItem): String? {

        return when(index) {
            0 -> session.subtitle
            1 -> session.description
            2 -> session.location
            else -> session.title
        }

    }

    companion object {
        @JvmField
        val bySubtitle = SessionFieldSelector(0)
        @JvmField
        val byDescription = SessionFieldSelector(1)
        @JvmField
        val byLocation = SessionFieldSelector(2)
        @JvmField
        val byTitle = SessionFieldSelector(3)
    }
}
