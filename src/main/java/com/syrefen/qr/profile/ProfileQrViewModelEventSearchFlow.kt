package com.syrefen.qr.profile

import com.syrefen.attendees.ui.details.chat.DispatchFlow
import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow
import com.syrefen.auth.data.Credentials
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal fun ProfileQrViewModel.eventSearchFlow(
    eventId: Long,
    credentials: Credentials,
): Flow<ProfileQrEvent> {
    return if (credentials.query.isEmpty()) {
        // Without credentials there is no profile to build a QR code from.
        DetailsDispatchFlow(ProfileQrEffect, 19)
    } else {
        // Emits nothing until both the profile id and the settings have a value; afterwards a
        // change in either re-emits the pair.
        combine(
            profileRepository
                .observeProfileById(eventId),
            DispatchFlow(
                eventRepository
                    .getCourseById(eventId).transformLatest {
                        // A newer course cancels the settings flow of the previous one.
                        emitAll(eventSession.withSettings(eventId, it))
                    },
                19,
            ),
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
                        ) + socialNetworks,
                    ).map {
                        // Each change to the requested fields rebuilds the card; a new profile or
                        // settings pair cancels the old observation.
                        vCard(settings, eventId, profileId, it)
                    },
            )
        }
    }
}
