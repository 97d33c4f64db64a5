/*
 * Looks up the AuthRepository in the model's Koin container on each call.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.auth.data.AuthRepository

class AuthRepositoryProvider(private val model: EventModel) : Function0<AuthRepository> {
    override fun invoke(): AuthRepository = model.getKoin().get()
}
