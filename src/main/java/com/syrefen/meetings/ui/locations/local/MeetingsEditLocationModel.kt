package com.syrefen.meetings.ui.locations.local

import org.koin.core.component.KoinComponent

/**
 * The editor of the user's own meeting place in the event [locationId] (the event whose profile
 * keeps the place).
 */
class MeetingsEditLocationModel(val locationId: Long) : KoinComponent {
    val profileRepository = lazy(MeetingsEditLocationModelSpecialInject1(this))
    val chatItem = lazy(MeetingsEditLocationModelSpecialInject2(this))
}
