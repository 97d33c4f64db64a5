/*
 * Passes the given route to e() on what flow.a_2.c returns for the owner's context, with no
 * direction given.
 */
package com.syrefen.auth.service

import android.os.Parcelable

/**
 * Traverse for [AuthBehaviourModal] class.
 */
private class AuthBehaviourModalTraverse(private val owner: AuthBehaviourModal, private val route: Parcelable) {

    fun invoke() {
        flow.a_2.c(owner.context).e(route)
    }
}
