/*
 * Resolves an EventsViewModel from the Koin scope on each call, with no qualifier or parameters.
 */
package com.syrefen.multievent.ui.list

import org.koin.core.scope.Scope

class EventsViewModelProvider(
    private val scope: Scope
) : () -> EventsViewModel {

    override fun invoke(): EventsViewModel = scope.get<EventsViewModel>(EventsViewModel::class, null, null)
}
