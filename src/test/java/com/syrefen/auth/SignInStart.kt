package com.syrefen.auth

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.organiser
import com.syrefen.multievent.startAtEventsList
import com.syrefen.tap
import org.robolectric.android.controller.ActivityController

/**
 * A start of the app to event 101 as a user makes it, nobody signed in, after its organiser set the
 * event's profile component on the stand-in to [profile] (its settings, [withProfile]): the privacy
 * pages, the events list, the event's details and "Open"; the event's own sign-in screens open.
 */
fun startToSignIn(server: StandInServer, profile: String = withProfile()): MainActivity = startControllerToSignIn(server, profile).get()

/** [startToSignIn] giving the activity's controller (for the intents the app sends to itself). */
fun startControllerToSignIn(server: StandInServer, profile: String = withProfile()): ActivityController<MainActivity> {
    organiser(server, "PUT", "events/101/profile", profile)
    val controller = startAtEventsList()
    openDetailsOf(controller.get())
    tap(controller.get().window.decorView, "Open")
    return controller
}

/** The settings of a profile component asking for a sign-in with [types] ([authType] for the login form); not [required], the event opens without one. */
fun withProfile(types: Set<EventComponent.Profile.RegistrationType> = emptySet(), authType: EventComponent.Profile.AuthType = EventComponent.Profile.AuthType.Pin, required: Boolean = true) =
    """{"required": $required, "authType": "$authType", "registrationTypes": [${types.joinToString { "\"$it\"" }}]}"""

/** A start to event 101 whose profile component asks for a sign-in by login: its Open button opens the login form. */
fun openLoginForm(server: StandInServer): MainActivity = startToSignIn(server, withProfile(authType = EventComponent.Profile.AuthType.Login))

