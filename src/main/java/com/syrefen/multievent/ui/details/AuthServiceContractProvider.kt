/*
 * Looks up the AuthServiceContract in the model's Koin container each time it is invoked.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.auth.service.AuthServiceContract

class AuthServiceContractProvider(private val model: EventModel) : Function0<AuthServiceContract> {
    override fun invoke(): AuthServiceContract = model.getKoin().get()
}
