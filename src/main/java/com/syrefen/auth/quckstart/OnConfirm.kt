/*
 * Runs a quickstart sign-in after either the confirm button or the second button is tapped. Each
 * path tracks its own tap event, disables all three buttons and puts the loading state on the
 * tapped button. Both paths then share one login-tracking and authorization step. On success the
 * result goes to onAuthorized and the screen stack is replaced. On failure the buttons are
 * restored and a message is shown, chosen by the exception type.
 */
package com.syrefen.auth.quckstart

import com.syrefen.R
import com.syrefen.ViewMode
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.common.describeInvalidEmailDomain
import com.syrefen.auth.common.showDialogWithOptions
import com.syrefen.auth.service.AuthException
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.view.setButtonIcon
import com.syrefen.view.setLoading
import com.google.android.gms.internal.mlkit_vision_barcode.I7_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2

import flow.Direction
import flow.a_2
import java.util.concurrent.CancellationException

suspend fun QuickstartPresenter.onConfirm(source: Quickstart.ConfirmSource, view: QuickstartView) {
    when (source) {
        Quickstart.ConfirmSource.CONFIRM -> {
            model.analytics.trackers.forEach { it.track(null, "auth_sign_in_as_tapped") }

            view.setLoginButtonEnabled(false)
            view.setEditButtonEnabled(false)
            view.setAnotherAttendeeButtonEnabled(false)

            view.binding.secondButton.setButtonIcon(R.drawable.change)
            // Only the tapped button shows loading, and the other button is set back to its icon
            // state.
            view.binding.confirmButton.setLoading()
        }

        Quickstart.ConfirmSource.SECOND -> {
            model.analytics.trackers.forEach { it.track(null, "auth_edit_tapped") }

            view.setLoginButtonEnabled(false)
            view.setEditButtonEnabled(false)
            view.setAnotherAttendeeButtonEnabled(false)

            view.binding.confirmButton.setButtonIcon()
            view.binding.secondButton.setLoading()
        }
    }

    // This is tracked before authorization, so a login attempt is counted even when it fails.
    model.analytics.trackLogin(authSource, AuthMethod.QUICKSTART)

    try {
        onAuthorized(model.performAuthorization())
        // As the other sign-in screens do: the screens the sign-in leads to, the second button with the profile editor on top.
        val editor = EditProfileKey(model.info.eventId, ViewMode.Modal, false).takeIf { source == Quickstart.ConfirmSource.SECOND }
        // For example, a success route of [A, B] stays [A, B] after CONFIRM and becomes [A, B,
        // editor] after SECOND, because listOfNotNull drops the null editor.
        a_2.c(context).g(a_2.f(model.info.successRoute + listOfNotNull(editor)), Direction.REPLACE)
    } catch (ex: CancellationException) {
        // Cancellation is rethrown so the coroutine stops normally, instead of the catch-all below
        // treating it as a sign-in error and changing the view.
        throw ex
    } catch (throwable: Throwable) {
        // Undoes the changes made at tap time, so the user can try again from either button.
        view.setLoginButtonEnabled(true)
        view.setEditButtonEnabled(true)
        view.setAnotherAttendeeButtonEnabled(true)

        view.binding.confirmButton.setButtonIcon()
        view.binding.secondButton.setButtonIcon(R.drawable.change)

        when (throwable) {
            is AuthException.UserBlocked -> {
                I7_2.a(view, context.getString(R.string.auth_error_blocked))
            }

            is AuthException.OnModeration -> {
                // Proceeding from this dialog runs a QuickstartRetryAction built on this
                // presenter.
                showDialogWithOptions(
                    context = view.context,
                    message = context.getString(R.string.auth_dialog_on_moderation_title),
                    proceedListener = QuickstartRetryAction(this)
                )
            }

            is AuthException.AuthNotAllowed -> {
                val message = model.authMessages.getUserNotFoundErrorMessage(
                    context = model.flow,
                    eventId = model.info.eventId,
                    messageRes = R.string.auth_dialog_user_not_found_message
                )

                I7_2.a(view, message)
            }

            is AuthException.InvalidEmailDomain -> {
                val message = describeInvalidEmailDomain(throwable, context)

                I7_2.a(view, message)
            }

            else -> {
                I7_2.a(view, y3_2.a(throwable, context))
            }
        }
    }
}
