/*
 * Function object that fetches the MeetingsRepository from the component's Koin container on every
 * call.
 */
package com.syrefen.attendees.ui.details

import N5.MeetingsRepository
import org.koin.core.component.KoinComponent

internal class MeetingsRepositoryProvider(
    private val inject: KoinComponent
) : () -> MeetingsRepository {

    override fun invoke(): MeetingsRepository = inject.getKoin().get<MeetingsRepository>()
}
