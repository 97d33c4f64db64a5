/*
 * Moves to a given route for the logout behaviour, choosing the way by the owner's auth context.
 * In MODAL context, history receives one leading entry and then the route, and history.a() goes to
 * H_2.E with FORWARD. In FLOW context, the route goes straight to c with FORWARD.
 */
package com.syrefen.auth.service

import android.os.Parcelable
import androidx.room.H_2
import com.syrefen.auth.AuthInfo
import com.syrefen.newMenuItem
import flow.Direction
import flow.k_2

/**
 * Traverse for [AuthBehaviourLogout] class.
 */
private class AuthBehaviourLogoutTraverse(
    private val owner: AuthBehaviourLogout,
    private val route: Parcelable
) {
    suspend operator fun invoke() {
        // Fetched on every call, even in FLOW context where it is unused; invoke() is suspend, so
        // it needs a coroutine.
        val dashboard = owner.dashboardService.value.dashboard(owner.eventId)
        when (owner.getAuthContext()) {
            AuthInfo.Context.MODAL -> {
                val navigator = flow.a_2.c(owner.context)
                val history = k_2(emptyList())
                // A null dashboard is replaced by a new menu item, so the route always follows
                // exactly one entry.
                if (dashboard != null) history.d(dashboard) else history.d(owner.menuService.value.newMenuItem())
                history.d(route)
                H_2.E(navigator, history.a(), Direction.FORWARD)
            }
            AuthInfo.Context.FLOW -> flow.a_2.c(owner.context).c(route, Direction.FORWARD)
        }
    }
}
