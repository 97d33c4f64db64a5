/*
 * Builds a FeedSession on each invoke from three scope dependencies: the shared FeedCommon, the
 * auth repository and the app marker.
 */
package com.syrefen.feeds

import com.syrefen.app.AppMarkerE
import com.syrefen.auth.data.AuthRepository
import com.syrefen.feeds.ui.common.FeedCommon
import com.syrefen.feeds.ui.feed.FeedSession
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FeedSessionFactory :
    Lambda<FeedSession>(2), Function2<Scope, DefinitionParameters, FeedSession> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FeedSession {
        // FeedCommon is resolved here like any other dependency, so the session gets whatever
        // instance the scope's definition for FeedCommon supplies.
        val common = p1.get<FeedCommon>()
        val authRepository = p1.get<AuthRepository>()
        val appMarker = p1.get<AppMarkerE>()

        return FeedSession(common, authRepository, appMarker)
    }
}
