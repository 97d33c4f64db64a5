/*
 * Moves forward to the given route by calling c(route, FORWARD) on what flow.a_2.c returns for the
 * owner's flow field.
 */
package com.syrefen.auth.service

import android.os.Parcelable
import flow.Direction

/**
 * Traverse for [AuthBehaviourStart] class.
 */
private class AuthBehaviourStartTraverse(private val owner: AuthBehaviourStart, private val route: Parcelable) {

    fun invoke() {
        flow.a_2.c(owner.flow).c(route, Direction.FORWARD)
    }
}
