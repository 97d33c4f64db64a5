/*
 * Builds a FeedPostsViewModel by resolving each of its ten constructor parameters from the Koin
 * scope.
 */
package com.syrefen.feeds

import com.syrefen.feeds.ui.posts.FeedPostsViewModel
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FeedPostsViewModelFactory :
    Lambda<FeedPostsViewModel>(2), Function2<Scope, DefinitionParameters, FeedPostsViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FeedPostsViewModel {
        // Each get() takes its type from the parameter it fills, so the scope must define every
        // one of those ten types.
        return FeedPostsViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
