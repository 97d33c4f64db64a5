/*
 * Holds the ids, tab choice and SessionScope for one session screen, and pulls its use cases from
 * Koin. dataSource resolves on first access through a property delegate. The other four are
 * exposed as Lazy handles, so each resolves only when its value is first read.
 */
package com.syrefen.ui.session

import analytics.AnalyticsDispatcher
import com.syrefen.domain.CalendarUseCase
import com.syrefen.domain.FavoriteSessionUseCase
import com.syrefen.domain.SessionTitleUseCase
import com.syrefen.schedule.SessionTabType
import flow.o_2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import scope.SessionScope

class SessionDetailsModel(
    val context: o_2,
    val eventId: Long,
    val sessionId: Long,
    val provider: SessionScope,
    val selectedTab: SessionTabType,
    val optionalId: Long?
) : KoinComponent {

  val dataSource: GetSessionDetailsDataUseCase by inject()

  val reminders: Lazy<SessionTitleUseCase> = inject()

  val domainLazy: Lazy<FavoriteSessionUseCase> = inject()

  val analyticsLazy: Lazy<AnalyticsDispatcher> = inject()

  val calendarLazy: Lazy<CalendarUseCase> = inject()
}
