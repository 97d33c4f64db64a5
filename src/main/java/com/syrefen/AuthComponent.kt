package com.syrefen

import com.syrefen.api.DefaultAuthApi
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import com.syrefen.auth.service.AuthServiceListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The sign-in's part of the app: what the sign-in screens share (the sign-in service, the API's
 * sign-in calls and the events' sign-in settings).
 */
class AuthComponent : KoinComponent {
    val authService: AuthServiceListener by inject()
    val authApi: DefaultAuthApi by inject()
    val settings: EventAuthSettingsUseCase by inject()
}
