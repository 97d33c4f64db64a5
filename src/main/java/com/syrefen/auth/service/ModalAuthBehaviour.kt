/*
 * Builds the auth info for modal authentication, which leaves the user where they were. Success
 * and cancel routes are both copies of the current history from a_2.c for the held context, so
 * either outcome restores the same stack. The source is passed through unchanged from the
 * constructor.
 */
package com.syrefen.auth.service

import android.content.Context
import android.os.Parcelable
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.AuthSource
import flow.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ModalAuthBehaviour(
    private val context: Context,
    private val eventId: Long,
    private val source: AuthSource
) : DefaultAuthBehaviour() {

    // both lists are snapshots of the current navigation history, bottom first
    override suspend fun createAuthInfo(): AuthInfo = AuthInfo(
        eventId = eventId,
        mode = AuthInfo.Mode.INITIAL,
        context = AuthInfo.Context.DEFAULT,
        source = source,
        successRoute = a_2.c(context).g.reverseIterator<Parcelable>().asSequence().toList(),
        cancelRoute = a_2.c(context).g.reverseIterator<Parcelable>().asSequence().toList()
    )

    /**
     * Only this step switches to the main dispatcher. createAuthInfo reads the history on the
     * caller's dispatcher.
     */
    override suspend fun traverse(parcelable: Parcelable) {
        withContext(Dispatchers.Main) {
            a_2.c(context).set(parcelable)
        }
    }
}
