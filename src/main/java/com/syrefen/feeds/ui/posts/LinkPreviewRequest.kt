/*
 * Opens a tapped link preview by passing its OpenGraph data to the messaging service.
 */
package com.syrefen.feeds.ui.posts

import android.content.Context
import com.syrefen.api.common.entities.OpenGraphData

suspend fun FeedPostsTabViewModel.onLinkPreviewClicked(context: Context, data: OpenGraphData) {
    messagingService.openLink(context, data)
}
