/*
 * Moves to a given route for the menu behaviour. history receives the event's dashboard when one
 * exists, then a new menu item, then the route, and history.a() goes to H_2.E with REPLACE.
 */
package com.syrefen.auth.service

import android.os.Parcelable
import androidx.room.H_2
import com.syrefen.newMenuItem
import flow.Direction
import flow.k_2

/**
 * Traverse for [AuthBehaviourMenu] class.
 */
private class AuthBehaviourMenuTraverse(
    private val owner: AuthBehaviourMenu,
    private val route: Parcelable
) {
    suspend operator fun invoke() {
        val dashboard = owner.dashboardProvider.value.dashboard(owner.eventId)
        val navigator = flow.a_2.c(owner.context)
        val history = k_2(emptyList())
        // Unlike the logout path, the menu item is added either way, so history holds three
        // entries with a dashboard and two without.
        if (dashboard != null) history.d(dashboard)
        history.d(owner.menuProvider.value.newMenuItem())
        history.d(route)
        H_2.E(navigator, history.a(), Direction.REPLACE)
    }
}
