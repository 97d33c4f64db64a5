/*
 * Answers sign-in questions for an event from its profile settings. Every query goes through
 * settings(), which waits for the first emission of the event's settings and picks the first
 * Profile component. The public queries differ mainly in their default when that component or
 * field is missing.
 */
package com.syrefen.auth.common.state

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.events.EventsRepository
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class EventAuthSettingsUseCase(
        private val eventsRepository: EventsRepository
) {

    suspend fun isAuthRequired(eventId: Long): Boolean = withContext(M_2.b) {
        val settings = settings(eventId)
        // With no Profile settings, sign-in counts as required. By contrast, closed and
        // showAttendeeInfo default to false.
        val authRequired = settings?.required ?: true

        authRequired
    }

    suspend fun isRegistrationClosed(eventId: Long): Boolean = withContext(M_2.b) {
        val settings = settings(eventId)
        val isRegistrationClosed = settings?.closed == true

        isRegistrationClosed
    }

    /**
     * Unlike the other queries, this one has no withContext, so it runs in the caller's context.
     */
    suspend fun shouldShowAttendeeInfo(eventId: Long): Boolean {
        val settings = settings(eventId)
        val showPublicProfile = settings?.showAttendeeInfo ?: false

        return showPublicProfile
    }
    suspend fun getConfirmationTypes(eventId: Long) = withContext(M_2.b) {
        val settings = settings(eventId)

        settings?.confirmationTypes
    }

    suspend fun getDefaultCountryCode(eventId: Long): String? = withContext(M_2.b) {
        val settings = settings(eventId)

        settings?.defaultCountryCode
    }

    /**
     * first() suspends until observeSettings emits once. Only the first Profile component is read
     * and any later ones are ignored. The result is null when there is none.
     */
    suspend fun settings(eventId: Long): EventComponent.Profile.Settings? {
        val settings = eventsRepository.observeSettings(eventId).first().components
                .filterIsInstance<EventComponent.Profile>()
                .firstOrNull()
                ?.settings

        return settings
    }
}
