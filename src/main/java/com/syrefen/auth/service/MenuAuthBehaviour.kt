/*
 * Builds the auth info for authentication started from the menu, with source PROFILE. On success
 * the route rebuilds a stack that ends at the screen that asked for authentication. On cancel it
 * returns to a fresh menu item. Keys are delivered through a_2.c for the held context on the main
 * thread.
 */
package com.syrefen.auth.service

import android.content.Context
import android.os.Parcelable
import com.syrefen.DashboardFeatureContract
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.AuthSource
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.menu.MenuScreen
import com.syrefen.newMenuItem
import flow.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class MenuAuthBehaviour(
    private val context: Context,
    private val eventId: Long,
    private val route: Parcelable
) : DefaultAuthBehaviour() {

    private val menuProvider: MenuFlowResetter by inject()

    private val dashboardProvider: DashboardFeatureContract by inject()

    override suspend fun createAuthInfo(): AuthInfo = AuthInfo(
        eventId = eventId,
        mode = AuthInfo.Mode.INITIAL,
        context = AuthInfo.Context.MENU,
        source = AuthSource.PROFILE,
        successRoute = buildList<Parcelable> {
            (dashboardProvider.dashboard(eventId) as Parcelable?)?.let { add(it) }
            // For example, a non-menu route gives [dashboard, menu item, route], while a
            // MenuScreen route gives [dashboard, route], so the menu does not appear twice. A null
            // dashboard drops the first entry.
            if (route !is MenuScreen) {
                add(menuProvider.newMenuItem())
            }
            add(route)
        },
        cancelRoute = listOf(menuProvider.newMenuItem())
    )

    override suspend fun traverse(parcelable: Parcelable) {
        withContext(Dispatchers.Main) {
            // The main-thread hop applies only to delivery, not to building the auth info.
            a_2.c(context).set(parcelable)
        }
    }
}
