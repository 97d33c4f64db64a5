package com.syrefen.auth

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.app.Preferences
import com.syrefen.auth.service.AuthBehaviourStart
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.service.update.UpdateTask
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import com.syrefen.texts
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Starts the app with event 101's token sent and its content kept, as the sign-in screens find them before anyone signs in. */
fun startWithEvent101Content(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    GlobalContext.get().get<ApiEnvironment>().headers.apiToken = "event-101-token"
    keepEvent101Content()
    return activity
}

/**
 * A later start of the app, with the privacy pages accepted, event 101 current and its content kept
 * up to date ([change]d first, as the event's server settings would have it) and nobody signed in:
 * the splash opens the event's sign-in (SplashRouter.openRegistration).
 */
fun startToSignIn(change: (EventSettings) -> EventSettings = { it }): MainActivity = startControllerToSignIn(change).get()

/** [startToSignIn] giving the activity's controller (for the intents the app sends to itself). */
fun startControllerToSignIn(change: (EventSettings) -> EventSettings = { it }): ActivityController<MainActivity> {
    val koin = GlobalContext.get()
    koin.get<Preferences>().sharedPreferences.edit().putBoolean("accepted", true).commit()
    openEvent101()
    runBlocking { koin.get<UpdateTask>().updateEventAndWait(101, "en") }
    keepEvent101Content(change)
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** The event's profile component asking for a sign-in with [types] ([authType] for the login form); not [required], the event opens without one. */
fun withProfile(types: Set<EventComponent.Profile.RegistrationType> = emptySet(), authType: EventComponent.Profile.AuthType = EventComponent.Profile.AuthType.Pin, required: Boolean = true) = { settings: EventSettings ->
    val profile = EventComponent.Profile("profile", name = "Profile", settings = EventComponent.Profile.Settings(required = required, authType = authType, registrationTypes = types))
    settings.copy(components = settings.components + profile)
}

/** A sign-in to event 101 from the app's start that goes on to [next]. */
fun signInFromStart(next: RegularScheduleKey) =
    AuthInfo(101, AuthInfo.Mode.INITIAL, AuthInfo.Context.DEFAULT, AuthSource.START, listOf(next), listOf(next))

/** A start to event 101 whose profile component asks for a sign-in by login: the splash opens the login form. */
fun openLoginForm(): MainActivity = startToSignIn(withProfile(authType = EventComponent.Profile.AuthType.Login))

