package androidx.credentials

import android.content.Context

/**
 * Shrunk name of the Credential Manager client that the Google sign-in holds
 * (com.syrefen.auth.external.google.GoogleAuthService): each call hands on to
 * CredentialManager.create(context).
 */
class k_2(context: Context) {

    private val manager = CredentialManager.create(context)

    suspend fun clearCredentialState(request: ClearCredentialStateRequest) = manager.clearCredentialState(request)

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse =
        manager.getCredential(context, request)
}
