/*
 * Sets up push tags: adds the package and platform tags, then launches collectors in handler.scope
 * that replace a tag from settings and follow auth state for the user tag. When messaging is set,
 * it fetches the Firebase token and starts a repeating subscribe pipeline.
 */
package com.syrefen.notifications.azure

import com.syrefen.notifications.NotificationTag
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import logging.Logger

internal class StartCoroutine(private val handler: PushHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        val packageList: List<NotificationTag> = listOf(NotificationTag(handler.context.packageName),
                NotificationTag("platform-android"))
        handler.repository.addAll(packageList)
        // Settings are collected through LanguageTagMapper with this flow's collector, and
        // whatever it emits goes on to ReplaceTagAction.
        flow { handler.source.settings.collect(LanguageTagMapper(this)) }
                .onEach(ReplaceTagAction(handler)).launchIn(handler.scope)
        handler.authService
                .getState()
                .onEach(AuthStateAction(handler))
                .launchIn(handler.scope)
        if (handler.messaging != null) {
            // Token failures are logged both from the task's failure listener and from any
            // exception thrown while starting the request, so neither path escapes.
            try {
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> handler.subscribeTag(token) }
                        .addOnFailureListener { th -> Logger.error("Notifications", "Unable to get notification token, error: ${th.message}") }
            } catch (th: Throwable) {
                Logger.error("Notifications", "Unable to get notification token, error: ${th.message}")
            }
            // transformLatest cancels the previous subscribe pipeline on each tick and starts a
            // new one. The ticks come at once and then 30 s after each other (fixed delay).
            flow { while (true) { emit(Unit); delay(30000L) } }.transformLatest(FlatMapLatestAction(handler)).launchIn(handler.scope)
        }
    }
}
