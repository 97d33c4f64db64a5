/*
 * Declares the Koin definitions of the feeds part. The singles are the feeds API, the feeds
 * service, the stored themes' source and the posts' helpers. The view models get their screen
 * parameters from the caller and everything else by type from the graph.
 */
package com.syrefen.feeds

import com.syrefen.R
import com.syrefen.api.DefaultFeedsApi
import com.syrefen.feeds.ui.common.ThemeConfig
import com.syrefen.app.ResourceProvider
import com.syrefen.feeds.ui.feed.FeedParams
import com.syrefen.feeds.ui.feed.FeedPostsStateItem
import com.syrefen.feeds.ui.feed.FeedViewModelImpl
import com.syrefen.feeds.ui.posts.FeedPostsViewModel
import com.syrefen.feeds.ui.theme.FeedThemeParams
import com.syrefen.feeds.ui.theme.ThemeViewModel
import com.syrefen.feeds.ui.themes.FeedThemesViewModel
import com.syrefen.feeds.ui.themes.Params
import com.syrefen.FeedFeature
import com.syrefen.events.EventTokensRepository
import com.syrefen.feeds.ui.posts.FeedPostsTabViewModel
import com.syrefen.feeds.ui.posts.PostsTabParams
import com.syrefen.feeds.ui.posts.data.FeedPostsAttachments
import com.syrefen.feeds.ui.posts.data.FeedPostsRepository
import com.syrefen.messaging.MessagesRouter
import com.syrefen.opengraph.OpenGraphLoader
import database.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The feeds part's definitions: the feed calls of the mobile API, the feeds service (the sync of
 * feed dates and the posts' actions), the stored themes, the themes', a theme's and a theme's posts' view models.
 */
val feedsModule = module {
    single { DefaultFeedsApi(get()) }
    // One instance serves both FeedsService and FeedPostActions, so the posts screens and the sync
    // share its scope and its postUpdates map. The eight plain get() calls are resolved by
    // parameter type.
    single<FeedsService> {
        DefaultFeedsService(get(), get<AppDatabase>().pollAndFeedQueries, get(), get(), get(), get(), get(), get(), get())
    } bind FeedPostActions::class
    // FeedThemeQueries is built once here over the app database's driver, because the definition
    // is a single.
    single { FeedSource(FeedThemeQueries(get<AppDatabase>().driver), get(), get()) }
    // The resource colours are read each time a themes view model is created. Only eventId, feedId
    // and componentId of the FeedParams are passed on.
    viewModel { (feed: FeedParams) ->
        FeedThemesViewModel(Params(feed.eventId, feed.feedId, feed.componentId), androidContext().resources.getIntArray(R.array.feed_theme_colors), get(), get())
    }
    viewModel { (params: FeedThemeParams) -> ThemeViewModel(params, ThemeConfig(get())) }
    viewModel { (params: FeedParams) -> FeedViewModelImpl(params, androidContext(), get(), get(), get()) }
    // The two parameters are taken by position, so callers must pass FeedParams first and the
    // Posts item second.
    viewModel { (params: FeedParams, posts: FeedPostsStateItem.Posts) ->
        FeedPostsViewModel(params, posts, ResourceProvider(androidContext()), get(), get(), get(), get(), get())
    }
    single { FeedFeature() }
    single { OpenGraphLoader() }
    single { FeedPostsAttachments(androidContext(), get()) }
    single { FeedPostsRepository(ResourceProvider(androidContext()), get(), get()) }
    single { EventTokensRepository(get(), get()) }
    single { MessagesRouter(get(), get(), get(), get(), get()) }
    // Every plain get() must find a definition of its type in the graph, or creating this view
    // model fails at runtime.
    viewModel { (params: PostsTabParams) ->
        FeedPostsTabViewModel(params, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
