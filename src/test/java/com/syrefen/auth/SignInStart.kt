package com.syrefen.auth

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syrefen.R
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.openMenu
import com.syrefen.multievent.scrollMenuTo
import com.syrefen.multievent.ui.list.EventListScreen
import com.syrefen.tasks.idleUntil
import flow.Flow
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.organiser
import com.syrefen.multievent.startAtEventsList
import com.syrefen.tap
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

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

/** On the events list, Anna signs in to event 102 by its login form with the PIN sent to her e-mail, then leaves it by its menu. */
fun signInTo102AndLeave(server: StandInServer, activity: MainActivity) {
    val flow = Flow.get(activity)
    openDetailsOf(activity, "Design Week 2025")
    tap(activity.window.decorView, "Open")
    val email = { activity.findViewById<EditText>(R.id.auth_login_input_email_edit) }
    idleUntil { email()?.isShown == true }
    email()!!.setText("anna.berg@mail.example")
    idleUntil { activity.findViewById<View>(R.id.auth_login_input_next)?.isEnabled == true }
    activity.findViewById<View>(R.id.auth_login_input_next)!!.performClick()
    idleUntil { server.messagesTo("anna.berg@mail.example").isNotEmpty() && activity.findViewById<View>(R.id.editText) != null }
    activity.findViewById<EditText>(R.id.editText)!!.setText(server.messagesTo("anna.berg@mail.example").last().substringAfter(": "))
    idleUntil { flow.history.top<Any>().let { it is DashboardKey || it is MenuScreen } }
    if (flow.history.top<Any>() is DashboardKey) openMenu(activity)
    scrollMenuTo(activity, "Leave the event")
    tap(activity.window.decorView, "Leave the event")
    idleUntil { flow.history.top<Any>() is EventListScreen }
}

/** The message of the dialog that shows now (a refusal on a sign-in screen), or null. */
fun shownDialogMessage(): String? =
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
