/*
 * Looks up the MeetingsDao from Koin on every property read.
 */
package com.syrefen.meetings.ui.locations.list

import com.syrefen.meetings.data.MeetingsDao
import org.koin.core.component.KoinComponent

internal val KoinComponent.meetingsDatabase: MeetingsDao
    get() = getKoin().get()
