package com.syrefen.attendees.ui.details

import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.common.DetailsMarker
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.flow.FlowNavigator
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the screen arguments. Each by inject() resolves from Koin lazily on first access, not at
 * construction.
 */
internal class AttendeeDetailsModel(
    val flow: FlowNavigator,
    val eventId: Long,
    val attendeeId: Long,
    /** The tab to be open. */
    val selectedTab: AttendeeTabType,
    val sourceHolder: SourceHolder,
) : KoinComponent {
    var initialized = false

    /**
     * replay = 1 keeps the latest Event, so a collector that subscribes later still receives it.
     */
    val events: MutableSharedFlow<Event> = MutableSharedFlow(replay = 1)

    private val attendeeRepository: AttendeeRepository by inject()
    private val dataRepository: DataRepository by inject()

    val profileRepository: ProfileRepository2 by inject()
    private val favorites: FavoriteSetter by inject()

    private val clock: Clock by inject()
    private val tabsProvider: DetailsTabsProvider by inject()
    private val presenterFactory: AttendeeDetailsPresenterFactory by inject()

    private val resourceProvider: ResourcesProvider by inject()
    val headerViewModel: DetailsMarker by inject()
    private val permissions: GlobalPermissions by inject()
    private val analytics: EventTracker by inject()
}
