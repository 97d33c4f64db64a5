/*
 * Looks up the AuthServiceListener in the model's Koin container each time it is invoked.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.auth.service.AuthServiceListener

class AuthServiceListenerProvider(private val model: EventModel) : Function0<AuthServiceListener> {
    override fun invoke(): AuthServiceListener = model.getKoin().get()
}
