package com.syrefen.auth

import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.ui.schedule.regular.RegularScheduleKey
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
