package com.syrefen.pager

import analytics.AnalyticsDispatcher

/**
 * What a pager's pages share: the analytics of the screen.
 */
interface PagerScope {
    fun analytics(): AnalyticsDispatcher
}
