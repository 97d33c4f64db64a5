/*
 * Builds the auth info for authentication started from the start screen and hands each auth key
 * built by the base class to the object returned by a_2.c for the held flow. Success and cancel
 * routes are the same single-element list: the event dashboard, or a new menu item when the
 * dashboard lookup gives null.
 */
package com.syrefen.auth.service

import android.os.Parcelable
import com.syrefen.DashboardFeatureContract
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.AuthSource
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.newMenuItem
import flow.a_2
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class AuthBehaviourStart(
    internal val flow: o_2,
    private val eventId: Long
) : DefaultAuthBehaviour() {

    /**
     * Resolved lazily through Koin, so the lookup happens on first use inside createAuthInfo.
     */
    private val menuProvider: MenuFlowResetter by inject()

    private val dashboardProvider: DashboardFeatureContract by inject()

    /**
     * dashboard(eventId) is called twice, once for each route list, so the two lists hold
     * separately obtained entries.
     */
    override suspend fun createAuthInfo(): AuthInfo = AuthInfo(
        eventId = eventId,
        mode = AuthInfo.Mode.INITIAL,
        context = AuthInfo.Context.DEFAULT,
        source = AuthSource.START,
        successRoute = listOf(dashboardProvider.dashboard(eventId) as Parcelable? ?: menuProvider.newMenuItem()),
        cancelRoute = listOf(dashboardProvider.dashboard(eventId) as Parcelable? ?: menuProvider.newMenuItem())
    )

    override suspend fun traverse(parcelable: Parcelable) {
        // Switches to the main dispatcher so set always runs on the main thread, whatever context
        // the suspend caller is in.
        withContext(Dispatchers.Main) {
            a_2.c(flow).set(parcelable)
        }
    }
}
