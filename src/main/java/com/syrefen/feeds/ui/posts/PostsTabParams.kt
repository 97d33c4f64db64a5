package com.syrefen.feeds.ui.posts

import com.syrefen.feeds.Feed2

/**
 * Carries the feed plus the visibility, retry and sign-in callbacks for one posts tab.
 */
class PostsTabParams(
    val feed: Feed2,
    val scrollToStart: Boolean,
    val onVisibleChanged: (Boolean) -> Unit,
    val onRetry: () -> Unit,
    val onAuthRequired: () -> Unit
)
