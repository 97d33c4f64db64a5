package com.syrefen.auth.selectmethod.social

import com.syrefen.api.content.entities.EventComponent.Profile
import com.syrefen.api.content.entities.findProfile
import com.syrefen.createIoScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The social sign-in buttons' presenter: which services the event's registration allows, and the
 * Google ([SocialAuthParams.onSuccess]) and VK ([SocialAuthParams.onFailure]) sign-ins they start.
 */
class SocialAuthPresenter(val params: SocialAuthParams) : SocialAuthRouter {

    val scope = createIoScope()

    var view: SocialAuthView2? = null

    /** The event's registration types (the event's id is in [SocialAuthParams.timeout]). */
    fun registrationTypes(): Flow<Set<Profile.RegistrationType>> =
        params.analytics.observeSettings(params.timeout)
            .map { it.components.findProfile?.settings?.registrationTypes ?: emptySet() }

    fun onGoogleClicked() {
        view?.setEnabled(false)
        params.onSuccess.login()
    }

    fun onVkClicked() {
        view?.setEnabled(false)
        params.onFailure.login()
    }
}
