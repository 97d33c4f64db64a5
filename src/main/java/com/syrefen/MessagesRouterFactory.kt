/*
 * Builds a MessagesRouter for Koin by resolving five dependencies from the scope and passing them
 * positionally to a new router on each call, while the parameters holder is ignored.
 */
package com.syrefen

import org.koin.core.parameter.ParametersHolder as a_2
import com.syrefen.api.UrlUtilsProvider
import com.syrefen.app.AppNavigator
import com.syrefen.messaging.MessagesRouter
import org.koin.core.scope.Scope

/**
 * "Messages router" factory.
 *
 * @constructor Creates a new factory.
 */
class MessagesRouterFactory : Function2<Scope, a_2, MessagesRouter> {

    /**
     * Create a "Messages router" object.
     * @return Created object.
     */
    override operator fun invoke(scope: Scope, params: a_2): MessagesRouter {
        // Any of these five lookups throws if its type has no definition in the scope.
        val uploader = scope.get<AppUploader>()
        val meetings = scope.get<MeetingsService>()
        val viewerCallback = scope.get<ImageViewerCallback>()
        val navigator = scope.get<AppNavigator>()
        val urlUtils = scope.get<UrlUtilsProvider>()

        return MessagesRouter(uploader, meetings, viewerCallback, navigator, urlUtils)
    }
}
