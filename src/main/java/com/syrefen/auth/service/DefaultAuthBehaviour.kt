package com.syrefen.auth.service

import android.os.Parcelable
import com.syrefen.AuthComponent
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.enterlogin.AuthEnterLoginKey
import com.syrefen.auth.quckstart.QuickstartKey
import com.syrefen.auth.root.AuthRootKey
import com.syrefen.auth.sso.CorporateSsoAuthKey
import com.syrefen.auth.sso.GoogleAuthKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Each entry point builds the auth info first, wraps it in its own key, then passes that key to
 * traverse; subclasses decide what the info holds and where the key goes.
 */
abstract class DefaultAuthBehaviour : KoinComponent {

    private val authComponent: AuthComponent by inject()

    open suspend fun authByPin() {
        authComponent // resolves the injected component before the auth info is built
        traverse(AuthRootKey(createAuthInfo()))
    }

    open suspend fun authByLogin() {
        authComponent // resolves the injected component before the auth info is built
        traverse(AuthEnterLoginKey(createAuthInfo()))
    }

    open suspend fun authByGoogle() {
        authComponent // resolves the injected component before the auth info is built
        traverse(GoogleAuthKey(createAuthInfo()))
    }

    open suspend fun authByGazprom() {
        authComponent // resolves the injected component before the auth info is built
        traverse(CorporateSsoAuthKey(createAuthInfo()))
    }

    open suspend fun quickstart(eventId: Long) {
        authComponent // resolves the injected component before the auth info is built
        traverse(QuickstartKey(eventId, createAuthInfo()))
    }

    /**
     * Called once per entry point, always before traverse, so each key carries freshly built info.
     */
    abstract suspend fun createAuthInfo(): AuthInfo

    /**
     * Receives the key built by the entry point, with the auth info inside.
     */
    abstract suspend fun traverse(parcelable: Parcelable)
}
