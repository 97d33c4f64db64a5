/*
 * Looks up the TokenSource in the model's Koin container on each call.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.events.TokenSource

class TokenSourceProvider(private val model: EventModel) : Function0<TokenSource> {
    override fun invoke() = model.getKoin().get<TokenSource>()
}
