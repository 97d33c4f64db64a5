/*
 * Turns a checkbox change on a schedule session into a favourite update, using the presenter's
 * parent model and the session's server id.
 */
package com.syrefen.ui.schedule.endless.sessions

import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext
import session.ScheduleSession

internal class ItemCheckedUpdate(private val binder: EndlessScheduleSessionsPresenter,
                                 private val session: ScheduleSession,
                                 private val isChecked: Boolean) {

    suspend fun run() {
        // withContext suspends until the setter returns, so run completes only after the favourite
        // is stored and any calendar suggestion is made.
        withContext(M_2.b) {
            FavoriteSessionSetter(binder.parent, session.serverId, isChecked)()
        }
    }

}
