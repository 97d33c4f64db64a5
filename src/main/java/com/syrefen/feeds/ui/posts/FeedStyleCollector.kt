/*
 * Forwards each feed posts state downstream as its style; a null state throws NullPointerException
 * at the assertion.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.feeds.FeedStyle
import feedstate.FeedPostsState
import kotlinx.coroutines.flow.FlowCollector

class FeedStyleCollector(
	val downstream: FlowCollector<FeedStyle>
) : FlowCollector<FeedPostsState?> {

	override suspend fun emit(value: FeedPostsState?) = downstream.emit(value!!.style)
}
