package com.syrefen.meetings.ui.intervals

import androidx.room.coroutines.createFlow
import com.syrefen.auth.data.AuthQuery
import com.syrefen.meetings.data.MeetingsDatabase
import com.syrefen.meetings.data.MeetingsTimeSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Observes the stored time settings of the given profile and tells whether they are configured. */
internal fun MeetingsIntervalsSettingsModel.observeIntervalsConfigured(profileId: Long): Flow<Boolean> {
    // The repository's DAO: the meetings database's time settings.
    val dao = getKoin().get<MeetingsDatabase>().timeSettingsDao()
    // The query re-runs whenever the meetings_time_settings table changes. A missing row maps to
    // false.
    return createFlow(dao.db, false, arrayOf("meetings_time_settings"), AuthQuery(profileId, 25))
        .map { settings -> (settings as MeetingsTimeSettings?)?.configured == true }
}
