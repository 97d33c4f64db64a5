/*
 * Builds a FeedCommon on each invoke from five dependencies taken from the Koin scope. These are
 * the events and token repositories, the API client, the feed source and the auth repository.
 */
package com.syrefen.feeds

import com.syrefen.api.ApiClient
import com.syrefen.auth.data.AuthRepository
import com.syrefen.events.EventTokensRepository
import com.syrefen.events.EventsRepository
import com.syrefen.feeds.ui.common.FeedCommon
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FeedCommonFactory :
    Lambda<FeedCommon>(2), Function2<Scope, DefinitionParameters, FeedCommon> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FeedCommon {
        val repository = p1.get<EventsRepository>()
        val api = p1.get<ApiClient>()
        val database = p1.get<FeedSource>()
        val authRepository = p1.get<AuthRepository>()
        val tokensRepository = p1.get<EventTokensRepository>()

        // The arguments follow FeedCommon's constructor order, with the FeedSource going in as its
        // database.
        return FeedCommon(repository, api, database, authRepository, tokensRepository)
    }
}
