/*
 * Handles a tap on an attendee. A profile without a contact goes straight to D7_2.a with the
 * no-contact message. Otherwise, progress is shown and a pin is requested by attendee ID. On
 * success, the contact type is mapped to an AuthMethod and the credentials and response go to the
 * router. Every other response, and any exception other than cancellation, hides progress and
 * passes a message to D7_2.a.
 */
package com.syrefen.auth.attendees

import com.syrefen.R
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthProfile
import com.syrefen.auth.AuthMethod
import com.google.android.gms.internal.mlkit_vision_barcode.D7_2
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import logging.Logger
import java.util.concurrent.CancellationException

/**
 * Requests a pin for the [profile] and routes on success or shows an error modal on failure.
 */
internal suspend fun AuthAttendeesPresenter.onProfileClicked(profile: AuthProfile, view: AuthAttendeesViewContract) {
    // This check runs before any request, so progress is never shown in this case.
    if (profile.contact == null) {
        Logger.i("AuthAttendees", "Selected attendee doesn't have any contacts. Show error message")
        D7_2.a(view, null, buildNoContactErrorMessage(), null, 5)
        return
    }

    try {
        (view as AuthAttendeesView).setProgressVisible(true)
        val credentials = AuthPinRequest.AttendeeId(profile.attendeeId)
        val response = model.requestPin(credentials)
        when (response) {
            is AuthPinResponse.Success -> {
                val method = when (response.contact.type) {
                    AuthProfile.Contact.Type.Email -> AuthMethod.USER_FOUND_WITH_EMAIL
                    AuthProfile.Contact.Type.Phone -> AuthMethod.USER_FOUND_WITH_PHONE
                }
                router.route(method, credentials, response)
            }
            is AuthPinResponse.Premoderation -> {
                (view as AuthAttendeesView).setProgressVisible(false)
                // Only this branch passes an action, ConfirmPremoderationAction bound to this
                // presenter, instead of null.
                D7_2.a(view, null, context.getString(R.string.auth_attendees_registration_not_confirmed),
                        ConfirmPremoderationAction(this), 1)
            }
            is AuthPinResponse.Blocked -> {
                (view as AuthAttendeesView).setProgressVisible(false)
                D7_2.a(view, null, context.getString(R.string.auth_attendees_blocked_contact_error), null, 5)
            }
            is AuthPinResponse.Deleted -> {
                (view as AuthAttendeesView).setProgressVisible(false)
                D7_2.a(view, null, context.getString(R.string.auth_attendees_deleted_contact_error), null, 5)
            }
            is AuthPinResponse.NoContact -> {
                (view as AuthAttendeesView).setProgressVisible(false)
                D7_2.a(view, null, buildNoContactErrorMessage(), null, 5)
            }
            is AuthPinResponse.SmsLimitExceeded -> {
                (view as AuthAttendeesView).setProgressVisible(false)
                // Only this case passes a title. The message takes the support email string as its
                // format argument.
                D7_2.a(
                    view,
                    context.getString(R.string.auth_attendees_sms_limit_exceeded_title),
                    context.getString(R.string.auth_attendees_sms_limit_exceeded, context.getString(R.string.support_email)),
                    null,
                    4)
            }
            is AuthPinResponse.Unknown -> {
                (view as AuthAttendeesView).setProgressVisible(false)
                D7_2.a(view, null, context.getString(R.string.error), null, 5)
            }
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        Logger.w("AuthAttendees", "Unable to request pin: ${error.message}")
        (view as AuthAttendeesView).setProgressVisible(false)
        val message = when {
            // When w3_2.c(error) is true, the fixed no-internet string is used. Otherwise y3_2.a
            // builds the text from the error and the context.
            w3_2.c(error) -> context.getString(R.string.error_no_internet_connection)
            else -> y3_2.a(error, context)
        }
        D7_2.a(view, null, message, null, 5)
    }
}
