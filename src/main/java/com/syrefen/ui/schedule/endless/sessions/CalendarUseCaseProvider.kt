/*
 * Supplies a CalendarUseCase on demand by asking the owning Koin component to resolve it on every
 * call.
 */
package com.syrefen.ui.schedule.endless.sessions

import com.syrefen.domain.CalendarUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class CalendarUseCaseProvider(private val owner: KoinComponent) : () -> CalendarUseCase {
    override fun invoke() = owner.get<CalendarUseCase>()
}
