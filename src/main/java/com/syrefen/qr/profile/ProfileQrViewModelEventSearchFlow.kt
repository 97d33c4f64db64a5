/*
 * Builds the QR event stream for one event and one set of credentials. An empty token yields a
 * single ProfileQrEffect. Otherwise the profile's id and the mapped event settings are combined,
 * and each new pair cancels and restarts observation of the profile's text values, which
 * VCardFlowCollector turns into emitted events.
 */
package com.syrefen.qr.profile

import com.syrefen.auth.data.Credentials
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal fun ProfileQrViewModel.eventSearchFlow(
    eventId: Long,
    credentials: Credentials,
): Flow<ProfileQrEvent> {
    // Emptiness of the token is the only check made here; any non-empty token takes the combined
    // path.
    return if (credentials.token.isEmpty()) {
        // Without credentials there is no profile to build a QR code from.
        flowOf(ProfileQrEffect)
    } else {
        // combine emits only after both sources have emitted once, and filterNotNull keeps it
        // waiting until the profile exists.
        combine(
            profileRepository
                .observeProfileById(credentials.profileId).filterNotNull().map { it.id },
            eventRepository
                .observeSettings(eventId).transform { ProfileQrSettingsMapper(this).emit(it) },
        ) { profileId, settings ->
            profileId to settings
        }.transformLatest { (profileId, settings) ->
            emitAll(
                profileRepository
                    .observeTextValues(
                        profileId,
                        setOf(
                            "firstName",
                            "lastName",
                            "imageUrl",
                            "company",
                            "position",
                            "phone",
                            "email",
                        ) + socialNetworks.map { it as String },
                    ).transform {
                        // The collector receives the current pair's settings and profile id, the
                        // event id and this view model. The keys it observes are the seven fixed
                        // fields plus every entry of socialNetworks.
                        VCardFlowCollector(this, settings, profileId, eventId, this@eventSearchFlow).emit(it)
                    },
            )
        }
    }
}
