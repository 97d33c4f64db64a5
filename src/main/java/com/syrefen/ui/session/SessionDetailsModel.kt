package com.syrefen.ui.session

import com.syrefen.domain.FavoriteSessionUseCase
import com.syrefen.schedule.SessionTabType
import flow.o_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import scope.SessionScope

/**
 * Per-screen inputs plus use cases from Koin; each injected property is resolved lazily on first
 * access.
 */
class SessionDetailsModel(
    val context: o_2,
    val eventId: Long,
    val sessionId: Long,
    val provider: SessionScope,
    val selectedTab: SessionTabType,
    val optionalId: Long?
) : KoinComponent {

  val dataSource: GetSessionDetailsDataUseCase by inject()

  val reminders: SessionReminders by inject()

  val domainLazy: FavoriteSessionUseCase by inject()

  val analyticsLazy: SessionAnalytics by inject()

  val calendarLazy: SessionCalendar by inject()
}
