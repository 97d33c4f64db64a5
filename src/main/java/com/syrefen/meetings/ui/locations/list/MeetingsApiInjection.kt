/*
 * Looks up the MeetingsApiClient from Koin on every property read.
 */
package com.syrefen.meetings.ui.locations.list

import com.syrefen.api.MeetingsApiClient
import org.koin.core.component.KoinComponent

internal val KoinComponent.meetingsApiClient: MeetingsApiClient
    get() = getKoin().get()
