// Plain stand-in for the device's Google account provider of the Credential Manager (Google Play
// services' sign-in, an outside sign-in service that this host does not have). The real
// androidx.credentials library finds it as it finds Play services' provider: by the class named in
// the manifest's androidx.credentials.CREDENTIAL_PROVIDER_KEY meta-data, when the framework's own
// Credential Manager service is not there. It answers a Google ID token request for the first
// Google account on the device with an ID token for the app's client id (unsigned: the stand-in
// server checks its issuer, audience, expiry and account), as the app's GoogleAuthService asks.
package com.syrefen.auth.external.google

import android.accounts.AccountManager
import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID
import java.util.concurrent.Executor
import org.json.JSONObject

class GoogleAccountCredentialProvider(private val context: Context) : CredentialProvider {

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        val account = AccountManager.get(this.context).getAccountsByType("com.google").firstOrNull()
        when {
            option == null -> executor.execute { callback.onError(NoCredentialException("No Google ID token requested")) }
            account == null -> executor.execute { callback.onError(NoCredentialException("No Google account on the device")) }
            else -> {
                val credential = GoogleIdTokenCredential.Builder()
                    .setId(account.name)
                    .setIdToken(idToken(option, account.name))
                    .build()
                executor.execute { callback.onResult(GetCredentialResponse(credential)) }
            }
        }
    }

    /** An ID token of the account for the client id the app asked with: header.claims.(no signature). */
    private fun idToken(option: GetGoogleIdOption, email: String): String {
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", option.serverClientId)
            .put("sub", UUID.nameUUIDFromBytes(email.toByteArray()).toString())
            .put("email", email)
            .put("email_verified", true)
            .put("iat", now)
            .put("exp", now + 3600)
        option.nonce?.let { claims.put("nonce", it) }
        val encode = { json: JSONObject -> Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
        return encode(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + encode(claims) + "."
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) {
        // The stand-in keeps no sign-in state between requests.
        executor.execute { callback.onResult(null) }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("The Google account provider saves no credentials")) }
    }
}
