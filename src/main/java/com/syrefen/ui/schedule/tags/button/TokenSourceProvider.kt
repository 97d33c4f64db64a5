/*
 * Fetches the TokenSource from the model's Koin container on every call.
 */
package com.syrefen.ui.schedule.tags.button

import com.syrefen.events.TokenSource

internal class TokenSourceProvider(private val model: ScheduleFilterModel) : () -> TokenSource {

	override fun invoke() = model.getKoin().get<TokenSource>()
}
