package com.syrefen.auth.service

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.app.AppMarkerE
import com.syrefen.auth.AuthSource
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.data.RoomAuthHistoryRepository
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.profile.data.ProfileRepository2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * One sign-in, made by [AuthServiceFactory.create]: [execute] leads the user where [behaviour]
 * says, through the sign-in screens when the event asks for a sign-in that has not been made yet.
 */
class AuthorizationCall(
    private val appComponent: AppMarkerE,
    private val profileRepository: ProfileRepository2,
    private val authDataSource: RoomAuthHistoryRepository,
    private val behaviour: DefaultAuthBehaviour,
    private val eventSession: TokenSource,
    private val eventLogger: EventsRepository,
) : KoinComponent {

    private val authService: AuthServiceListener by inject()
    private val settings: EventAuthSettingsUseCase by inject()
    private val credentials: AuthRepository by inject()

    /**
     * Opens the event (its settings must be on the device), then goes on: signed in, or started
     * where the event asks for no sign-in, to the first screen after the sign-in; else to the event's way of signing in
     * (Google or the corporate SSO, the login form, the quickstart with another event's sign-in, or
     * an ID/PIN or the choice of a method).
     */
    suspend fun execute() {
        val info = behaviour.createAuthInfo()
        eventSession.activate(info.eventId)
        // The start goes on when the event doesn't require a sign-in; a sign-in asked for (menu,
        // modal, logout) goes on only when signed in already.
        if (!authService.isAuthorizationRequired(info.eventId) &&
            (info.source == AuthSource.START || credentials.hasCurrentCredentials(info.eventId))) {
            behaviour.traverse(info.successRoute.last())
            return
        }
        // Google or the corporate SSO leads only when it is the event's sole registration type.
        val registrationTypes = settings.settings(info.eventId)?.registrationTypes ?: emptySet()
        if (registrationTypes == setOf(EventComponent.Profile.RegistrationType.Google)) return behaviour.authByGoogle()
        if (registrationTypes == setOf(EventComponent.Profile.RegistrationType.Gazprom)) return behaviour.authByGazprom()
        if (settings.settings(info.eventId)?.authType == EventComponent.Profile.AuthType.Login) return behaviour.authByLogin()
        // Else a quickstart profile is preferred over the PIN; -1 means there is none.
        val quickstartProfileId = getQuickstartProfileId(info.eventId)
        if (quickstartProfileId != -1L) behaviour.quickstart(quickstartProfileId) else behaviour.authByPin()
    }

    /**
     * The profile of the latest sign-in (the auth history) when it belongs to another event that is
     * still signed in, whose token the quickstart signs in with; else -1.
     */
    private suspend fun getQuickstartProfileId(eventId: Long): Long {
        val profileId = authDataSource.getMostRecentProfileId()
        val profile = profileRepository.getProfileById(profileId) ?: return -1L
        return if (profile.eventId != eventId && credentials.hasCurrentCredentials(profile.eventId)) profileId else -1L
    }
}
