package com.syrefen.auth

import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.auth.service.AuthBehaviourStart
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** Starts the app with event 101's token sent and its content kept, as the sign-in screens find them before anyone signs in. */
fun startWithEvent101Content(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    GlobalContext.get().get<ApiEnvironment>().headers.apiToken = "event-101-token"
    keepEvent101Content()
    return activity
}

/** A sign-in to event 101 from the app's start that goes on to [next]. */
fun signInFromStart(next: RegularScheduleKey) =
    AuthInfo(101, AuthInfo.Mode.INITIAL, AuthInfo.Context.DEFAULT, AuthSource.START, listOf(next), listOf(next))

/**
 * Opens event 101's schedule, with the event's profile component asking for a sign-in by login (as
 * the app keeps its content after opening the event), and starts the sign-in from the start: the
 * login form comes up.
 */
fun openLoginForm(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val koin = GlobalContext.get()
    koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"
    keepEvent101Content { settings ->
        val profile = EventComponent.Profile("profile", name = "Profile", settings = EventComponent.Profile.Settings(required = true, authType = EventComponent.Profile.AuthType.Login))
        settings.copy(components = settings.components + profile)
    }
    Flow.get(activity).set(RegularScheduleKey(101, "schedule"))
    CoroutineScope(Dispatchers.IO).launch {
        koin.get<AuthServiceContract>().create(AuthBehaviourStart(flow.o_2(activity), 101)).execute()
    }
    return activity
}
