/*
 * Builds a FeedViewModelImpl by resolving all seven of its constructor parameters from the Koin
 * scope.
 */
package com.syrefen.feeds

import com.syrefen.feeds.ui.feed.FeedViewModelImpl
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FeedViewModelFactory :
    Lambda<FeedViewModelImpl>(2), Function2<Scope, DefinitionParameters, FeedViewModelImpl> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FeedViewModelImpl {
        // Each parameter's type is inferred for the get() call that fills it.
        return FeedViewModelImpl(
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
