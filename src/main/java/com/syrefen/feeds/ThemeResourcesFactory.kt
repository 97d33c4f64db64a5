/*
 * Builds a ThemeResources on each invoke from three dependencies resolved from the Koin scope.
 * They are a resource provider, the events repository and the feed source.
 */
package com.syrefen.feeds

import com.syrefen.app.ResourceProvider
import com.syrefen.events.EventsRepository
import com.syrefen.feeds.ui.themes.ThemeResources
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class ThemeResourcesFactory :
    Lambda<ThemeResources>(2), Function2<Scope, DefinitionParameters, ThemeResources> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): ThemeResources {
        val resourceProvider = p1.get<ResourceProvider>()
        val eventsRepository = p1.get<EventsRepository>()
        // The same FeedSource type backs FeedCommon and ReplaceFeedThemes, so theme resources read
        // from that data source.
        val feedsDatabase = p1.get<FeedSource>()

        return ThemeResources(resourceProvider, eventsRepository, feedsDatabase)
    }
}
