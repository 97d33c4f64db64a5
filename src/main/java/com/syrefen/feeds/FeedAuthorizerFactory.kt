/*
 * Builds a FeedAuthorizer on each invoke. It resolves its one dependency, an AuthServiceContract,
 * from the Koin scope it is given.
 */
package com.syrefen.feeds

import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.feeds.ui.feed.FeedAuthorizer
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FeedAuthorizerFactory :
    Lambda<FeedAuthorizer>(2), Function2<Scope, DefinitionParameters, FeedAuthorizer> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FeedAuthorizer {
        val authService = p1.get<AuthServiceContract>()

        return FeedAuthorizer(authService)
    }
}
