package com.syrefen.multievent.ui.details

import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.profile.data.ProfileRepository2
import org.koin.core.context.GlobalContext

/**
 * The attendee signed in to an event, as [EventPresenter.authorizeFromSearch] reads it: the name
 * and the position of the event's stored profile, null where they are not filled in.
 */
internal class SignedInProfile(val name: String?, val title: String?)

/** Whether a profile of the event is stored (one signed in); the placeholder profile has id -1. */
internal suspend fun AuthServiceListener.isAuthorized(eventId: Long): Boolean =
    GlobalContext.get().get<ProfileRepository>().getProfileId(eventId) != -1L

/** The name and position of the profile signed in to the event. */
internal suspend fun AuthServiceListener.getProfile(eventId: Long): SignedInProfile {
    val koin = GlobalContext.get()
    val profileId = koin.get<ProfileRepository>().getProfileId(eventId)
    val fields = koin.get<ProfileRepository2>().getTextValues(profileId, setOf("firstName", "lastName", "position"))
        .associate { it.id to it.value.trim() }
    val name = listOfNotNull(fields["firstName"], fields["lastName"]).filter { it.isNotEmpty() }.joinToString(" ")
    return SignedInProfile(name.ifEmpty { null }, fields["position"]?.ifEmpty { null })
}
