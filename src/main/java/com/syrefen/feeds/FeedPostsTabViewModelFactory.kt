/*
 * Builds a FeedPostsTabViewModel by filling all fifteen of its constructor parameters from the
 * Koin scope.
 */
package com.syrefen.feeds

import com.syrefen.feeds.ui.posts.FeedPostsTabViewModel
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FeedPostsTabViewModelFactory :
    Lambda<FeedPostsTabViewModel>(2), Function2<Scope, DefinitionParameters, FeedPostsTabViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FeedPostsTabViewModel {
        // Kotlin infers each get() call's type from the matching constructor parameter. Changing
        // that constructor therefore needs no edit here, but each parameter type must have a
        // definition in the scope.
        return FeedPostsTabViewModel(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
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
