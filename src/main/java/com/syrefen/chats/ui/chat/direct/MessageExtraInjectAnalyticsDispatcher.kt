package com.syrefen.chats.ui.chat.direct

import analytics.AnalyticsDispatcher

/** Injection for [AnalyticsDispatcher]. */
internal fun DirectChatModel.injectAnalyticsDispatcher() = getKoin().get<AnalyticsDispatcher>()
