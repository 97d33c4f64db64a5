/*
 * Builds a FeedThemesViewModel from three scope dependencies: theme parameters, theme resources
 * and FeedCommon. They are passed to the constructor in that order.
 */
package com.syrefen.feeds

import com.syrefen.feeds.ui.common.FeedCommon
import com.syrefen.feeds.ui.themes.FeedThemesViewModel
import com.syrefen.feeds.ui.themes.ThemeParams
import com.syrefen.feeds.ui.themes.ThemeResources
import app.di2.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class FeedThemesViewModelFactory :
    Lambda<FeedThemesViewModel>(2), Function2<Scope, DefinitionParameters, FeedThemesViewModel> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters
    ): FeedThemesViewModel {
        // ThemeParams must be resolvable from this scope; it is looked up like a service rather
        // than read from the definition parameters.
        val themeParams = p1.get<ThemeParams>()
        val resources = p1.get<ThemeResources>()
        val common = p1.get<FeedCommon>()

        return FeedThemesViewModel(themeParams, resources, common)
    }
}
