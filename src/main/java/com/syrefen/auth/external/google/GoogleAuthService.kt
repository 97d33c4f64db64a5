/*
 * Runs a Google sign-in through Credential Manager and reports the outcome to listener. It first
 * clears stored credential state on a best-effort basis, then requests a Google ID token
 * credential for clientId. Finally it turns the token and user id into a Token for onSuccess, maps
 * a dismissed request to onCancel, and maps other failures to onError. Coroutine cancellation is
 * rethrown at each step so that cancelling the launching scope stops the flow.
 */
package com.syrefen.auth.external.google

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import auth2.Token
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import logging.Logger2

/** The coroutine that [GoogleAuthService.login] launches in its owner's lifecycle scope. */
internal fun GoogleAuthService.authBlock(): suspend CoroutineScope.() -> Unit = { authenticate() }

internal suspend fun GoogleAuthService.authenticate() {

    try {
        credentialClient.clearCredentialState(ClearCredentialStateRequest())
    } catch (ex: CancellationException) {

        // This catch must come before the Throwable catch; otherwise coroutine cancellation would
        // be logged and treated as a failure.
        throw ex
    } catch (ex: Throwable) {

        // A failed clear is logged at level 4 and the request still goes ahead.
        Logger2.log("GoogleAuth", 4, "Unable to clear credential state", ex)
    }

    val result =

        try {

            credentialClient.getCredential(
                context,
                GetCredentialRequest(listOf(GetGoogleIdOption.Builder().setServerClientId(clientId).build()))
            )
        } catch (ex: CancellationException) {

            throw ex
        } catch (ex: GetCredentialCancellationException) {

            // A dismissed request counts as a cancel, not an error.
            Logger2.log("GoogleAuth", 2, "Credential request is cancelled", ex)

            return listener.onCancel()
        } catch (ex: Throwable) {

            Logger2.log("GoogleAuth", 4, "Credential request is failed", ex)

            return listener.onError(ex)
        }

    try {

        val credential = result.credential

        // Only a custom credential of the Google ID token type is accepted; any other credential
        // goes to onError.
        if (
            credential is CustomCredential &&
            credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        ) {

            GoogleIdTokenCredential
                .createFrom(credential.data)
                .run {

                    // An empty token or an empty user id each report their own error instead of
                    // producing a Token.
                    when {
                        idToken.isEmpty() ->

                            listener.onError(IllegalStateException("Token is missing"))

                        id.isEmpty() -> listener.onError(IllegalStateException("User ID is missing"))

                        else -> listener.onSuccess(
                            Token(idToken, "google", id, null)
                        )
                    }
                }
        } else {

            listener.onError(IllegalStateException("Unexpected type of credential"))
        }
    } catch (ex: CancellationException) {

        throw ex
    } catch (ex: GetCredentialCancellationException) {

        Logger2.log("GoogleAuth", 2, "Credential request is cancelled", ex)

        return listener.onCancel()
    } catch (ex: Throwable) {

        // Besides parse failures from createFrom, an exception thrown by onSuccess or onError
        // inside the try also lands here and is passed to onError.
        Logger2.log("GoogleAuth", 4, "Credential request is failed", ex)

        return listener.onError(ex)
    }
}
