/*
 * Implements SessionEntry logout by moving all the work onto the IO dispatcher. It clears the
 * analytics storage, notifies the auth listener with createdAt and true, and then executes a
 * logout behaviour built from the context and createdAt.
 */
package com.syrefen.profile.ui.management

import analytics.AnalyticsDispatcher
import android.content.Context
import com.syrefen.auth.service.AuthBehaviourLogout
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.auth.service.AuthServiceListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProfileManagementModel(
    val createdAt: Long,
    val session: AuthServiceContract,
    val authService: AuthServiceListener,
    private val storage: AnalyticsDispatcher
) : SessionEntry {

    // Clears local data, logs out of the auth service and then runs the logout behaviour.
    override suspend fun logout(context: Context) {
        withContext(Dispatchers.IO) {
            storage.clear()

            // If any step throws, the later steps are skipped and the exception reaches the
            // caller's coroutine.
            authService.logout(createdAt, true)
            session.create(AuthBehaviourLogout(context, createdAt)).execute()
        }
    }
}
