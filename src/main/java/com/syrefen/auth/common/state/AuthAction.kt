package com.syrefen.auth.common.state

import android.content.Context
import androidx.annotation.StringRes
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.profile.data.Profile

/**
 * What follows a sign-in ([PostAuthActionUseCase]): the profile's [code] and the [actions] offered
 * to the user, in order.
 */
data class AuthAction(val code: String?, val actions: List<PostAuthAction>) : AuthFieldItem

/** One step offered after a sign-in. */
sealed interface PostAuthAction

/** A text of a post-sign-in action: a string resource, or its text when resolved on creation. */
data class TextResource(@StringRes val res: Int, val text: CharSequence? = null)

fun Int.asTextResource() = TextResource(this)

fun Int.asTextResource(context: Context) = TextResource(this, context.getString(this))

/** Back to where the sign-in started. */
data class GoBackAction(val text: TextResource) : PostAuthAction

/** The event's stored sign-in is brought up to date with [profile]. */
data class UpdateAuthDataAction(val eventId: Long, val profile: Profile) : PostAuthAction

/** The signed-in profile is registered for the event. */
data class RegisterAction(val eventId: Long) : PostAuthAction

/** The registration was confirmed; the user may go on. */
data class RegistrationPassedAction(val text: TextResource) : PostAuthAction

/** Opens the event. */
data class OpenEventAction(val text: TextResource) : PostAuthAction

/** The registration of [profileId] is not confirmed yet. */
data class RegistrationFailedAction(val eventId: Long, val profileId: Long) : PostAuthAction

/** Sends the confirmation of the registration again. */
data class ResendConfirmationAction(val text: TextResource) : PostAuthAction

/** Closes the sign-in. */
data class CloseAction(val text: TextResource) : PostAuthAction

/** Asks the event's organisers ([eventName]) for help. */
data class HelpAction(val text: TextResource, val eventName: CharSequence?) : PostAuthAction
