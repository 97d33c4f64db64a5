/*
 * Builds a ThemeViewModel from two dependencies resolved out of the Koin scope: the theme
 * parameters and FeedEvents.
 */
package com.syrefen.feeds

import com.syrefen.feeds.ui.common.FeedEvents
import com.syrefen.feeds.ui.theme.FeedThemeParams
import com.syrefen.feeds.ui.theme.ThemeViewModel
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class ThemeViewModelFactory :
    Lambda<ThemeViewModel>(2), Function2<Scope, DefinitionParameters, ThemeViewModel> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters
    ): ThemeViewModel {
        // FeedThemeParams must be defined in this scope, because it is fetched with get rather
        // than read from the definition parameters.
        val themeParams = p1.get<FeedThemeParams>()
        val feedEvents = p1.get<FeedEvents>()

        return ThemeViewModel(themeParams, feedEvents)
    }
}
