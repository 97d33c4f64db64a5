package com.syrefen.auth.service

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.api.content.entities.findProfile

internal class DefaultAuthNavigatorAuth2(private val navigator: DefaultAuthNavigator) {
    suspend operator fun invoke() {
        val eventId = navigator.appState.getEventId()
        val eventInfo = navigator.eventsService.getActiveEventInfo(eventId)
        val eventSettings = navigator.settingsService.getEventSettings(eventId, eventInfo)
        val settings = eventSettings.components.findProfile()?.settings
        // Google or Gazprom wins only when it is the sole registration type; sets with other types
        // fall through. Missing settings count as an empty set.
        if ((settings?.registrationTypes ?: emptySet()) == setOf(EventComponent.Profile.RegistrationType.Google)) {
            navigator.authBehaviour.authByGoogle()
        } else if ((settings?.registrationTypes ?: emptySet()) == setOf(EventComponent.Profile.RegistrationType.Gazprom)) {
            navigator.authBehaviour.authByGazprom()
        } else if (settings?.authType == EventComponent.Profile.AuthType.Login) {
            navigator.authBehaviour.authByLogin()
        } else {
            // Used when neither single provider nor login applies; a quickstart profile is
            // preferred over PIN.
            val quickStartProfileId = navigator.getQuickstartProfileId()
            // -1 means there is no quickstart profile
            if (quickStartProfileId != -1L) {
                navigator.authBehaviour.quickstart(quickStartProfileId)
            } else {
                navigator.authBehaviour.authByPin()
            }
        }
    }
}
