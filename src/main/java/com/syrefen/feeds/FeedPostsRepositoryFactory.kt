/*
 * Builds a FeedPostsRepository on each invoke from four scope dependencies: resources, an Open
 * Graph loader, post attachments and a scheduler. They are handed straight to its constructor.
 */
package com.syrefen.feeds

import com.syrefen.app.ResourceProvider
import com.syrefen.feeds.ui.posts.data.FeedPostsAttachments
import com.syrefen.feeds.ui.posts.data.FeedPostsRepository
import com.syrefen.opengraph.OpenGraphLoader
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import scheduling.Scheduler

class FeedPostsRepositoryFactory :
    Lambda<FeedPostsRepository>(2), Function2<Scope, DefinitionParameters, FeedPostsRepository> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FeedPostsRepository {
        val resourceProvider = p1.get<ResourceProvider>()
        val openGraphLoader = p1.get<OpenGraphLoader>()
        val attachments = p1.get<FeedPostsAttachments>()
        // The Scheduler type comes from the scheduling package, but it is still looked up in the
        // same Koin scope as the other three.
        val scheduler = p1.get<Scheduler>()

        return FeedPostsRepository(resourceProvider, openGraphLoader, attachments, scheduler)
    }
}
