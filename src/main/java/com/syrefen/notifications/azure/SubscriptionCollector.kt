/*
 * Takes pairs of tags and a push token and registers them with the hub held in PushHandler when
 * either differs from the state recorded there. It then records the new values. Every emission,
 * registered or skipped, ends by sending Unit downstream.
 */
package com.syrefen.notifications.azure

import com.azure.notifications.NotificationRegistrar
import com.syrefen.notifications.NotificationTag
import logging.Logger2
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionCollector(
  private val upstream: FlowCollector<Unit>,
  private val state: PushHandler
) : FlowCollector<Pair<Collection<NotificationTag>, String>> {

  override suspend fun emit(value: Pair<Collection<NotificationTag>, String>) {
    val tags = value.first
    val token = value.second

    // Subscribes only when the tag set or the token differs from the last recorded one.
    if (tags != state.tags.value || token != state.token.value) {

      val tagsNames =
        tags.map { it.name }

      Logger2.log(
        "Notifications",
        """
          |Subscribing to notifications:
          |  token: $token
          |  tags: ${tagsNames.joinToString(prefix = "[", postfix = "]")}
          |
        """.trimMargin()
      )

      // Tag names, not tag objects, are sent to the registrar.
      NotificationRegistrar.subscribe(
        state.hub, token, tagsNames
      )

      // State is updated only after subscribe returns, so an exception leaves the old values in
      // place and the next emission tries again.
      state.tags.value = tags
      state.token.value = token

      Logger2.log(
        "Notifications",
        "Subscribed to notifications"
      )
    }

    upstream.emit(Unit)
  }
}
