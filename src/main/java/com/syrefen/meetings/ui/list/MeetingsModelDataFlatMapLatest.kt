package com.syrefen.meetings.ui.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

// A profile id of -1 means there is no profile, so no meetings are loaded.
internal fun MeetingsModel.meetingsData(profileIds: Flow<Long>): Flow<MeetingsData> = profileIds
  .flatMapLatest { profileId ->
    if (profileId == -1L) {
      // Emits a single empty result and completes, so no repository query runs.
      flowOf(MeetingsData(emptyList(), emptyMap()))
    } else {
      meetingsDao.observeAll(profileId)
        .flatMapLatest {
          // flatMapLatest cancels the previous attendee lookup whenever the meetings list changes.
          meetingsWithAttendees(it)
        }
        .distinctUntilChanged()
        .map {
          toMeetingsData(it)
        }
    }
  }
