package com.syrefen.notifications.azure

import com.syrefen.TickerMode
import com.syrefen.createTicker
import com.syrefen.notifications.NotificationTag
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import logging.Logger

internal class StartCoroutine(private val handler: AzureSubscriptionService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        val packageList: List<NotificationTag> = listOf(NotificationTag(handler.context.packageName),
                NotificationTag("platform-android"))
        val configurationTagsList: List<NotificationTag> = handler.tagMapper.notifications.tags
                .map { notificationTag -> NotificationTag(notificationTag) }
        // Static tags are added before any flow is launched, so the first subscribe already
        // includes them.
        handler.repository.addAll(configurationTagsList + packageList)
        handler.source.language
                .distinctUntilChanged()
                .map { language -> NotificationTag(language) }
                .onEach(ReplaceTagAction(handler)).launchIn(handler.scope)
        handler.appState
                .userId
                .filter { userId -> userId > 0L }
                .onEach(AddTagAction(handler))
                .launchIn(handler.scope)
        handler.authService
                .state
                .onEach(AuthStateAction(handler))
                .launchIn(handler.scope)
        // Without messaging, no token is requested and no periodic subscribe runs.
        if (handler.messaging != null) {
            // A failure here is only logged, and the ticker below still starts.
            try {
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> handler.subscribeTag(token) }
            } catch (th: Throwable) {
                Logger.error("Notifications", "Unable to get notification token, error: ${th.message}")
            }
            // transformLatest cancels the previous subscribe pipeline on each tick and starts a
            // new one.
            createTicker(30000L, 0L, TickerMode.FIXED_DELAY).transformLatest(FlatMapLatestAction(handler)).launchIn(handler.scope)
        }
    }
}
