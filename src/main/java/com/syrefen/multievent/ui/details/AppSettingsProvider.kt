/*
 * Looks up AppSettings in the model's Koin container on each call.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.app.AppSettings

class AppSettingsProvider(private val model: EventModel) : Function0<AppSettings> {
    override fun invoke(): AppSettings = model.getKoin().get()
}
